/*
 * Holds only an empty main method, so running it does nothing.
 */
package com.android.qikupaysdk.utils;


public class SMS {

	public static void main(String args[]) {


	}
}
