/*
 * Waits one second on its own thread, then sends an empty message with what 0 to
 * QiKuPay.handlerPay; an interrupt only cuts the wait short.
 */
package com.android.qikupaysdk;

/**
 * 延迟支付 1秒钟
 * 
 */
final class DelayedPayThread extends Thread {

	@Override
	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		QiKuPay.handlerPay.sendEmptyMessage(0);
	}

}
