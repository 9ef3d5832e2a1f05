/*
 * Static holder for the Handler that reporters such as SingleMessageReporter post to; getHandler
 * returns null until setHandler is called.
 */
package com.zenlalio.message.push2;

import android.content.Context;
import android.os.Handler;

public final class HandlerHolder
{
	private static Handler handler = null;

	private static Context context = null;

	public static Handler getHandler()
	{
		return handler;
	}

	public static void setContext(Context newContext)
	{
		context = newContext;
	}

	public static void setHandler(Handler newHandler)
	{
		handler = newHandler;
	}
}
