/*
 * Maps a paged coupon response that can carry coupons in either of two lists: object for the
 * current format, read when code is "200", and vouchers for the older format. Coupon and
 * SingleCouponResultMBO have the same fields but are separate types, so an item from one list
 * cannot be used where the other type is expected without copying.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 优惠券; code 为 "200" 时 object 有效, 旧版的在 vouchers
 */
public class CouponResultMBO {
	/**
	 * A string, so compare it with "200" using equals.
	 */
	private String code;
	/**
	 * Defaults to 0 when missing, which is the same value as an empty result.
	 */
	private int pageTotal;
	private List<Coupon> object;
	private List<SingleCouponResultMBO> vouchers;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public List<Coupon> getObject() {
		return object;
	}

	public void setObject(List<Coupon> object) {
		this.object = object;
	}

	public List<SingleCouponResultMBO> getVouchers() {
		return vouchers;
	}

	public void setVouchers(List<SingleCouponResultMBO> vouchers) {
		this.vouchers = vouchers;
	}

	/**
	 * 日期为 "yyyy-MM-dd HH:mm:ss", 列表只显示空格前的日期
	 */
	public static class Coupon {
		/**
		 * The value is a string. Parse it before any arithmetic.
		 */
		private String voucherValue;
		private String voucherName;
		/**
		 * To show only the date, take the substring before the first space, which is the
		 * yyyy-MM-dd part. If a value has no space, indexOf returns -1, so guard before calling
		 * substring.
		 */
		private String validDateBeginStr;
		private String validDateEndStr;

		public String getVoucherValue() {
			return voucherValue;
		}

		public void setVoucherValue(String voucherValue) {
			this.voucherValue = voucherValue;
		}

		public String getVoucherName() {
			return voucherName;
		}

		public void setVoucherName(String voucherName) {
			this.voucherName = voucherName;
		}

		public String getValidDateBeginStr() {
			return validDateBeginStr;
		}

		public void setValidDateBeginStr(String validDateBeginStr) {
			this.validDateBeginStr = validDateBeginStr;
		}

		public String getValidDateEndStr() {
			return validDateEndStr;
		}

		public void setValidDateEndStr(String validDateEndStr) {
			this.validDateEndStr = validDateEndStr;
		}
	}

	/**
	 * 旧版优惠券 (apk/my/voucher.html)
	 */
	public static class SingleCouponResultMBO {
		/**
		 * Same four string fields as Coupon. Changes to one class are not reflected in the other.
		 */
		private String voucherValue;
		private String voucherName;
		private String validDateBeginStr;
		private String validDateEndStr;

		public String getVoucherValue() {
			return voucherValue;
		}

		public void setVoucherValue(String voucherValue) {
			this.voucherValue = voucherValue;
		}

		public String getVoucherName() {
			return voucherName;
		}

		public void setVoucherName(String voucherName) {
			this.voucherName = voucherName;
		}

		public String getValidDateBeginStr() {
			return validDateBeginStr;
		}

		public void setValidDateBeginStr(String validDateBeginStr) {
			this.validDateBeginStr = validDateBeginStr;
		}

		public String getValidDateEndStr() {
			return validDateEndStr;
		}

		public void setValidDateEndStr(String validDateEndStr) {
			this.validDateEndStr = validDateEndStr;
		}
	}
}
