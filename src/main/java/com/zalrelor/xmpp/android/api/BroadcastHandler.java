/*
 * Registers itself on the application context for one broadcast action. When a broadcast arrives
 * with that action and a "thread" extra equal to the given thread, it passes the "output" bundle
 * to handleResult, which subclasses override. Separate flags make init and uninit each take effect
 * at most once. onReceive ends the registration after any broadcast, whether it matched or not.
 */
package com.zalrelor.xmpp.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 广播处理基类
 * 
 */
public class BroadcastHandler extends BroadcastReceiver {

	// log tag
	private static final String TAG = "BroadcastHandler";

	// 上下文环境
	private Context context = null;

	// 广播action
	private String action = null;

	// 调用线程
	private String thread = null;

	// init标志
	private boolean inited = false;

	// uninit标志
	private boolean uninited = false;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文环境
	 * @param action 广播action
	 * @param thread 调用线程
	 */
	public BroadcastHandler(Context context, String action, String thread) {
		if (null == context) {
			throw new IllegalArgumentException("context cann't be null");
		}

		// TextUtils.empty is true for both null and "", so either value is rejected here.
		if (TextUtils.empty(action)) {
			throw new IllegalArgumentException("empty callback action");
		}

		if (TextUtils.empty(thread)) {
			throw new IllegalArgumentException("empty thread");
		}

		// The receiver is registered on the application context, so the registration does not
		// depend on the lifetime of the component passed in.
		this.context = context.getApplicationContext(); // 获取Context对象
		this.action = action;
		this.thread = thread;
	}

	/**
	 * 广播接收者注册
	 */
	public synchronized void init() {
		// 没有初始化,则进行初始化
		if (!inited) {
			LOG.d(TAG, "register the broadcast receiver{" + this.hashCode() + "}");
			IntentFilter filter = new IntentFilter(action);
			// The filter matches only this one action, so onReceive still checks the "thread"
			// extra to tell apart calls that share an action.
			context.registerReceiver(this, filter);
			inited = true; // 设置inited为true
		}
	}

	/**
	 * 广播接收者注销
	 */
	public synchronized void uninit() {
		// 没有取消初始化
		if (!uninited) {
			LOG.d(TAG, "unregister the broadcast receiver{" + this.hashCode() + "}");
			context.unregisterReceiver(this);
			uninited = true;
		}
	}

	/**
	 * 当调用Context对象的sendBroadcast方法发送@context.registerReceiver(this, filter)
	 * 注册的广播action的广播时,此方法被调用 只接收@param thread指定的相同调用者的返回广播
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		LOG.d(TAG, "[" + intent + "] on receive ...");

		try {

			// 检查广播action
			// 检查广播是否为调用指定的线程发出
			if ((TextUtils.equals(action, intent.getAction()))
					&& (TextUtils.equals(thread, intent.getStringExtra("thread")))) {
				Bundle output = intent.getBundleExtra("output");
				// For example, action "A" with thread "7" gives the tag "[A][7]".
				handleResult("[" + action + "][" + thread + "]", output);
			}

		} catch (Exception e) {
			LOG.e(TAG, "[" + intent + "] handle broadcast failed(Exception): " + e.getMessage());
		} finally {
			// Runs after a match, a mismatch or an exception alike, so each handler serves a
			// single broadcast.
			uninit();
		}

	}

	/**
	 * 用于进行返回结果处理的方法体 空实现
	 * 
	 * @param tag 标记
	 * @param data 返回的数据
	 */
	protected void handleResult(String tag, Bundle data) {
		// to be override
	}

}
