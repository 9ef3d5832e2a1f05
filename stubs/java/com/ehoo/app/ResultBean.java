/* Stand-in for the EHOO SMS pay SDK: one pay result, success flag and detail code. */
package com.ehoo.app;

public class ResultBean {
	private final boolean success;
	private final int detailCode;

	public ResultBean(boolean success, int detailCode) {
		this.success = success;
		this.detailCode = detailCode;
	}

	public boolean isSuccess() {
		return success;
	}

	public int getDetailCode() {
		return detailCode;
	}

	@Override
	public String toString() {
		return "ResultBean[success=" + success + ", detailCode=" + detailCode + "]";
	}
}
