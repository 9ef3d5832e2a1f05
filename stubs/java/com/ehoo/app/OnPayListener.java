/* Stand-in for the EHOO SMS pay SDK: the pay result listener. */
package com.ehoo.app;

public interface OnPayListener {
	boolean onPostPayResult(ResultBean result);
}
