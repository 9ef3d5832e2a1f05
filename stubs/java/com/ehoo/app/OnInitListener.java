/* Stand-in for the EHOO SMS pay SDK: the init result listener ("0000" = ready). */
package com.ehoo.app;

public interface OnInitListener {
	void onInitResult(String result);
}
