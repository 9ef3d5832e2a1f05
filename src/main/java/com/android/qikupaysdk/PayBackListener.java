/*
 * Implemented by screens that must close when PayBackListenerManager.notifyPayBack runs.
 */
package com.android.qikupaysdk;

/**
 * 支付结束时关闭界面
 */
public interface PayBackListener {

    void onPayBack();
}
