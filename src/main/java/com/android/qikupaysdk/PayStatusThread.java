/*
 * Sleeps 500 milliseconds, then sends empty message 0 to the owner's payManager handler; an
 * interrupt only shortens the wait.
 */
package com.android.qikupaysdk;

final class PayStatusThread extends Thread {

    private WeChatPayCallback owner;

    PayStatusThread(final WeChatPayCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        owner.payManager.handler.sendEmptyMessage(0);
    }

}
