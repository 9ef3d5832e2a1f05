/*
 * Turns an account operation's callbacks into both a blocking future and a listener call. The
 * first of onResult, onError or onCancel records its outcome under the lock and releases the
 * one-shot latch. It then hands the outcome to the listener, posted to the handler when one is
 * given. getResult waits on the latch, while getError and isCanceled read volatile fields without
 * waiting.
 */
package com.zalrelor.uac.android.api;

import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.common.util.LOG;

import java.util.concurrent.CountDownLatch;

/**
 * Completes an operation once: records the outcome for the future's readers and hands it to the
 * listener, on the handler's thread when one is given, else on the completing thread. Later
 * outcomes are ignored.
 */
public class ResultFutureHandler implements ResultFuture<Bundle>, OnResultListener {
	private static final String TAG = "ResultFutureHandler";

	private final String tag;
	private final Handler handler;
	private final OnResultListener listener;
	private final CountDownLatch done = new CountDownLatch(1);
	private volatile Bundle result = null;
	private volatile ErrInfo error = null;
	private volatile boolean canceled = false;

	public ResultFutureHandler(String tag, Handler handler, OnResultListener listener) {
		this.tag = tag;
		this.handler = handler;
		this.listener = listener;
	}

	/**
	 * Callers hold the lock, so this check and the countDown that follows cannot interleave
	 * between threads. A count of 0 means an outcome is already recorded.
	 */
	private synchronized boolean finish() {
		if (done.getCount() == 0) {
			LOG.w(TAG, tag + " already finished");
			return false;
		}
		return true;
	}

	@Override
	public void onResult(final Bundle data) {
		synchronized (this) {
			if (!finish()) {
				return;
			}
			// A null result becomes an empty Bundle, so getResult gives null only after an error,
			// a cancel or an interrupt.
			result = data != null ? data : new Bundle();
			done.countDown();
		}
		LOG.i(TAG, tag + " result");
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onResult(result);
			}
		});
	}

	@Override
	public void onError(final ErrInfo err) {
		synchronized (this) {
			if (!finish()) {
				return;
			}
			// A null error becomes code 2, so getError is not null after a failure.
			error = err != null ? err : new ErrInfo(2);
			done.countDown();
		}
		LOG.i(TAG, tag + " error " + error);
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onError(error);
			}
		});
	}

	@Override
	public void onCancel() {
		synchronized (this) {
			if (!finish()) {
				return;
			}
			canceled = true;
			done.countDown();
		}
		LOG.i(TAG, tag + " canceled");
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}

	/**
	 * With no listener the outcome is only kept for the future's readers.
	 */
	private void deliver(Runnable r) {
		if (listener == null) {
			return;
		}
		if (handler != null) {
			handler.post(r);
		} else {
			r.run();
		}
	}

	@Override
	public Bundle getResult() {
		try {
			done.await();
		} catch (InterruptedException e) {
			// Restores the interrupt flag and returns null without waiting for an outcome.
			Thread.currentThread().interrupt();
			return null;
		}
		return result;
	}

	@Override
	public ErrInfo getError() {
		return error;
	}

	@Override
	public boolean isCanceled() {
		return canceled;
	}
}
