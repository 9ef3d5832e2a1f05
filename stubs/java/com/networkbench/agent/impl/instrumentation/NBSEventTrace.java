/*
 * Stand-in for the NetworkBench monitoring agent: its click trace hook. It records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTrace {
	public static void onClickEvent(View view) {
	}
}
