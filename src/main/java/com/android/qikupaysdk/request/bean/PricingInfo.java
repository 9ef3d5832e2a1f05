/*
 * Holds a raw, untyped static list shared process-wide; it is null until assigned.
 */
package com.android.qikupaysdk.request.bean;

import java.util.ArrayList;

/**
 * 批价前取得的虚拟币活动
 */
public final class PricingInfo {
	public static ArrayList virtualEvent;
}
