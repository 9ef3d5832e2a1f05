package com.zalrelor.xmpp.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * XMPP服务类
 *主要用来启动后台服务,向后台服务发送调用请求,获取后台服务返回的数据
 */
public final class XmppService {

	// log tag
	private static final String TAG = "XmppService";

	// XMPP服务的包名
	private static final String XMPP_PACKAGENAME = "com.qiku.android.cloudsync";

	// XMPP服务action,只是用来启动服务
	private static final String ACTION_START_SERVICE = "com.zalrelor.xmpp.START_SERVICE";

	// 发送action字符串
	private static final String ACTION_INVOKE = "com.zalrelor.xmpp.INVOKE";

	// 返回广播前缀
	private static final String ACTION_CALLBACK_PREFIX = "com.zalrelor.xmpp.INVOKE_RESULT.";

	// 调用流水号计数器
	private static AtomicLong counter = new AtomicLong(1);

	// 返回广播action随机后缀生成器
	private static final SecureRandom random = new SecureRandom();

	// 存放XmppService的Map对象
	private static Map<String, XmppService> services = new HashMap<String, XmppService>();

	// appid
	private String appId = null;

	/**
	 * 构造方法
	 * @param appId 调用者ID
	 */
	private XmppService(String appId) {
		this.appId = appId;
	}

	/**
	 * 返回已初始化对象或新建XmppService对象
	 * @param appId 调用者ID
	 * @return XmppService对象实例
	 */
	public synchronized static XmppService get(String appId) {
		// 判断map中是否存在该对象
		if (!services.containsKey(appId)) {
			XmppService service = new XmppService(appId);
			// There is one instance per appId for the whole process. HashMap also accepts a null
			// appId as a key.
			services.put(appId, service); // 将新创建的对象放入map中
		}

		// 返回该调用者ID对应的服务
		return services.get(appId);
	}

	/**
	 * 启动后台服务
	 * 
	 * @param context 上下文环境
	 * @return boolean结果,是否成功启动
	 */
	public boolean initialize(Context context) {
		boolean result = false;

		try {
			Intent intent = new Intent();
			intent.setAction(ACTION_START_SERVICE);
			// Setting the package makes the intent explicit, because newer Android releases reject
			// implicit intents passed to startService.
			intent.setPackage(XMPP_PACKAGENAME);
			// 启动指定的service
			ComponentName componentName = context.startService(intent);
			// A null ComponentName means no matching service could be started.
			if (null != componentName) {
				// 成功启动后台服务
				LOG.i(TAG, "xmpp service{" + componentName.getPackageName() + "/" + componentName.getShortClassName()
							+ "} initialize ok");
				result = true;
			} else {
				LOG.e(TAG, "xmpp service{" + XMPP_PACKAGENAME + "/" + ACTION_START_SERVICE + "} initialize failed(start service failed)");
			}
		} catch (Throwable th) {
			LOG.e(TAG, "xmpp service{" + XMPP_PACKAGENAME + "/" + ACTION_START_SERVICE + "} initialize failed(Throwable)", th);
		}

		return result;
	}

	/**
	 * 设备注册，获取设备clientid
	 * 
	 * @param context 上下文环境
	 * @param userId 用户标识(某些情况下可能为空)
	 * @return Future<String> 结果string类型
	 */
	public Future<String> register(Context context, String userId) {
		// 创建并设置调用参数
		Bundle input = new Bundle();
		input.putString("appid", appId);
		// A null or "" userId is left out of the request entirely.
		if (!TextUtils.empty(userId)) {
			// 用户标识不为空时才设置
			input.putString("uid", userId);
		}

		// 设置原子类型对象counter加一
		String thread = "" + counter.getAndIncrement();
		// 获取返回广播action
		String callback = getCallback(appId, thread);

		RegisterCallbackHandler cr = new RegisterCallbackHandler(context, callback, thread);
		// The receiver is registered before invoke so that a reply sent right after the service
		// starts is not missed.
		cr.init(); // 注册了广播,用于接收返回的数据
		boolean result = invoke(context, "register", input, callback, thread);

		// 调用失败,创建调用失败,返回结果为error
		if (!result) {
			// When the start fails, the receiver is dropped and the future is completed with error
			// 1, so get returns null at once instead of waiting.
			cr.uninit();
			cr.getFuture().setError(1);
		}

		return cr.getFuture();
	}

	/**
	 * 对client取消注册
	 * @param context
	 */
	public void unregister(Context context) {
		// 设置appid
		Bundle input = new Bundle();
		input.putString("appid", appId);

		String thread = "" + counter.getAndIncrement();
		String callback = getCallback(appId, thread);
		// No receiver is registered here, so any reply sent to this callback action is not
		// received and nothing is returned.
		invoke(context, "unregister", input, callback, thread);
	}

	/**
	 * 设备标签设置
	 * 
	 * @param context 上下文环境
	 * @param clientId 设备id
	 * @param tags 设备标注
	 * @return Future<Boolean> 是否设置成功
	 */
	public Future<Boolean> sign(Context context, String clientId, Bundle tags) {
		// 设置前端设置的参数
		Bundle input = new Bundle();
		input.putString("appid", appId);
		input.putString("clientid", clientId);
		input.putBundle("tags", tags);

		// 设置原子类型对象counter加一
		String thread = "" + counter.getAndIncrement();
		String callback = getCallback(appId, thread);

		SignCallbackHandler handler = new SignCallbackHandler(context, callback, thread);
		handler.init();
		boolean result = invoke(context, "sign", input, callback, thread);
		if (!result) {
			handler.uninit();
			handler.getFuture().setError(1);
		}

		return handler.getFuture();
	}

	public void ack(Context context, String msgid, int code, String reason) {
		Bundle input = new Bundle();
		input.putString("appid", appId);
		input.putString("msgid", msgid);
		input.putInt("code", code);
		input.putString("reason", reason);

		String thread = "" + counter.getAndIncrement();
		String callback = getCallback(appId, thread);

		// No receiver is registered here either, and the start result is ignored.
		invoke(context, "ack", input, callback, thread);
	}

	/**
	 * 消息发送
	 * @param context 上下文环境
	 * @param method 方法名
	 * @param input 调用参数
	 * @param callback 结果返回广播action
	 * @param thread 调用id
	 * @return 是否调用成功
	 */
	private boolean invoke(Context context, String method, Bundle input, String callback, String thread) {
		boolean result = false;
		try {
			// 创建intent对象,用于启动后台服务
			Intent intent = new Intent(ACTION_INVOKE);
			intent.setPackage(XMPP_PACKAGENAME);
			intent.putExtra("method", method); // 方法名
			intent.putExtra("input", input);   //调用参数
			intent.putExtra("callback", callback); // 返回广播action
			intent.putExtra("thread", thread);     //调用ID

			// 如果成功启动后台服务,将返回componentName,否则为null
			ComponentName componentName = context.startService(intent);

			if (componentName != null) {
				LOG.i(TAG, "[" + method + "][" + input + "][" + callback + "][" + thread + "] xmpp service{"
							+ componentName.getPackageName() + "/" + componentName.getShortClassName() + "} invoke ok");
				result = true;
			} else {
				LOG.e(TAG, "[" + method + "][" + input + "][" + callback + "][" + thread + "] xmpp service{" + XMPP_PACKAGENAME + "/"
							+ ACTION_INVOKE + "} invoke failed(start service failed)");
			}
		} catch (Throwable th) {
			LOG.e(TAG, "[" + method + "][" + input + "][" + callback + "][" + thread + "] xmpp service{" + XMPP_PACKAGENAME
						+ "/" + ACTION_INVOKE + "} invoke failed(Throwable)", th);
		}
		return result;
	}

	/**
	 * 返回广播的action
	 * 
	 * @param appid 调用者ID
	 * @param thread 线程ID
	 * @return 广播returnaction
	 */
	private String getCallback(String appid, String thread) {
		// Example: appid "demo" with thread "7" gives "com.zalrelor.xmpp.INVOKE_RESULT.demo.7."
		// followed by a random hex long. The counter restarts at 1 in every process, so the suffix
		// keeps the actions apart when appid and thread repeat.
		return ACTION_CALLBACK_PREFIX + appid + "." + thread + "." + Long.toHexString(random.nextLong());
	}

	/**
	 * 设备向网关注册id返回数据处理类
	 */
	public class RegisterCallbackHandler extends BroadcastHandler {

		// 自定义数据容器类,用于传递返回的数据
		private XmppFuture<String> future = null;

		/**
		 * 构造方法
		 * @param context 上下文环境
		 * @param action 返回广播action
		 * @param tag 该服务的流水号
		 */
		public RegisterCallbackHandler(Context context, String action, String tag) {
			super(context, action, tag);
			// The future holds this handler so that get and cancel can unregister its receiver.
			future = new XmppFuture<String>(this);
		}

		public XmppFuture<String> getFuture() {
			return future;
		}

		/**
		 * 从bundle中获取数据,数据类型可以自定义
		 */
		@Override
		public void handleResult(String tag, Bundle output) {
			try {
				// getInt yields 0 when "error" is absent, so such a reply counts as success. A
				// null output throws here, and the exception is caught below, which completes the
				// future with error 1.
				int error = output.getInt("error");
				String clientid = output.getString("clientid");

				if (error != 0) {
					LOG.e(TAG, tag + " handle register result failed(" + error + ")");
					future.setError(error);
				} else {
					LOG.i(TAG, tag + " handle register result ok(" + clientid + ")");
					future.setResult(clientid);
				}

			} catch (Exception e) {
				LOG.e(TAG, tag + " handle register result failed(Exception): " + e.getMessage());
				future.setError(1);
			}
		}

	}

	/**
	 * 支持设备标签功能收到数据后的处理类
	 */
	public class SignCallbackHandler extends BroadcastHandler {

		// 数据容器类
		private XmppFuture<Boolean> future = null;

		/**
		 * 处理返回数据的类
		 * @param context 上下文环境
		 * @param action 返回广播action
		 * @param tag 流水号
		 */
		public SignCallbackHandler(Context context, String action, String tag) {
			super(context, action, tag);
			future = new XmppFuture<Boolean>(this);
		}

		public XmppFuture<Boolean> getFuture() {
			return future;
		}

		/**
		 * 用于返回数据处理的方法体
		 */
		@Override
		public void handleResult(String tag, Bundle output) {
			try {
				// Here too a missing "error" counts as success, and a null output completes the
				// future with error 1.
				int error = output.getInt("error");

				if (error != 0) {
					LOG.e(TAG, tag + " handle sign result failed(" + error + ")");
					future.setError(error);
				} else {
					LOG.i(TAG, tag + " handle sign result ok");
					future.setResult(true);
				}
			} catch (Exception e) {
				LOG.e(TAG, tag + " handle sign result failed(Exception): " + e.getMessage());
				future.setError(1);
			}
		}

	}

}
