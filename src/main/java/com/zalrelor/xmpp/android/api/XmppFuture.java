/*
 * A Future whose value is supplied from another thread by setResult, setError or cancel. Each of
 * these sets done and calls notifyAll under this object's monitor, and get waits on that same
 * monitor. After any get and after cancel, destroy calls uninit on the held BroadcastHandler,
 * which releases its receiver. Blocking on the main looper thread before a result exists throws
 * IllegalStateException. error is 0 after setResult, the given code after setError and -1 after
 * cancel; result is null in the last two cases.
 */
package com.zalrelor.xmpp.android.api;

import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * XMPP返回数据传送容器类 @param <R> 通用返回值类型
 * 
 */
public class XmppFuture<R> implements Future<R> {

	// done标识,是否执行完成
	private boolean done = false;

	// cancelled标识,是否已取消
	private boolean cancelled = false;

	// 错误码
	private int error = 0;

	// 返回结果
	private R result = null;

	// 对象BroadcastHandler
	private BroadcastHandler handler = null;

	/**
	 * 构造方法
	 * 
	 * @param handler handler对象
	 */
	public XmppFuture(BroadcastHandler handler) {
		// handler may be null, in which case destroy skips it.
		this.handler = handler;
	}

	/**
	 * 获取done标识,是否执行完成
	 */
	@Override
	public boolean isDone() {
		return done;
	}

	/**
	 * 获取cancelled标识
	 */
	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * 若有结果正常返回,若无结果则等待结果返回
	 */
	@Override
	public R get() {
		try {

			// 如果结果还没有返回
			if (!done) {
				// 检查是否在主线程中调用该方法,若是则抛出异常
				ensureNotOnMainThread();
			}

			synchronized (this) { // 如果结果还没有返回
				// done is checked again after each wakeup, so a spurious wakeup returns to
				// waiting.
				while (!done) {
					try {
						// 等待结果返回的通知
						wait();
					} catch (InterruptedException ex) {
						LOG.e("XmppFuture", "wait result failed(InterruptedException)", ex);
						Thread.currentThread().interrupt();
						// The interrupt flag is restored and waiting stops, so get returns result
						// as it stands, which is null if nothing has arrived.
						break;
					}
				}
			}

		} finally {
			// This also runs when ensureNotOnMainThread throws, so the handler is released either
			// way.
			destroy();
		}

		return result;
	}

	/**
	 * 等待结果返回
	 * 
	 * @param timeout 超时时间
	 * @param unit 时间单位
	 */
	@Override
	public R get(long timeout, TimeUnit unit) {
		try {

			if (!done) {
				// 检查是否在主线程中调用该方法,若是则抛出异常
				ensureNotOnMainThread();
				
			}

			synchronized (this) {
				// 没有收到返回结果
				if (!done) {
					try {
						// 计算超时需要等待的时间
						long timeoutMS = unit.toMillis(timeout);
						long start = System.currentTimeMillis();
						long remaining = timeoutMS;
						
						// 开始等待结果返回
						while (!done && remaining > 0) {
							wait(remaining);
							// The remaining time is measured from start. With a timeout of 500 ms
							// and a wakeup after 200 ms, the next wait lasts 300 ms.
							remaining = timeoutMS - (System.currentTimeMillis() - start);
						}
						
						// 等待时间超过超时时间时记录超时日志
						long cost = System.currentTimeMillis() - start;
						// wait is entered again after a spurious wakeup until a result arrives or
						// the timeout has passed. Without a result, get returns null with
						// done still false.
						if (cost > timeoutMS) {
							LOG.e("XmppFuture", "[" + timeout + " " + unit + "] wait result timeout(" + cost + "MS)");
						}
					} catch (InterruptedException ex) {
						LOG.e("XmppFuture", "[" + timeout + " " + unit + "] wait result failed(InterruptedException)", ex);
						Thread.currentThread().interrupt();
					}
				}
			}

		} finally {
			destroy();
		}

		return result;
	}

	/**
	 * 取消等待
	 * @param mayInterruptIfRunning
	 */
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// 将cancelled设为true,错误码设为-1,返回结果设为null
		synchronized (this) {
			// A future that is already complete cannot be cancelled and keeps its result.
			if (done) {
				return false;
			}
			cancelled = true;
			error = -1;
			result = null;

			// Waiters can only resume after this block releases the monitor, so they see done as
			// true even though notifyAll runs first.
			notifyAll();
			done = true;
		}

		destroy();
		return true;
	}

	/**
	 * 返回done, cancelled, error, result属性的字符串
	 */
	@Override
	public String toString() {
		return "XmppFuture{done=" + done + ", cancel=" + cancelled + ", error=" + error + ", result=" + result
				+ "}";
	}

	/**
	 * Wakes every thread blocked in get and marks the call as successful.
	 */
	public void setResult(R result) {
		cancelled = false;
		error = 0;
		this.result = result;

		synchronized (this) {
			notifyAll();
			done = true;
		}
	}

	public void setError(int error) {
		cancelled = false;
		this.error = error;
		result = null;

		synchronized (this) {
			notifyAll();
			done = true;
		}
	}

	private void destroy() {
		if (handler != null) {
			handler.uninit();
		}
	}

	private void ensureNotOnMainThread() {
		Looper looper = Looper.myLooper();
		// Looper.myLooper is null on threads without a looper, so those threads may block.
		if (looper != null && looper == Looper.getMainLooper()) {
			throw new IllegalStateException("calling on main thread may lead to deadlock and/or ANRs");
		}
	}

}
