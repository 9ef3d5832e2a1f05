/*
 * Holds static lists that ConfigParser fills and the card pay classes read by index.
 */
package com.android.qikupaysdk.third.dkshenzf;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *    应用场景：点卡(神州付)
 *
 */

public class CardConfig implements  Serializable{
	
	public static ArrayList diankaCards;	// 产品信息
	public static ArrayList cardTypes;
	public static ArrayList denominations;
	
}
