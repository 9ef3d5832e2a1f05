/*
 * Waits about half a second off the main thread, then posts message 0 to the owning
 * OrderCallback's pay manager handler. An interrupt only cuts the wait short; the message is still
 * sent.
 */
package com.android.qikupaysdk;

final class DelayedNotifyThread extends Thread {

    private OrderCallback owner;

    DelayedNotifyThread(final OrderCallback owner) {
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
