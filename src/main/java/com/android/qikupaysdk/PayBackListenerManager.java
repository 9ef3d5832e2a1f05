/*
 * Process-wide registry of PayBackListener objects: screens register themselves, and one
 * notifyPayBack call invokes each registered listener's onPayBack.
 */
package com.android.qikupaysdk;

import android.content.Context;

import java.util.ArrayList;

/**
 * 支付结束通知：支付完成后通知所有注册的界面关闭
 */
public final class PayBackListenerManager {

    private static PayBackListenerManager instance;
    private final ArrayList<PayBackListener> listeners = new ArrayList<PayBackListener>();

    private PayBackListenerManager() {
    }

    /**
     * The context argument is not used; every call returns the same lazily created instance.
     */
    public static synchronized PayBackListenerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayBackListenerManager();
        }
        return instance;
    }

    public synchronized void addListener(PayBackListener listener) {
        // Null and already registered listeners are ignored, so each listener is called at most
        // once per notification.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(PayBackListener listener) {
        listeners.remove(listener);
    }

    public void notifyPayBack() {
        ArrayList<PayBackListener> copy;
        synchronized (this) {
            // The snapshot is taken under the lock and the callbacks run outside it, so a listener
            // may add or remove listeners during onPayBack without breaking the loop.
            copy = new ArrayList<PayBackListener>(listeners);
        }
        for (PayBackListener listener : copy) {
            listener.onPayBack();
        }
    }
}
