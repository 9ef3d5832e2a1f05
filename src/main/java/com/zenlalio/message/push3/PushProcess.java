/*
 * Contract for a push task: execute runs it with an Android Context and returns a boolean result.
 */
package com.zenlalio.message.push3;

import android.content.Context;

public interface PushProcess {

	boolean execute(Context context);
}
