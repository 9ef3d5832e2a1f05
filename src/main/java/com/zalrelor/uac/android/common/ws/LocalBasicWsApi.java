/*
 * Sends account, password, score, device, token, logo and generic POST requests to a remote
 * service, and reports each result through a typed listener. Almost every public method builds a
 * masked log prefix, then hands Executor.execute a task. The task gets an HTTPAgent from the
 * shared localRequestBuilder, executes it and reads fields from the response. Its result code is 0
 * on success, the agent's rcode when the server refuses, and 1 or a method-specific code
 * otherwise. Logo download and upload call HTTPTransporter directly instead of the builder.
 * CallbackHandler lets a caller either run a callback directly or post it to a Handler.
 */
package com.zalrelor.uac.android.common.ws;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.http.HTTPTransporter;
import com.zalrelor.uac.android.common.http.Host;
import com.zalrelor.uac.android.common.util.Base64;
import com.zalrelor.uac.android.common.util.EncryptUtils;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.Executor.RunNoThrowable;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.PhotoUtil;
import com.zalrelor.uac.android.common.util.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each public request method returns true as soon as its task is queued, so the boolean never
 * tells the caller whether the request succeeded; only the listener carries the outcome.
 */
public class LocalBasicWsApi {
	private static final String TAG = "LocalBasicWsApi";
	/**
	 * Handler given to the constructor and kept as a public field; the request methods in this
	 * class invoke their listeners without going through it.
	 */
	public Handler handler = null;
	/**
	 * Created once in the constructor. The anonymous tasks read this field when they run rather
	 * than when they are queued, so replacing it affects requests that are queued but not yet
	 * started.
	 */
	public LocalRequestBuilder localRequestBuilder = null;
	public Context context = null;
	/**
	 * Marker interface with no methods; every listener type below extends it so that
	 * CallbackHandler can hold any of them in one field.
	 */
	public interface OnListener {
	}

	/**
	 * Receives only a result code: 0 means the server accepted the request, any other value is the
	 * server's rcode or 1 when an exception was caught.
	 */
	public interface OnCommonListener extends OnListener {
		void onDone(int rcode);
	}
	/**
	 * On failure both methods that use this listener pass empty strings rather than null for every
	 * text value, so callers can use the strings without null checks.
	 */
	public interface OnGetQihooTokenListener extends OnListener {
		void onDone(int rcode, String rtnmsg, String taccesstoken, String tuid, String tcookie, String qcookie);
	}
	
	/**
	 * On failure all four strings arrive as null, because the task returns before assigning any of
	 * them.
	 */
	public interface OnGetFreeCallListener extends OnListener {
		void onDone(int rcode, String uid, String phone, String jid, String pwd);
	}

	/**
	 * The list is null on failure or exception and is only set from agent.getBundles() on success.
	 */
	public interface OnGetBindDeviceListener extends OnListener {
		void onDone(int rcode,List<Bundle> bindDeviceList);
	}

	public interface OnTotalScoreListener extends OnListener {
		void onDone(int rcode, int totalScore);
	}

	/**
	 * Values arrive in the order total, exchanged, exchangeable; all three are 0 unless the result
	 * code is 0.
	 */
	public interface OnDetailScoreInfoListener extends OnListener {
		void onDone(int rcode, int totalScore, int exchangedScore, int exchangeableScore);
	}

	public interface OnExchangeRateListener extends OnListener {
		void onDone(int rcode, int exchangeRate);
	}

	public interface OnUploadLogoListener extends OnListener {
		void onDone(int rcode, String detail);
	}

	public interface OnLoginListener extends OnListener {
		void onDone(int rcode, String uid, String rtkt);
	}
	public interface OnQihooLoginListener extends OnListener {
		void onDone(int rcode, String uid, String account,
				String rtkt);
	}
	
	public interface OnLogin4appListener extends OnListener {
		void onDone(int rcode, String tkt);
	}

	public interface OnGetUserLogoListener extends OnListener {
		void onDone(int rcode, String logo);
	}

	public interface OnDownLogoListener extends OnListener {
		void onDone(int rcode, byte[] logoData);
	}

	public interface OnAuthCodeListener extends OnListener {
		void onDone(int rcode, String code);
	}

	public interface OnBundleListener extends OnListener {
		void onDone(int rcode, Bundle bundleInfo);
	}

	/**
	 * Despite the parameter name, getCaptchaImg passes the raw captcha image bytes here, or null
	 * on failure.
	 */
	public interface OnCaptchaListener extends OnListener {
		void onDone(int rcode, byte[] key);
	}

	/**
	 * expires_in is parsed from the response's text field into a long and is 0 when the request
	 * fails before parsing.
	 */
	public interface OnTokenListener extends OnListener {
		void onDone(int rcode, String openid, String access_token,
				String refresh_token, long expires_in);
	}

	/**
	 * Builds the request builder from the context right away, so every request method can be
	 * called straight after construction.
	 */
	public LocalBasicWsApi(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.localRequestBuilder = LocalRequestBuilder.create(context);
	}

	/**
	 * Logs in with an account and password and delivers uid and rtkt; both are null unless the
	 * result code is 0.
	 */
	public boolean login(final String domain, final String account,
			final String pwd, final String appId,
			final OnLoginListener listener) {
		// Only the MD5 hex digest of the password is sent; the plain password never reaches the
		// request builder.
		final String pwdMd5 = EncryptUtils.getMD5String(pwd);
		// The password is written as "..." so the log line and the task name never contain it.
		final String preInfo = "[login]" + "[account:" + account + "][pwd:"
				+ "..." + "][appId:" + appId + "]";
		LOG.d(TAG, preInfo + " login ...");
		// The task is named with the same prefix as the log lines, so its entries can be matched
		// with this call.
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				// Starts at 1 so that an exception thrown before the server answers still reports
				// a non-zero code.
				int result = 1;
				String uid = null;
				String rtkt = null;
				long start = System.currentTimeMillis();
				try
				{
					HTTPAgent agent = localRequestBuilder.buildLogin(domain, account, pwdMd5, appId);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						uid = agent.getString("uid");
						rtkt = agent.getString("rtkt");
						result = 0;
						String msg = preInfo + "[millis:" + millis + "] login ok(" + uid + ")";
						LOG.i(TAG, msg);
						// Returning from inside try still runs the finally block, so the listener
						// is called exactly once whether the code returns here, below, or from the
						// catch.
						return;
					}
					result = agent.getRcode();
					String msg = preInfo + "[millis:" + millis + "] login failed(" + result + ")";
					LOG.e(TAG, msg);
					return;
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					String msg = preInfo + "[millis:" + millis + "] login failed(Exception)";
					LOG.e(TAG, msg, e);
					return;
				}
				finally
				{
					if (listener != null)
						listener.onDone(result, uid, rtkt);
				}
			}

		});
		return true;
	}
	
	/**
	 * Logs in with a third-party app name, id, user info and auth token, and delivers uid, account
	 * and rtkt. Only appId, tappName, tappId, tuseInfo and tauthToken are passed to the request
	 * builder.
	 */
	public boolean LoginByQihoo(final String alexaid, final String qId, final String appId, final String tappName, final String tappId,final String tuseInfo , final String tauthToken,final OnQihooLoginListener listener) {
		final String preInfo = "[appid:"+appId+"]"+"[tappname:"+tappName+"]" + "[tappid:" + tappId + "][tuseinfo:"+tuseInfo+"]" ;
		LOG.d(TAG, preInfo + " Login By Qihoo  ...");
		Executor.execute(new RunNoThrowable(preInfo) { 
			 
			@Override
			public void rundo() { 
				long start = System.currentTimeMillis();
				String uid = null;
				String account = null;
				String rtkt = null;
				int result = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildQihooLogin(appId, tappName, tappId, tuseInfo, tauthToken);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					// The failure branch returns early, so uid, account and rtkt stay null for the
					// finally block.
					if (!agent.ok())
					{
						result = agent.getRcode();
						String msg = preInfo + "[millis:" + millis + "] Login By Qihoo failed(" + result + ")";
						LOG.e(TAG, msg);
						return;
					}
					result = 0;
					uid = agent.getString("uid");
					account = agent.getString("account");
					rtkt = agent.getString("rtkt");
					String msg = preInfo + "[millis:" + millis + "] Login By Qihoo code ok";
					LOG.i(TAG, msg);
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					String msg = preInfo + "[millis:" + millis + "] Login By Qihoo failed(Exception)";
					LOG.e(TAG, msg, e);
				}
				finally
				{
					if (listener != null)
						listener.onDone(result, uid, account, rtkt);
				}
			}

		});
		return true;
	}
	
	 
	

	/**
	 * Logs out using the ticket and the MD5 of the password; the listener receives only the result
	 * code.
	 */
	public boolean logout(final String uid, final String tkt,
			final String pwd, final String appId,
			final OnCommonListener listener) {
		final String _pwd = EncryptUtils.getMD5String(pwd);
		final String preInfo = "[logout]" + "[uid:" + uid + "]" + "[tkt:...]"
				+ "[pwd:...]" + "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + " logout ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				int rcode = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildLogout(uid, tkt, _pwd, appId);
					agent.execute();
					long elapsed = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + elapsed + "] logout ok");
					}
					else
					{
						rcode = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + elapsed + "] logout failed(" + rcode + ")");
					}
				}
				catch (Exception e)
				{
					long elapsed = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + elapsed + "] logout failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(rcode);
					}
				}
			}

		});
		return true;
	}

	/**
	 * Asks the server to send an activation code for password recovery by phone. The captcha key
	 * and code are checked server side. Unlike passwords, both are written to the log as given.
	 */
	public boolean findpwdPhoneGetActivateCodeSafe(final String country,
			final String phone, final String appId, final String captchaKey,
			final String captchaCode, final OnCommonListener listener) {
		final String preInfo = "[phone:" + phone + "][country:" + country
				+ "]" + "[appId:" + appId + "][captchakey:" + captchaKey + "]"
				+ "[captchacode:" + captchaCode + "]";
		LOG.d(TAG, preInfo + " findpwd phone get activate code Safe...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int result = 1;
				long start = System.currentTimeMillis();
				try
				{
					HTTPAgent agent = localRequestBuilder.buildFindpwdPhoneGetActivateCodeSafe(country, phone, appId, captchaKey, captchaCode);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						result = 0;
						String msg = preInfo + "[millis:" + millis + "] findpwd phone get activate Safe code ok";
						LOG.i(TAG, msg);
						return;
					}
					result = agent.getRcode();
					String msg = preInfo + "[millis:" + millis + "] findpwd phone get activate Safe code failed(" + result + ")";
					LOG.e(TAG, msg);
					return;
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					String msg = preInfo + "[millis:" + millis + "] findpwd phone get activate code Safe failed(Exception)";
					LOG.e(TAG, msg, e);
					return;
				}
				finally
				{
					if (listener != null)
						listener.onDone(result);
				}
			}

		});
		return true;
	}

	/**
	 * Sets a new password after recovery, using the activation code from the request above; the
	 * new password is hashed before it is sent, and the code is masked in the log.
	 */
	public boolean findpwdPhoneSetPwd(final String countryId,
			final String phone, final String activateCode, final String pwd,
			final String appId, final OnCommonListener listener) {
		final String _pwd = EncryptUtils.getMD5String(pwd);
		final String preInfo = "[phone:" + phone + "][activateCode:...][pwd:...][appId:" + appId + "]";
		LOG.d(TAG, preInfo + " findpwd phone set pwd ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int result = 1;
				long start = System.currentTimeMillis();
				try
				{
					HTTPAgent agent = localRequestBuilder.buildFindpwdPhoneSetPwd(countryId, phone, activateCode, _pwd, appId);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						result = 0;
						String msg = preInfo + "[millis:" + millis + "] findpwd phone set pwd ok";
						LOG.i(TAG, msg);
						return;
					}
					result = agent.getRcode();
					String msg = preInfo + "[millis:" + millis + "] findpwd phone set pwd failed(" + result + ")";
					LOG.e(TAG, msg);
					return;
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					String msg = preInfo + "[millis:" + millis + "] findpwd phone set pwd failed(Exception)";
					LOG.e(TAG, msg, e);
					return;
				}
				finally
				{
					if (listener != null)
						listener.onDone(result);
				}
			}
		});
		return true;
	}

	/**
	 * Both old and new passwords are hashed with MD5 before the request is built; a wrong old
	 * password comes back as the server's non-zero rcode.
	 */
	public boolean changePassword(final String uid, final String tkt,
			final String oldPwd, final String newPwd, final String appId,
			final OnCommonListener listener) {
		final String oldPwdMd5 = EncryptUtils.getMD5String(oldPwd);
		final String newPwdMd5 = EncryptUtils.getMD5String(newPwd);
		final String preInfo = "[uid:" + uid + "][oldpwd:...]"
				+ "[newpwd:...][appId:" + appId + "]";
		LOG.d(TAG, preInfo + " change password ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long start = System.currentTimeMillis();
				try {
					HTTPAgent agent = localRequestBuilder.buildSetPwd(uid, 
						tkt, oldPwdMd5, newPwdMd5, appId);
					agent.execute();
					long spends = System.currentTimeMillis() - start;
					if (!agent.ok()) {
						rcode = agent.getRcode();

						LOG.e(TAG, preInfo + "[millis:" + spends + "] change password failed(" + rcode + ")");
					}
					else {
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + spends + "] change password result(" + rcode + ")");
					}
				} catch (Exception e) {
					long spends = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + spends + "] change password failed(Exception)", e);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}
		});
		return true;
	}

	/**
	 * Reads the exchange rate out of the same detail-score request that getDetailScoreInfo uses,
	 * taking only its exchange_rate field.
	 */
	public boolean getExchangeRate(final String uid, final String tkt,
			final String appId, final OnExchangeRateListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "]";
		LOG.d(TAG, preInfo + " get exchange rate ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rate = 0;
				int rcode = 1;
				long start = System.currentTimeMillis();
				try {
					HTTPAgent agent = localRequestBuilder.buildGetDetailScoreInfo(uid, tkt, appId);
					agent.execute();
					long spends = System.currentTimeMillis() - start;
					if (!agent.ok()) {
						rcode = agent.getRcode();

						LOG.e(TAG, preInfo + "[millis:" + spends + "] get exchange rate failed(" + rcode + ")");

						rate = 0;
					} else {
						// getInt is called only after ok(); if the field is missing or not a
						// number and getInt throws, the catch leaves rcode at 1 and rate at 0.
						rate = agent.getInt("exchange_rate");

						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + spends + "] get exchange rate ok(" + rate + ")");
					}
				} catch (Exception e) {
					long spends = System.currentTimeMillis() - start;

					LOG.e(TAG, preInfo + "[millis:" + spends + "] get exchange rate failed(Exception)", e);
				} finally {
					if (listener != null)
						listener.onDone(rcode, rate);
				}
			}
		});
		return true;
	}

	/**
	 * Fetches total, exchanged and exchangeable score in one request.
	 */
	public boolean getDetailScoreInfo(final String uid, final String tkt,
			final String appId, final OnDetailScoreInfoListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "]";
		LOG.d(TAG, preInfo + " get detail score info ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int total = 0; int exch = 0; int exchaged = 0;
				int rcode = 1;
				long start = System.currentTimeMillis();
				try {
					HTTPAgent agent = localRequestBuilder.buildGetDetailScoreInfo(uid, tkt, appId);
					agent.execute();
					long spends = System.currentTimeMillis() - start;
					if (!agent.ok()) {
						rcode = agent.getRcode();

						LOG.e(TAG, preInfo + "[millis:" + spends + "] get detail score info failed(" + rcode + ")");

						total = exch = exchaged = 0;
					} else {
						total = agent.getInt("total_score");
						exchaged = agent.getInt("exchanged_score");
						// The response key is spelled exchangable_score; changing it here without
						// the server would make getInt fail and the catch would report rcode 1.
						exch = agent.getInt("exchangable_score");

						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + spends + "] get detail score info ok(" + total + "," + exchaged + "," + exch + ")");
					}
				}
				catch (Exception e) {
					long spends = System.currentTimeMillis() - start;

					LOG.e(TAG, preInfo + "[millis:" + spends + "] get detail score info failed(Exception)", e);
				} finally {
					// The order matches OnDetailScoreInfoListener: total, then exchanged, then
					// exchangeable. Swapping the last two would silently swap the values callers
					// see.
					if (listener != null)
						listener.onDone(rcode, total, exchaged, exch);
				}
			}
		});
		return true;
	}

	/**
	 * Fetches only the total score; score stays 0 unless the server answered ok.
	 */
	public boolean getTotalScore(final String uid, final String tkt,
			final String appId, final OnTotalScoreListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "]";
		LOG.d(TAG, preInfo + " get total score ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int score = 0;
				int rcode = 1;
				long start = System.currentTimeMillis();
				try {
					HTTPAgent agent = localRequestBuilder.buildGetTotalScore(uid, 
						tkt, appId);
					agent.execute();
					long spends = System.currentTimeMillis() - start;
					if (!agent.ok()) {
						rcode = agent.getRcode();

						LOG.e(TAG, preInfo + "[millis:" + spends + "] get total score failed(" + rcode + ")");
					}
					else {
						score = agent.getInt("total_score");

						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + spends + "] get total score ok(" + score + ")");
					}
				} catch (Exception e) {
					long spends = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + spends + "] get total score failed(Exception)", e);
				} finally {
					if (listener != null)
						listener.onDone(rcode, score);
				}
			}
		});
		return true;
	}

	/**
	 * Updates a single user attribute, given as a key and a value; both are logged as given, while
	 * the ticket is masked.
	 */
	public boolean updateUserItem(final String uid, final String tkt,
			final String k, final String v, final String appId,
			final OnCommonListener listener) {
		final String preInfo = "[updateUserItem]" + "[uid:" + uid + "]"
				+ "[tkt:...]" + "[key:" + k + "]" + "[value:" + v
				+ "]" + "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + "] update user item ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				try {
					HTTPAgent requester = localRequestBuilder
							.buildUpdateUserItem(uid, tkt, k, v, appId);
					requester.execute();
					// t first holds the start time and is then overwritten with the elapsed
					// milliseconds, so it must not be read as a timestamp after this line.
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] update user item failed(" + rcode + ")");
					} else {
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] update user item ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] update user item failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}
		});
		return true;
	}

	/**
	 * Encodes a string as Base64 over its UTF-8 bytes and returns the encoded text, e.g. "a.jpg"
	 * becomes "YS5qcGc=". Used to put a file name into an upload header.
	 */
	final String b64(String source) {
		String encoded;
		try {
			byte[] data = Base64.encodeBase64(source.getBytes("UTF-8"));
			encoded = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOG.e(TAG, "[source:" + source + "] base64 failed(UnsupportedEncodingException)", e);
			encoded = "";
		}
		return encoded;
	}

	/**
	 * Replaces oldDevId with newDevId for the user; both ids appear unmasked in the log.
	 */
	public boolean updateDeviceId(final String uid, final String tkt,
			final String newDevId, final String oldDevId, final String appId,
			final OnCommonListener listener) {
		final String preInfo = "[uid:" + uid + "][appid:" + appId + "]"
				+ "[tkt:...]" + "[newdevid:" + newDevId + "]"
				+ "[olddevid:" + oldDevId + "]";
		LOG.d(TAG, preInfo + " update DeviceId...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long start = System.currentTimeMillis();
				try {
					HTTPAgent agent = localRequestBuilder.buildupdateDeviceId(uid, 
							tkt, newDevId,oldDevId, appId);
					agent.execute();
					long spends = System.currentTimeMillis() - start;
					if (!agent.ok()) {
						rcode = agent.getRcode();

						LOG.e(TAG, preInfo + "[millis:" + spends + "] update DeviceId code failed(" + rcode + ")");
					}
					else {
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + spends + "] update DeviceId code ok");
					}
				} catch (Exception e) {
					long spends = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + spends + "] update DeviceId failed(Exception)", e);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}
		});
		return true;
	}
 

	/**
	 * Checks a password hash for the account. Only a result code comes back, with no data.
	 */
	public boolean checkPassword(final String uid,
			final String account, final String password, final String appId,
			final OnCommonListener listener) {
		// The server receives only the MD5 digest, as with login and changePassword.
		final String pwdmd5 = EncryptUtils.getMD5String(password);
		final String preInfo = "[checkPassword]" + "[uid:" + uid + "]"
				+ "[account:" + account + "]" + "[pwd:...]"
				+ "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + " check password ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				int i = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildCheckPassword(uid, account, pwdmd5, appId);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						i = 0;
						LOG.i(TAG, preInfo + "[millis:" + millis + "] check password ok");
					}
					else
					{
						i = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + millis + "] check password failed(" + i + ")");
					}
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + millis + "] check password failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(i);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Checks that the ticket is still valid for the user and account; success is reported only as
	 * code 0.
	 */
	public boolean checkTKT(final String uid,
			final String account, final String tkt, final String appId,
			final OnCommonListener listener) {
		final String preInfo = "[checkTKT]" + "[uid:" + uid + "]"
				+ "[account:" + account + "]" + "[tkt:...]"
				+ "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + " check tkt ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				int rcode = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildCheckTKT(uid, account, tkt, appId);
					agent.execute();
					long elapsed = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + elapsed + "] check tkt ok");
					}
					else
					{
						rcode = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + elapsed + "] check tkt failed(" + rcode + ")");
					}
				}
				catch (Exception e)
				{
					long elapsed = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + elapsed + "] check tkt failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(rcode);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Requests an authorization code for the given scope. An ok answer with an empty code is
	 * turned into 5001, so a zero result always comes with a non-empty code.
	 */
	public boolean getAuthCode(final String uid, final String tkt,
			final String appId, final String scope,
			final OnAuthCodeListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "][scope:" + scope + "]";
		LOG.d(TAG, preInfo + " get auth code ...");
		// A plain Runnable rather than RunNoThrowable, so the task is not given the log prefix as
		// a name.
		Executor.execute(new Runnable() {
			@Override
			public void run() {
				int rcode = 1;
				String code = null;
				long start = System.currentTimeMillis();
				try
				{
					HTTPAgent agent = localRequestBuilder.buildGetAuthCode(uid, tkt, appId, scope);
					agent.execute();
					long elapsed = System.currentTimeMillis() - start;
					if (!agent.ok())
					{
						rcode = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + elapsed + "] get auth code failed(" + rcode + ")");
					}
					else
					{
						// Read only after ok(); a failed request leaves code null for the
						// listener.
						code = agent.getString("code");
						if (TextUtils.isEmpty(code))
						{
							// the server answered ok but without a usable code
							rcode = 5001;
							LOG.e(TAG, preInfo + "[millis:" + elapsed + "] get auth code invalid(" + code + ")");
						}
						else
						{
							rcode = 0;
							LOG.i(TAG, preInfo + "[millis:" + elapsed + "] get auth code ok");
						}
					}
				}
				catch (Exception e)
				{
					System.currentTimeMillis();
					LOG.e(TAG, preInfo + "] get auth code failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(rcode, code);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Requests a pay auth code as a plain Runnable. Unlike the RunNoThrowable tasks beside it,
	 * it takes no name argument.
	 */
	public boolean getCode4Pay(final String uid, final String tkt,
			final String appId, final OnAuthCodeListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "]";
		LOG.d(TAG, preInfo + " get auth code 4 Pay...");
		Executor.execute(new Runnable() {
			@Override
			public void run() {
				int i = 1;
				String code = null;
				long start = System.currentTimeMillis();
				try
				{
					HTTPAgent agent = localRequestBuilder.buildGetCode4Pay(uid, tkt, appId);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						// This endpoint returns its code under authorcode rather than code, and an
						// empty value gives 5001 as in getAuthCode.
						code = agent.getString("authorcode");
						if (TextUtils.isEmpty(code))
						{
							i = 5001;
							LOG.e(TAG, preInfo + "[millis:" + millis + "] get auth code 4 Pay invalid(" + code + ")");
						}
						else
						{
							i = 0;
							LOG.i(TAG, preInfo + "[millis:" + millis + "] get auth code 4 Pay ok");
						}
					}
					else
					{
						i = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + millis + "] get auth code 4 Pay failed(" + i + ")");
					}
				}
				catch (Exception e)
				{
					System.currentTimeMillis();
					LOG.e(TAG, preInfo + "] get auth code 4 Pay failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(i, code);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Returns a local file path for a user's logo. An existing cache file is returned without any
	 * network call; otherwise downLogo runs and the bytes are saved to that path.
	 */
	public boolean getUserLogo(final String uid, final String logoUrl,
			final OnGetUserLogoListener listener) {
		final String preInfo = "[logoUrl:" + logoUrl + "]" + "[uid:" + uid
				+ "]";
		LOG.d(TAG, preInfo + " get User Logo ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				final long start = System.currentTimeMillis();
				// The cache path is derived from logoUrl alone, so two users with the same logo
				// URL share one cache file.
				String path = PhotoUtil.createCacheFilepath(logoUrl);
				final File file = new File(path);
				// Only existence is checked: a cached file is reused as is, with no check of its
				// age or size. A hit is reported as 0 with the absolute path.
				if (!file.exists())
				{
					// not cached yet: download the logo into the cache file first
					downLogo(logoUrl, new OnDownLogoListener()
					{
						public void onDone(int rcode, byte[] logo) {
							long spends = System.currentTimeMillis() - start;
							LOG.i(TAG, preInfo + "[millis:" + spends + "] get User Logo  result(" + rcode + ")");
							if(listener != null){
								if(rcode == 0){
									// The file is written only on a zero result with data; a write error
									// gives a null path, so a download that fails to save is never reported
									// with a file.
									String photoPath = PhotoUtil.savePhoto(file, logo);
									listener.onDone(photoPath != null ? rcode : 1, photoPath);
								}else{
									listener.onDone(rcode, null);
								}
							}
						}
					});
				}
				else
					listener.onDone(0, file.getAbsolutePath());
			}
		});
		return true;
	}

	/**
	 * Downloads the bytes at logoUrl through HTTPTransporter and passes its result code and data
	 * straight to the listener.
	 */
	public boolean downLogo(final String logoUrl,
			final OnDownLogoListener listener) {
		final String preInfo = "[logoUrl:" + logoUrl + "]";
		LOG.d(TAG, preInfo + " download logo ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				final long start = System.currentTimeMillis();
				try
				{
					// The download result arrives through the OnDownloadListener, whose code and
					// data are forwarded unchanged.
					HTTPTransporter.createTransporter().download(logoUrl, new HTTPTransporter.OnDownloadListener()
					{
						public void onDownload(int result, byte[] data)
						{
							long millis = System.currentTimeMillis() - start;
							LOG.i(TAG, preInfo + "[millis:" + millis + "] download logo result(" + result + ")");
							if (listener != null)
								listener.onDone(result, data);
						}
					}
					, null);
					return;
				}
				catch (Throwable e)
				{
					long millis = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + millis + "] download logo failed(Throwable)", e);
					// Any Throwable thrown while starting the download, not only an Exception, is
					// reported as code 1 with no data.
					if (listener != null)
						listener.onDone(1, null);
				}
			}
		});
		return true;
	}

	/**
	 * 获取用户基本信息 [uid] [tkt] [appId]
	 */
	public boolean getBasicUserInfo(final String uid, final String tkt,
			final String appId, final OnBundleListener listener) {
		final String preInfo = "[getBasicUserInfo]" + "[uid:" + uid + "]"
				+ "[tkt:...]" + "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + " get basic user info ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int result = 1;
				Bundle bundle = null;
				long start = System.currentTimeMillis();
				try
				{
					HTTPAgent agent = localRequestBuilder.buildGetBasicUserInfo(uid, tkt, appId);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						// The whole response becomes a Bundle; bundle is null whenever the code is
						// non-zero.
						bundle = agent.getBundle();
						result = 0;
						String msg = preInfo + "[millis:" + millis + "] get basic user info ok(" + bundle + ")";
						LOG.i(TAG, msg);
						return;
					}
					result = agent.getRcode();
					String msg = preInfo + "[millis:" + millis + "] get basic user info failed(" + result + ")";
					LOG.e(TAG, msg);
					return;
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					String msg = preInfo + "[millis:" + millis + "] get basic user info failed(Exception)";
					LOG.e(TAG, msg, e);
					return;
				}
				finally
				{
					if (listener != null)
						listener.onDone(result, bundle);
				}
			}
		});
		return true;
	}

	/**
	 * Fetches a captcha image off the calling thread and reports it through the listener. With
	 * a null listener the request still runs, but no one hears the outcome.
	 */
	public boolean getCaptchaImg(final String appId,
			final String captchaKey, final String width, final String height,
			final String length, final OnCaptchaListener listener) {
		final String preInfo = "[appid:" + appId + "][captchaKey:"
				+ captchaKey + "][width:" + width + "][height:" + height
				+ "][length:" + length + "]";
		LOG.d(TAG, preInfo + " getCaptchaImg...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				byte[] image = null;
				int i = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildGetCaptchaImg(appId, captchaKey, width, height, length);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						i = 0;
						// The image is the raw response body, read only after ok(); a failed
						// request leaves it null.
						image = agent.getResponseByte();
						LOG.i(TAG, preInfo + "[millis:" + millis + "] getCaptchaImg code ok");
					}
					else
					{
						i = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + millis + "] getCaptchaImg failed(" + i + ")");
					}
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + millis + "] getCaptchaImg failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(i, image);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Loads app info as a Bundle and hands it to the listener with a result code.
	 */
	public boolean getAppInfo(final String appId,
			final OnBundleListener listener) {
		final String preInfo = "[getAppInfo]" + "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + " get appInfo ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				Bundle bundle = null;
				int i = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildGetAppInfo(appId);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						// As in getBasicUserInfo, the Bundle is set only on success and stays null
						// for every other code.
						bundle = agent.getBundle();
						i = 0;
						LOG.i(TAG, preInfo + "[millis:" + millis + "] get app info ok(" + bundle + ")");
					}
					else
					{
						i = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + millis + "] get app info failed(" + i + ")");
					}
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + millis + "] get app info failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(i, bundle);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Asks whether the user has authorized the app for a scope. No ticket is sent, so the user is
	 * identified only by uid.
	 */
	public boolean checkAuthorized(final String uid, final String appId,
			final String scope, final OnCommonListener listener) {
		final String preInfo = "[checkAuthorized]" + "[uid:" + uid + "]"
				+ "[appId:" + appId + "]" + "[scope:" + scope + "]";
		LOG.d(TAG, preInfo + "] check authorized ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				int rcode = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildCheckAuthorized(uid, appId, scope);
					agent.execute();
					long elapsed = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + elapsed + "] check authorized ok");
					}
					else
					{
						rcode = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + elapsed + "] check authorized failed(" + rcode + ")");
					}
				}
				catch (Exception e)
				{
					long elapsed = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + elapsed + "] check authorized failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(rcode);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Checks an openid and access token pair. The listener learns only the result code.
	 */
	public boolean checkToken(final String openid, final String accessToken,
			final String appId, final OnCommonListener listener) {
		final String preInfo = "[checkToken]" + "[openid:" + openid + "]"
				+ "[access_token:...]" + "[appId:" + appId
				+ "]";
		LOG.d(TAG, preInfo + " check token ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				int i = 1;
				try
				{
					// Uses the three-argument buildCheckTKT with openid and access token, not the
					// four-argument form that checkTKT uses.
					HTTPAgent agent = localRequestBuilder.buildCheckTKT(openid, accessToken, appId);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						i = 0;
						LOG.i(TAG, preInfo + "[millis:" + millis + "] check token ok");
					}
					else
					{
						i = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + millis + "] check token failed(" + i + ")");
					}
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + millis + "] check token failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(i);
					}
				}
			}
		});
		return true;
	}

	public boolean getTokenImplicit(final String uid, final String tkt,
			final String appId, final String scope,
			final OnTokenListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "][scope:" + scope + "]";
		LOG.d(TAG, preInfo + " get token ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				String token = null; String openid = null; String refresh_token = null;
				long expires_in = 0L;
				// 1007 is kept as the result when the server answers ok but openid or access_token
				// is empty; every other outcome overwrites it.
				int rcode = 1007;
				long start = System.currentTimeMillis();
				try {
					HTTPAgent agent = localRequestBuilder.buildGetTokenImplicit(uid, 
						tkt, appId, scope);
					agent.execute();
					long spends = System.currentTimeMillis() - start;
					if (!agent.ok()) {
						rcode = agent.getRcode();

						LOG.e(TAG, preInfo + "[millis:" + spends + "] get token implicit failed(" + rcode + ")");

						openid = null;
						token = null;
					} else {
						openid = agent.getString("openid");
						token = agent.getString("access_token");
						refresh_token = agent.getString("refresh_token");
						// If expires_in is missing or not a number, Long.valueOf throws and the
						// catch sets rcode to 1. openid, token and refresh_token read above are
						// still passed to the listener alongside it.
						expires_in = Long.valueOf(agent.getString("expires_in")).longValue();
						if ((TextUtils.isEmpty(openid)) || (TextUtils.isEmpty(token))) {
							// rcode stays at its initial value for an incomplete token response
							LOG.e(TAG, preInfo + "[millis:" + spends + "] get token implicit invalid(" + openid + ",***,***," + expires_in + ")");
						}
						else
						{
							// Zero is reported only when both openid and access_token are
							// non-empty; refresh_token and expires_in are not part of that check.
							rcode = 0;
							LOG.i(TAG, preInfo + "[millis:" + spends + "] get token implicit ok(" + openid + ",***,***," + expires_in + ")");
						}
					}
				}
				catch (Exception e) {
					// Reset here because rcode may still be 1007, which would otherwise look like
					// an incomplete token rather than an exception.
					rcode = 1;
					System.currentTimeMillis();
					LOG.e(TAG, preInfo + "] get token implicit failed(Exception)", e);
				} finally {
					if (listener != null)
						listener.onDone(rcode, openid, token, refresh_token, expires_in);
				}
			}
		});
		return true;
	}

	/**
	 * Sends a head-image key and value for the user and returns the server's response Bundle on
	 * success.
	 */
	public boolean updateHeadImage(final String uid, final String tkt,
			final String key, final String value, final String appId,
			final OnBundleListener listener) {
		final String preInfo = "[updateHeadImage]" + "[uid:" + uid + "]"
				+ "[tkt:...]" + "[key:" + key + "]" + "[value:" + value
				+ "]" + "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + "update user head image...");
		Executor.execute(new Runnable() {
			@Override
			public void run() {
				int i = 1;
				// Declared as Object and cast back to Bundle in the finally block; it holds either
				// null or the response Bundle.
				Object localObject = null;
				long l1 = System.currentTimeMillis();
				long l2;
				try
				{
					HTTPAgent localHTTPAgent = localRequestBuilder.buildUpdateHeadImage(uid, tkt, key, value, appId);
					localHTTPAgent.execute();
					l2 = System.currentTimeMillis() - l1;
					if (!localHTTPAgent.ok())
					{
						i = localHTTPAgent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + l2 + "] update head image failed(" + i + ")");
					}
					else
					{
						i = 0;
						localObject = localHTTPAgent.getBundle();
						LOG.i(TAG, preInfo + "[millis:" + l2 + "] update head image ok!");
					}
				}
				catch (Exception localException)
				{
					l2 = System.currentTimeMillis() - l1;
					LOG.e(TAG, preInfo + "[millis:" + l2 + "] update head image failed(Exception)", localException);
				}
				finally
				{
					if (listener != null)
						listener.onDone(i, (Bundle)localObject);
				}
			}
		});
		return true;
	}

	/**
	 * Changes the user's nickname. The new nickname is sent but left out of the log prefix.
	 */
	public boolean changNickname(final String appId, final String uid,
			final String tkt, final String nickname,
			final OnCommonListener listener) {
		final String preInfo = "[changNickname]" + "[uid:" + uid + "]"
				+ "[tkt:...]" + "[appid:" + appId + "]";
		LOG.d(TAG, preInfo + "] chang Nickname ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				try {
					HTTPAgent requester = localRequestBuilder
							.buildChangeNickname(appId, uid, tkt, nickname);
					requester.execute();
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] chang Nickname failed(" + rcode + ")");
					} else {
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t + "] chang Nickname ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] chang Nickname failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}
		});
		return true;
	}


	/**
	 * Uploads a local image file as the user's logo and reports the server's detail text. The file
	 * is read fully into memory first and then sent with its headers to the FileUpload hosts.
	 */
	public boolean uploadLogo(final String uid, final String tkt, final String filename, final OnUploadLogoListener listener) {
		final String preInfo = "[uid:"+uid+"]" + "[tkt:...]" + "[logoUrl:" + filename + "]";
		LOG.d(TAG, preInfo + " upload logo ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				// The ticket goes into the query string as access_token, together with uid and a
				// fixed channel value.
				String str1 = "/rest/2.0/upload/headimg?method=upload&access_token=" + tkt + "" + "&uid=" + uid + "" + "&channel=uac";
				long l1 = System.currentTimeMillis();
				RandomAccessFile localRandomAccessFile = null;
				try
				{
					File localFile = new File(filename);
					// The length is read before the file is opened and sets the buffer size;
					// readFully then throws if the file holds fewer bytes.
					int i = (int)localFile.length();
					localRandomAccessFile = new RandomAccessFile(localFile, "r");
					byte[] arrayOfByte = new byte[i];
					// The whole file is in arrayOfByte once this returns, so closing the
					// RandomAccessFile in the finally block does not affect the bytes being
					// uploaded.
					localRandomAccessFile.readFully(arrayOfByte);
					Map<String, String> localMap = new HashMap<String, String>();
					localMap.put("Accept-Encoding", "deflate");
					// The file name is Base64-encoded through b64, so names with non-ASCII
					// characters fit into the header.
					localMap.put("Content-Disposition", "attachment, filename=\"" + b64(localFile.getName()) + "\"");
					// Declares the whole file as one range: for a 1000-byte file this gives "bytes
					// 0-999/1000".
					localMap.put("Content-Range", "bytes 0-" + (localFile.length() - 1L) + "/" + localFile.length());
					localMap.put("Content-Type", "application/octet-stream");
					localMap.put("Charset", "UTF-8");
					// The current time in milliseconds serves as the session id, one per call.
					localMap.put("Session-ID", "" + System.currentTimeMillis());
					// The result of a completed upload goes to the OnRequestListener below, not to the catch.
					HTTPTransporter.createTransporter().upload(Host.FileUpload.getHosts(), str1, arrayOfByte, localMap, new HTTPTransporter.OnRequestListener()
					{
						@Override
						public void onRequest(int rcode, byte[] data)
						{
							if (listener != null)
							{
								// A zero transport code only means the request completed; the JSON
								// body must still report code 200 before a detail is passed on.
								if (rcode == 0)
								{
									String detail = "";
									try
									{
										// The body is decoded as UTF-8 JSON; a body that is not
										// JSON, or has no numeric code, lands in the catch below
										// and gives rcode 1 with an empty detail.
										JSONObject response = new JSONObject(new String(data, "UTF-8"));
										int serverCode = response.getInt("code");
										// the file server reports success with 200 and returns the file info in "detail"
										if (200 == serverCode) {
											detail = response.getString("detail");
										} else {
											LOG.e(TAG, preInfo + "upload file failed! file server rtncode:" + serverCode);
											rcode = 1;
										}
									}
									catch (Exception e)
									{
										rcode = 1;
										LOG.e(TAG, preInfo + "upload file failed! ", e);
									}
									finally
									{
										// Runs whether parsing succeeded or not, so the listener
										// hears exactly once per completed upload.
										listener.onDone(rcode, detail);
									}
								}
								else
								{
									// A failed transport passes its own rcode with an empty detail
									// string.
									listener.onDone(rcode, "");
								}
							}
						}
					});
				}
				catch (Throwable localThrowable)
				{
					long l3 = System.currentTimeMillis() - l1;
					LOG.e(TAG, preInfo + "[millis:" + l3 + "] get logo failed(Throwable)", localThrowable);
					// Failures before the upload starts, such as a missing or unreadable file,
					// give code 1 with a null detail rather than the empty string used above.
					if (listener != null)
						listener.onDone(1, null);
				}
				finally
				{
					// Closes the file on every path. A close error is only logged, so it never
					// changes the result already sent.
					if (localRandomAccessFile != null)
					{
						try
						{
							localRandomAccessFile.close();
						}
						catch (IOException localIOException)
						{
							LOG.e(TAG, preInfo + "] close file failed(Throwable)", localIOException);
						}
					}
				}
			}
		});
		return true;
	}

	/**
	 * Posts the bundle's values to a named method through the builder and returns the response as
	 * a Bundle.
	 */
	public boolean doPostHttp(final String method, final Bundle bundle, final OnBundleListener listener) {
		final String preInfo = "doPostHttp "+ "[method:" + method + "][input:" + bundle + "]";
		LOG.d(TAG, preInfo + " start...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long start = System.currentTimeMillis();
				Bundle result = null;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildDoPostHttp(method, bundle);
					agent.execute();
					long elapsed = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						rcode = 0;
						result = agent.getBundle();
						LOG.i(TAG, preInfo + "[millis:" + elapsed + "] doPostHttp code ok");
					}
					else
					{
						rcode = agent.getRcode();
						// A refused request yields an empty Bundle with the server code, while an
						// exception leaves result null with code 1, so listeners must handle both.
						result = new Bundle();
						LOG.e(TAG, preInfo + "[millis:" + elapsed + "] doPostHttp failed(" + rcode + ")");
					}
				}
				catch (Exception e)
				{
					long elapsed = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + elapsed + "] doPostHttp failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(rcode, result);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Same flow as doPostHttp, but the builder targets the full URL given rather than a named
	 * method.
	 */
	public boolean doPostThirdHttp(final String url, final Bundle bundle, final OnBundleListener listener) {
		final String preInfo = "doPostThirdHttp " + "[method:" + url + "][input:" + bundle + "]";
		LOG.d(TAG, preInfo + " start...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long start = System.currentTimeMillis();
				Bundle result = null;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildDoThirdPostHttp(url, bundle);
					agent.execute();
					long elapsed = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						rcode = 0;
						result = agent.getBundle();
						LOG.i(TAG, preInfo + "[millis:" + elapsed + "] doPostThirdHttp code ok");
					}
					else
					{
						rcode = agent.getRcode();
						result = new Bundle();
						LOG.e(TAG, preInfo + "[millis:" + elapsed + "] doPostThirdHttp failed(" + rcode + ")");
					}
				}
				catch (Exception e)
				{
					long elapsed = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + elapsed + "] doPostThirdHttp failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(rcode, result);
					}
				}
			}
		});
		return true;
	}
	
	/**
	 * Exchanges uid and rtkt for an app-specific tkt; tkt is null unless the result code is 0.
	 */
	public boolean login4app(final String uid, final String rtkt, final String appId, final OnLogin4appListener listener) {
		final String preInfo = "[login4app]" + "[uid:" + uid + "][rtkt:...][appId:" + appId + "]";
		LOG.d(TAG, preInfo + " login4app ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				String tkt = null;
				long start = System.currentTimeMillis();
				try
				{
					HTTPAgent agent = localRequestBuilder.buildLogin4app(uid, rtkt, appId);
					agent.execute();
					long elapsed = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						tkt = agent.getString("tkt");
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + elapsed + "] login4app ok(" + uid + ")");
					}
					else
					{
						rcode = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + elapsed + "] login4app failed(" + rcode + ")");
					}
				}
				catch (Exception e)
				{
					long elapsed = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + elapsed + "] login4app failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(rcode, tkt);
					}
				}
			}

		});
		return true;
	}
	
	/**
	 * Fetches third-party access token, uid and cookies for the named app, using the user's ticket
	 * and an existing access token.
	 */
	public boolean getQihooToken(final String appId, final String uid, final String tkt, final String access_token, final String tappName, final OnGetQihooTokenListener listener){
		final String preInfo = "[appid:"+appId+"]"+ "[uid:"+uid+"]" + "[tkt:...]" + "[access_token:...]"+"[tappname:"+tappName+"]";
		LOG.d(TAG, preInfo + " getQihooToken...");
		Executor.execute(new RunNoThrowable(preInfo) {
			 
			@Override
			public void rundo() { 
				// All results start as empty strings, so the listener never gets null unless
				// agent.getString itself returns null on success.
				String qcookie = "";
				String tcookie = "";
				String tuid = "";
				String taccesstoken = "";
				String rtnmsg = "";
				int rcode = 1;
				long start = System.currentTimeMillis();
				try {
					HTTPAgent agent = localRequestBuilder.buildGetQihooToken(appId, uid, tkt, access_token, tappName);
					agent.execute();
					long spends = System.currentTimeMillis() - start;
					if (!agent.ok()) {
						rcode = agent.getRcode();

						LOG.e(TAG, preInfo + "[millis:" + spends + "] getQihooToken failed(" + rcode + ")");

						// qcookie is not reset here, but it is still the empty string it started
						// as.
						tcookie = "";
						tuid = "";
						taccesstoken = "";
						rtnmsg = "";
					} else {
						rcode = 0;
						rtnmsg = agent.getString("rtnmsg");
						taccesstoken = agent.getString("taccesstoken");
						tuid = agent.getString("tuid");
						tcookie = agent.getString("tcookie");
						qcookie = agent.getString("qcookie");
						LOG.i(TAG, preInfo + "[millis:" + spends + "] getQihooToken code ok");
					}
				}
				catch (Exception e) {
					long spends = System.currentTimeMillis() - start;

					LOG.e(TAG, preInfo + "[millis:" + spends + "] getQihooToken failed(Exception)", e);
				} finally {
					if (listener != null)
						listener.onDone(rcode, rtnmsg, taccesstoken, tuid, tcookie,qcookie);
				}
			}

		});
		return true;
	}
	
	/**
	 * Lists the devices bound to the account for the given version, returned as a list of
	 * Bundles.
	 */
	public boolean getBindDevice(final String appId, final String uid, final String tkt, final String version,
			final OnGetBindDeviceListener listener){
		final String preInfo = "[appid:" + appId + "][uid:" + uid + "][tkt:...][version:" + version + "]";
		LOG.d(TAG, preInfo + " get Bind Device  ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				List<Bundle> devices = null;
				int i = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildGetBindDevice(appId, uid, tkt, version);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						i = 0;
						// getBundles turns the response into one Bundle per bound device; the list
						// is set only on success.
						devices = agent.getBundles();
						LOG.i(TAG, preInfo + "[millis:" + millis + "] get Bind Device code ok");
					}
					else
					{
						i = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + millis + "] get Bind Device(" + i + ")");
					}
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + millis + "]  get Bind Device failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(i, devices);
					}
				}
			}
		});
		return true;
	}
	
	/**
	 * Requests call credentials for a phone and returns the uid, phone, jid and pwd from the
	 * response.
	 */
	public boolean getFreeCallInfo(final String appId, final String uid, final String tkt, final String type,
			final String phone, final String loginSource,
			final OnGetFreeCallListener listener) {
		final String preInfo = "[appid:"+appId+"]"+ "[uid:"+uid+"]" + "[tkt:...]" + "[phone:" + phone + "]"+ "[loginSource:" + loginSource + "]"+ "[type:" + type + "]";
		LOG.d(TAG, preInfo + " get Free Call Info...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				String pwd = null;
				String jid = null;
				String resultPhone = null;
				String resultUid = null;
				int result = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildGetFreeCall(appId, uid, tkt, type, phone, loginSource);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (!agent.ok())
					{
						result = agent.getRcode();
						String msg = preInfo + "[millis:" + millis + "] get Free Call Info(" + result + ")";
						LOG.e(TAG, msg);
						// Returning early leaves all four result strings null; the finally block
						// still reports the server code.
						return;
					}
					result = 0;
					resultUid = agent.getString("uid");
					resultPhone = agent.getString("phone");
					jid = agent.getString("jid");
					pwd = agent.getString("pwd");
					String msg = preInfo + "[millis:" + millis + "]get Free Call Info ok";
					LOG.i(TAG, msg);
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					String msg = preInfo + "[millis:" + millis + "] bind Qihoo failed(Exception)";
					LOG.e(TAG, msg, e);
				}
				finally
				{
					if (listener != null)
						listener.onDone(result, resultUid, resultPhone, jid, pwd);
				}
			}
		});
		return true;
	}
	
	/**
	 * Same request and result shape as getQihooToken, built with buildRefreshQihooToken; on
	 * failure the strings are reset to empty.
	 */
	public boolean refreshQihooToken(final String appId, final String uid, final String tkt, final String access_token, final String tappname,
			final OnGetQihooTokenListener listener){
		final String preInfo = "[appid:"+appId+"]"+ "[uid:"+uid+"]" + "[tkt:...]" + "[access_token:...]"+"[tappname:"+tappname+"]";
		LOG.d(TAG, preInfo + " refreshQihooToken...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long start = System.currentTimeMillis();
				String qcookie = "";
				String tcookie = "";
				String tuid = "";
				String taccesstoken = "";
				String rtnmsg = "";
				int i = 1;
				try
				{
					HTTPAgent agent = localRequestBuilder.buildRefreshQihooToken(appId, uid, tkt, access_token, tappname);
					agent.execute();
					long millis = System.currentTimeMillis() - start;
					if (agent.ok())
					{
						i = 0;
						rtnmsg = agent.getString("rtnmsg");
						taccesstoken = agent.getString("taccesstoken");
						tuid = agent.getString("tuid");
						tcookie = agent.getString("tcookie");
						qcookie = agent.getString("qcookie");
						LOG.i(TAG, preInfo + "[millis:" + millis + "] refreshQihooToken code ok");
					}
					else
					{
						i = agent.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + millis + "] refreshQihooToken failed(" + i + ")");
						tcookie = "";
						tuid = "";
						taccesstoken = "";
						rtnmsg = "";
					}
				}
				catch (Exception e)
				{
					long millis = System.currentTimeMillis() - start;
					LOG.e(TAG, preInfo + "[millis:" + millis + "] refreshQihooToken failed(Exception)", e);
				}
				finally
				{
					if (listener != null) {
						listener.onDone(i, rtnmsg, taccesstoken, tuid, tcookie, qcookie);
					}
				}
			}
		});
		return true;
	}
	
	/**
	 * Runs a listener callback either at once on the calling thread or posted to a Handler;
	 * subclasses supply callback() and usually invoke the stored listener from it.
	 */
	public static abstract class CallbackHandler {
		private String prefix = null;
		private Handler handler = null;
		private OnListener listener = null;

		public CallbackHandler(String prefix, Handler handler,
				OnListener listener) {
			this.handler = handler;
			this.prefix = prefix;
			this.listener = listener;
		}

		/**
		 * With no handler the callback runs synchronously inside exec. With a handler it is
		 * posted, and exec returns before the callback runs. In both cases a null listener means
		 * callback() is never called.
		 */
		public void exec() {
			if (handler == null) {
				if (listener != null)
					this.callback();
			} else {
				// The posted task is a RunNoThrowable named with prefix, so the prefix labels it
				// the same way the request tasks are labelled.
				handler.post(new Executor.RunNoThrowable(prefix) {
					@Override
					public void rundo() {
						if (listener != null)
							callback();
					}
				});
			}
		}

		/**
		 * Called only when a listener was supplied, so implementations may assume a non-null
		 * listener.
		 */
		protected abstract void callback();
	}
}
