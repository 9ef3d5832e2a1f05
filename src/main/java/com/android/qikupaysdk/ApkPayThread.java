/*
 * Waits three seconds; if QiKuPay.executeService is still null, it sends message 1 to
 * QiKuPay.handlerPay, even after an interrupt.
 */
package com.android.qikupaysdk;

/**
 * 等待支付插件的服务连接；3秒内未连上时改走 SDK 内的支付
 */
final class ApkPayThread extends Thread {

	@Override
	public final void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (QiKuPay.executeService == null) {
			QiKuPay.handlerPay.sendEmptyMessage(1);
		}
	}

}
