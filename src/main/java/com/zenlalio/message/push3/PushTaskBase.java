/*
 * Base push task whose execute does nothing and returns false; it also holds four mutable int mode
 * constants, 0 to 3.
 */
package com.zenlalio.message.push3;

import android.content.Context;

public class PushTaskBase implements PushProcess {

	public static int PUSH_MODE_0 = 0;
	public static int PUSH_MODE_1 = 1;
	public static int PUSH_MODE_2 = 2;
	public static int PUSH_MODE_3 = 3;

	@Override
	public boolean execute(Context context) {
		return false;
	}

}
