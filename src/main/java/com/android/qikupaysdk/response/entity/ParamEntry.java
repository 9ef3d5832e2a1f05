/*
 * One name/value pair of configuration, with both parts kept as strings.
 */
package com.android.qikupaysdk.response.entity;

/**
 * 配置参数项（ParamName / ParamValue）
 */
public final class ParamEntry {
	public String paramName;
	public String paramValue;
}
