/*
 * Sleeps two seconds, then sends empty message 0 to the owner's payManager handler; an interrupt
 * only cuts the wait short.
 */
package com.android.qikupaysdk;

/**
 * 首次支付：等支付宝界面起来后再通知
 */
final class FirstPayNotifyThread extends Thread {

    private OrderCallback owner;

    FirstPayNotifyThread(final OrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        owner.payManager.handler.sendEmptyMessage(0);
    }

}
