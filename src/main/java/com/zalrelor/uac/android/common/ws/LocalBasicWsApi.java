package com.zalrelor.uac.android.common.ws;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Base64;
import com.zalrelor.uac.android.common.util.EncryptUtils;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.Executor.RunNoThrowable;
import com.zalrelor.uac.android.common.util.LOG;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class LocalBasicWsApi {
	private static final String TAG = "LocalBasicWsApi";
	public Handler handler = null;
	public LocalRequestBuilder localRequestBuilder = null;
	public Context context = null;
	public interface OnListener {
	}

	public interface OnCommonListener extends OnListener {
		void onDone(int rcode);
	}
	public interface OnGetQihooTokenListener extends OnListener {
		void onDone(int rcode, String id_token, String refresh_token, String access_token,String expires_in, String scope);
	}
	
	public interface OnGetFreeCallListener extends OnListener {
		void onDone(int rcode, String freeCallServerPhone, String gender, String number, String expiredTime);
	}

	public interface OnGetBindDeviceListener extends OnListener {
		void onDone(int rcode,List<Bundle> bindDeviceList);
	}

	public interface OnTotalScoreListener extends OnListener {
		void onDone(int rcode, int totalScore);
	}

	public interface OnDetailScoreInfoListener extends OnListener {
		void onDone(int rcode, int totalScore, int frozenScore, int remainingScore);
	}

	public interface OnExchangeRateListener extends OnListener {
		void onDone(int rcode, int exchangeRate);
	}

	public interface OnUploadLogoListener extends OnListener {
		void onDone(int rcode, String url);
	}

	public interface OnLoginListener extends OnListener {
		void onDone(int rcode, String uid, String tkt);
	}
	public interface OnQihooLoginListener extends OnListener {
		void onDone(int rcode, String uid, String phoneInputState,
				String stokenInputState);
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

	public interface OnCaptchaListener extends OnListener {
		void onDone(int rcode, byte[] key);
	}

	public interface OnTokenListener extends OnListener {
		void onDone(int rcode, String access_token, String refresh_token,
				String openid, long expires_in);
	}

	public LocalBasicWsApi(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.localRequestBuilder = LocalRequestBuilder.create(context);
	}

	public boolean login(final String domain, final String account,
			final String pwd, final String appId,
			final OnLoginListener listener) {
		final String pwdMd5 = EncryptUtils.getMD5String(pwd);
		final String preInfo = "[login]" + "[account:" + account + "][pwd:"
				+ "..." + "][appId:" + appId + "]";
		LOG.d(TAG, preInfo + " login ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				String tktSn = null;
				String uid = null;
				try {
					HTTPAgent requester = localRequestBuilder.buildLogin(
							domain, account, pwdMd5, appId);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] login failed(" + rcode + ")");
					} else {
						uid = requester.getString("uid", null);
						tktSn = requester.getString("tkt", null);
						rcode = 0;
						LOG.i(TAG,preInfo + "[millis:" + t + "] login ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG,preInfo + "[millis:" + t+ "] login failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, uid, tktSn);
				}
			}

		});
		return true;
	}
	
	public boolean LoginByQihoo(final String alexaid, final String qId, final String appId, final String tappName, final String tappId,final String tuseInfo , final String tauthToken,final OnQihooLoginListener listener) {
		final String preInfo = "[appid:"+appId+"]"+"[tappname:"+tappName+"]" + "[tappid:" + tappId + "][tuseinfo:"+tuseInfo+"]" ;
		LOG.d(TAG, preInfo + " Login By Qihoo  ...");
		Executor.execute(new RunNoThrowable(preInfo) { 
			 
			@Override
			public void rundo() { 
				int rcode = 1;
				long t = System.currentTimeMillis();
				
				String uid = null;
				String tktinputState = null;
				String stokenInputState = null;
				try {
					HTTPAgent requester = localRequestBuilder.buildQihooLogin(appId, tappName, tappId, tuseInfo,tauthToken);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode(); 
						LOG.i(TAG, preInfo + "[millis:" + t + "] Login By Qihoo failed(" + rcode + ")");
					} else {
						uid = requester.getString("uid", null);
						tktinputState = requester.getString("tktinputState", null);
						stokenInputState = requester.getString("stokenInputState", null);
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t + "] Login By Qihoo ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:"+t+"] Login By Qihoo failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, uid, tktinputState, stokenInputState);
				}
			}

		});
		return true;
	}
	
	 
	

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
				long t = System.currentTimeMillis();
				int rcode = 1;
				try {
					HTTPAgent requester = localRequestBuilder.buildLogout(
							uid, tkt, _pwd, appId);
					requester.execute();
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] logout failed(" + rcode + ")");
					} else {
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] logout ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] logout failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}

		});
		return true;
	}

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
				long t = System.currentTimeMillis();
				int rcode = 1;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildFindpwdPhoneGetActivateCodeSafe(country,
									phone, appId, captchaKey, captchaCode);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] findpwd phone get activate code Safe failed("
								+ rcode + ")");
					} else {
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] findpwd phone get activate code Safe ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo
							+ "[millis:"
							+ t
							+ "] findpwd phone get activate code Safe failed(Exception)",
							ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}

		});
		return true;
	}

	public boolean findpwdPhoneSetPwd(final String countryId,
			final String phone, final String activateCode, final String pwd,
			final String appId, final OnCommonListener listener) {
		final String _pwd = EncryptUtils.getMD5String(pwd);
		final String preInfo = "[phone:" + phone + "][activateCode:...][pwd:...][appId:" + appId + "]";
		LOG.d(TAG, preInfo + " findpwd phone set pwd ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long t = System.currentTimeMillis();
				int rcode = 1;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildFindpwdPhoneSetpwd(countryId, phone,
									activateCode, _pwd, appId);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] findpwd phone set pwd failed(" + rcode
								+ ")");
					} else {
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] findpwd phone set pwd ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] findpwd phone set pwd failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}
		});
		return true;
	}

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
				long t = System.currentTimeMillis();
				int rcode = 1;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildChangePassword(uid, tkt, oldPwdMd5,
									newPwdMd5, appId);
					requester.execute();
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] change password failed(" + rcode + ")");
					} else {
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] change password ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] change password failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}
		});
		return true;
	}

	public boolean getExchangeRate(final String uid, final String tkt,
			final String appId, final OnExchangeRateListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "]";
		LOG.d(TAG, preInfo + " get exchange rate ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long t = System.currentTimeMillis();
				int rcode = 1, exchangeRate = -1;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetExchangeRate(uid, tkt, appId);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] get exchange rate failed(" + rcode + ")");
					} else {
						exchangeRate = requester.getInt("exchangeRate", -1);
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] get exchange rate ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] get exchange rate failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, exchangeRate);
				}
			}
		});
		return true;
	}

	public boolean getDetailScoreInfo(final String uid, final String tkt,
			final String appId, final OnDetailScoreInfoListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "]";
		LOG.d(TAG, preInfo + " get detail score info ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long t = System.currentTimeMillis();
				int rcode = 1, totalScore = -1, frozenScore = -1, remainingScore = -1;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetDetailScoreInfo(uid, tkt, appId);
					requester.execute();
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] get detail score info failed(" + rcode
								+ ")");
					} else {
						totalScore = requester.getInt("totalScore", -1);
						frozenScore = requester.getInt("frozenScore", -1);
						remainingScore = requester.getInt("remainingScore", -1);
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] get detail score info ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] get detail score info failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, totalScore, frozenScore,
								remainingScore);
				}
			}
		});
		return true;
	}

	public boolean getTotalScore(final String uid, final String tkt,
			final String appId, final OnTotalScoreListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "]";
		LOG.d(TAG, preInfo + " get total score ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long t = System.currentTimeMillis();
				int rcode = 1, totalScore = -1;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetTotalScore(uid, tkt, appId);
					requester.execute();
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] get total score failed(" + rcode + ")");
					} else {
						totalScore = requester.getInt("totalScore", -1);
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t + "] get total score ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] get total score failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, totalScore);
				}
			}
		});
		return true;
	}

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
				long t = System.currentTimeMillis();
				try {
					HTTPAgent requester = localRequestBuilder
							.buildUpdateDeviceId(uid, tkt, newDevId, oldDevId, appId);
					requester.execute();
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] update DeviceId failed(" + rcode + ")");
					} else {
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t + "] update DeviceId ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] update DeviceId failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}
		});
		return true;
	}
 

	public boolean checkPassword(final String uid,
			final String account, final String password, final String appId,
			final OnCommonListener listener) {
		final String pwdmd5 = EncryptUtils.getMD5String(password);
		final String preInfo = "[checkPassword]" + "[uid:" + uid + "]"
				+ "[account:" + account + "]" + "[pwd:...]"
				+ "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + " check password ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long t = System.currentTimeMillis();
				int rcode = 1;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildCheckPassword(uid, account, pwdmd5, appId);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] check password failed(" + rcode + ")");
					} else {
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] check password ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] check password failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}
		});
		return true;
	}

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
				long t = System.currentTimeMillis();
				int rcode = 1;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildCheckTKT(uid, account, tkt, appId);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] check tkt failed(" + rcode + ")");
					} else {
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] check tkt ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] check tkt failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode);
				}
			}
		});
		return true;
	}

	public boolean getAuthCode(final String uid, final String tkt,
			final String appId, final String scope,
			final OnAuthCodeListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "][scope:" + scope + "]";
		LOG.d(TAG, preInfo + " get auth code ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				String code = null;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetAuthCode(uid, tkt, appId, scope);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] get auth code failed(" + rcode + ")");
					} else {
						code = requester.getString("code", null);
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] get auth code ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] get auth code failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, code);
				}
			}
		});
		return true;
	}

	public boolean getCode4Pay(final String uid, final String tkt,
			final String appId, final OnAuthCodeListener listener) {
		final String preInfo = "[uid:" + uid + "][tkt:...][appId:"
				+ appId + "]";
		LOG.d(TAG, preInfo + " get auth code 4 Pay...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				String code = null;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetPayCode(uid, tkt, appId);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] get auth code failed(" + rcode + ")");
					} else {
						code = requester.getString("code", null);
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] get auth code ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] get auth code failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, code);
				}
			}
		});
		return true;
	}

	public boolean getUserLogo(final String uid, final String logoUrl,
			final OnGetUserLogoListener listener) {
		final String preInfo = "[logoUrl:" + logoUrl + "]" + "[uid:" + uid
				+ "]";
		LOG.d(TAG, preInfo + " get User Logo ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long t = System.currentTimeMillis();
				int rcode = 1;
				String logo = null;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetUserLogo(logoUrl);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] get user logo failed(" + rcode + ")");
					} else {
						logo = requester.getString("logo", null);
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] get user logo ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] get user logo failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, logo);
				}
			}
		});
		return true;
	}

	public boolean downLogo(final String logoUrl,
			final OnDownLogoListener listener) {
		final String preInfo = "[logoUrl:" + logoUrl + "]";
		LOG.d(TAG, preInfo + " download logo ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long t = System.currentTimeMillis();
				int rcode = 1;
				byte[] logo = null;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildDownLogo(logoUrl);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] download logo failed(" + rcode + ")");
					} else {
						logo = requester.getData();
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t + "] download logo ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] download logo failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, logo);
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
				int rcode = 1;
				long t = System.currentTimeMillis();
				Bundle bundleInfo = new Bundle();
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetBasicUserInfo(uid, tkt, appId);
					requester.execute();
					
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] get basic user info failed(" + rcode + ")");
					} else {
						bundleInfo = requester.getValues();
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] get basic user info ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] get basic user info failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, bundleInfo);
				}
			}
		});
		return true;
	}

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
				int rcode = 1;
				long t = System.currentTimeMillis();
				byte[] captcha = null;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetCaptchaImg(appId, captchaKey, width,
									height, length);
					requester.execute();
					t = System.currentTimeMillis() - t;
					if (requester.ok()) {
						captcha = requester.getData();
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] getCaptchaImg ok");
					} else {
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] getCaptchaImg failed(" + rcode + ")");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] getCaptchaImg failed(Excepiton)", ex);
				} finally {
					listener.onDone(rcode, captcha);
				}
			}
		});
		return true;
	}

	public boolean getAppInfo(final String appId,
			final OnBundleListener listener) {
		final String preInfo = "[getAppInfo]" + "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + " get appInfo ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				Bundle bundleInfo = new Bundle();
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetAppInfo(appId);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] get appinfo failed(" + rcode + ")");
					} else {
						bundleInfo = requester.getValues();
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] get appinfo ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] get appinfo failed(Exception)");
				} finally {
					if (listener != null)
						listener.onDone(rcode, bundleInfo);
				}
			}
		});
		return true;
	}

	public boolean checkAuthorized(final String uid, final String appId,
			final String scope, final OnCommonListener listener) {
		final String preInfo = "[checkAuthorized]" + "[uid:" + uid + "]"
				+ "[appId:" + appId + "]" + "[scope:" + scope + "]";
		LOG.d(TAG, preInfo + "] check authorized ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				try {
					HTTPAgent requester = localRequestBuilder
							.buildCheckAuthorized(uid, appId, scope);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] check authorized failed(" + rcode + ")");
					} else {
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] check authorized ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] check authorized failed(Exception)", ex);
				} finally {
					if (listener != null) {
						listener.onDone(rcode);
					}
				}
			}
		});
		return true;
	}

	public boolean checkToken(final String openid, final String accessToken,
			final String appId, final OnCommonListener listener) {
		final String preInfo = "[checkToken]" + "[openid:" + openid + "]"
				+ "[access_token:...]" + "[appId:" + appId
				+ "]";
		LOG.d(TAG, preInfo + " check token ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				try {
					HTTPAgent requester = localRequestBuilder
							.buildCheckToken(openid, accessToken, appId);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] check token failed(" + rcode + ")");
					} else {
						rcode = 0; 
						LOG.i(TAG, preInfo + "[millis:" + t + "] check token ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] check token failed(Exception)", ex);
				} finally {
					if (listener != null) {
						listener.onDone(rcode);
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
				int rcode = 1;
				long t = System.currentTimeMillis();
				String accessToken = null, refreshToken = null, openid = null;
				long expiresIn = 0L;
				try {
					HTTPAgent requester = localRequestBuilder
							.buildGetTokenImplicit(uid, tkt, appId, scope);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t
								+ "] get token failed(" + rcode + ")");
					} else {
						accessToken = requester.getString("access_token", null);
						refreshToken = requester.getString("refresh_token",
								null);
						openid = requester.getString("openid", null);
						expiresIn = requester.getLong("expires_in", 0);
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t + "] get token ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] get token failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, accessToken, refreshToken,
								openid, expiresIn);
				}
			}
		});
		return true;
	}

	public boolean updateHeadImage(final String uid, final String tkt,
			final String key, final String value, final String appId,
			final OnBundleListener listener) {
		final String preInfo = "[updateHeadImage]" + "[uid:" + uid + "]"
				+ "[tkt:...]" + "[key:" + key + "]" + "[value:" + value
				+ "]" + "[appId:" + appId + "]";
		LOG.d(TAG, preInfo + "update user head image...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				Bundle result = new Bundle();
				try {
					HTTPAgent requester = localRequestBuilder
							.buildUpdateHeadImage(uid, tkt, key, value, appId);
					requester.execute();
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t
								+ "] update headimage failed(" + rcode + ")");
					} else {
						result = requester.getValues();
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t + "] update headimage ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t
							+ "] update headimage failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, result);
				}
			}
		});
		return true;
	}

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

	public boolean uploadLogo(final String uid, final String tkt, final String filename, final OnUploadLogoListener listener) {
		final String preInfo = "[uid:"+uid+"]" + "[tkt:...]" + "[logoUrl:" + filename + "]";
		LOG.d(TAG, preInfo + " upload logo ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long beginTime = System.currentTimeMillis();
				int rcode = 1;
				String url = null;
				try {
					HTTPAgent requester = localRequestBuilder.buildUploadLogo(tkt, uid, filename);
					requester.execute();
					beginTime = System.currentTimeMillis() - beginTime;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + beginTime + "] upload logo failed("+rcode+")");
					} else {
						url = requester.getString("logopath", null);
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + beginTime + "] upload logo ok");
					}
				} catch (Exception ex) {
					beginTime = System.currentTimeMillis() - beginTime;
					LOG.e(TAG, preInfo + "[millis:" + beginTime + "] upload logo Excepiton");
				} finally {
					if (listener != null)
						listener.onDone(rcode, url);
				}
			}
		});
		return true;
	}

	public boolean doPostHttp(final String method, final Bundle bundle, final OnBundleListener listener) {
		final String preInfo = "doPostHttp "+ "[method:" + method + "][input:" + bundle + "]";
		LOG.d(TAG, preInfo + " start...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long beginTime = System.currentTimeMillis();
				int rcode = 1;
				Bundle result = new Bundle();
				try {
					HTTPAgent requester = localRequestBuilder.buildDoPostHttp(method, bundle);
					requester.execute();
					beginTime = System.currentTimeMillis() - beginTime;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:"+beginTime+"] Failed ("+ rcode + ")");
					} else {
						result = requester.getValues();
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:"+beginTime+"] OK");
					}
				} catch (Exception ex) {
					beginTime = System.currentTimeMillis() - beginTime;
					LOG.e(TAG, preInfo + "[millis:"+beginTime+"] Failed - Exception",ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, result);
				}
			}
		});
		return true;
	}

	public boolean doPostThirdHttp(final String url, final Bundle bundle, final OnBundleListener listener) {
		final String preInfo = "doPostThirdHttp " + "[method:" + url + "][input:" + bundle + "]";
		LOG.d(TAG, preInfo + " start...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long beginTime = System.currentTimeMillis();
				int rcode = 1;
				Bundle result = new Bundle();
				try {
					HTTPAgent requester = localRequestBuilder.buildDoPostThirdHttp(url, bundle);
					requester.execute();
					beginTime = System.currentTimeMillis() - beginTime;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:"+beginTime+"] Failed ("+ rcode + ")");
					} else {
						result = requester.getValues();
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:"+beginTime+"] OK");
					}
				} catch (Exception ex) {
					beginTime = System.currentTimeMillis() - beginTime;
					LOG.e(TAG, preInfo + "[millis:"+beginTime+"] Failed - Exception",ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, result);
				}
			}
		});
		return true;
	}
	
	public boolean login4app(final String uid, final String rtkt, final String appId, final OnLogin4appListener listener) {
		final String preInfo = "[login4app]" + "[uid:" + uid + "][rtkt:...][appId:" + appId + "]";
		LOG.d(TAG, preInfo + " login4app ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				int rcode = 1;
				long t = System.currentTimeMillis();
				String tktSn = null;
				try { 
					HTTPAgent requester = localRequestBuilder.buildLogin4app(uid, rtkt, appId);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (requester.ok()) {
						rcode = 0;
						tktSn = requester.getString("tkt", null);
						LOG.i(TAG, preInfo + "[millis:" + t + "] login4app ok");
					} else {
						rcode = requester.getRcode();
						LOG.i(TAG, preInfo + "[millis:" + t + "] login4app failed(" + rcode + ")");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t + "] login4app failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, tktSn);
				}
			}

		});
		return true;
	}
	
	public boolean getQihooToken(final String appId, final String uid, final String tkt, final String access_token, final String tappName, final OnGetQihooTokenListener listener){
		final String preInfo = "[appid:"+appId+"]"+ "[uid:"+uid+"]" + "[tkt:...]" + "[access_token:...]"+"[tappname:"+tappName+"]";
		LOG.d(TAG, preInfo + " getQihooToken...");
		Executor.execute(new RunNoThrowable(preInfo) {
			 
			@Override
			public void rundo() { 
				int rcode = 1;
				long t = System.currentTimeMillis();
				String id_token = null;
				String expires_in = null;
				String accessToken = null;
				String refresh_token = null;
				String scope = null;
				try {
					HTTPAgent requester = localRequestBuilder.buildGetQihooTokenRequester(appId, uid, tkt, access_token, tappName);
					requester.execute();

					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode(); 
						LOG.i(TAG, preInfo + "[millis:" + t + "] getQihooToken failed(" + rcode + ")");
					} else {
						id_token = requester.getString("id_token", null);
						expires_in = requester.getString("expires_in", null);
						accessToken = requester.getString("access_token", null);
						refresh_token = requester.getString("refresh_token", null);
						scope = requester.getString("scope", null);
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t + "] getQihooToken ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:"+t+"] getQihooToken failed(Exception)", ex);
				} finally {
					if (listener != null)
						listener.onDone(rcode, id_token,refresh_token,accessToken,expires_in,scope);
				}
			}

		});
		return true;
	}
	
	public boolean getBindDevice(final String appId, final String uid, final String tkt, final String version,
			final OnGetBindDeviceListener listener){
		final String preInfo = "[appid:" + appId + "][uid:" + uid + "][tkt:...][version:" + version + "]";
		LOG.d(TAG, preInfo + " get Bind Device  ...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long t = System.currentTimeMillis();
				int rcode = 1;
				List<Bundle> list = null;
				try {
					HTTPAgent requester = localRequestBuilder.getBindDeviceList(appId, uid, tkt, version);
					requester.execute();
					t = System.currentTimeMillis() - t;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + t + "] get bind device list failed("+ rcode + ")");
					} else {
						list = requester.getList();
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + t + "] get bind device list ok");
					}
				} catch (Exception ex) {
					t = System.currentTimeMillis() - t;
					LOG.e(TAG, preInfo + "[millis:" + t + "] get bind device list Excepiton");
				} finally {
					if (listener != null)
						listener.onDone(rcode, list);
				}
			}
		});
		return true;
	}
	
	public boolean getFreeCallInfo(final String appId, final String uid, final String tkt, final String type,
			final String phone, final String loginSource,
			final OnGetFreeCallListener listener) {
		final String preInfo = "[appid:"+appId+"]"+ "[uid:"+uid+"]" + "[tkt:...]" + "[phone:" + phone + "]"+ "[loginSource:" + loginSource + "]"+ "[type:" + type + "]";
		LOG.d(TAG, preInfo + " get Free Call Info...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long beginTime = System.currentTimeMillis();
				int rcode = 1;
				String freeCallServerPhone4Return = null;
				String number = null;
				String gender = null;
				String expiredTime = null;
				try {
					HTTPAgent requester = localRequestBuilder.getFreeCallList(appId, uid, tkt, type, phone, loginSource);
					requester.execute();
					beginTime = System.currentTimeMillis() - beginTime;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + beginTime + "] get Free Call Info failed("+rcode+")");
					} else {
						freeCallServerPhone4Return = requester.getString("freeCallServerPhone", null);
						number = requester.getString("number", null);
						gender = requester.getString("gender", null);
						expiredTime = requester.getString("expiredTime", null);
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + beginTime + "] get Free Call Info ok");
					}
				} catch (Exception ex) {
					beginTime = System.currentTimeMillis() - beginTime;
					LOG.e(TAG, preInfo + "[millis:" + beginTime + "] get Free Call Info Excepiton");
				} finally {
					if (listener != null)
						listener.onDone(rcode, freeCallServerPhone4Return,gender,number,expiredTime);
				}
			}
		});
		return true;
	}
	
	public boolean refreshQihooToken(final String appId, final String uid, final String tkt, final String access_token, final String tappname,
			final OnGetQihooTokenListener listener){
		final String preInfo = "[appid:"+appId+"]"+ "[uid:"+uid+"]" + "[tkt:...]" + "[access_token:...]"+"[tappname:"+tappname+"]";
		LOG.d(TAG, preInfo + " refreshQihooToken...");
		Executor.execute(new RunNoThrowable(preInfo) {
			@Override
			public void rundo() {
				long beginTime = System.currentTimeMillis();
				int rcode = 1;
				String id_token = null;
				String expires_in = null;
				String accessToken = null;
				String refresh_token = null;
				String scope = null;
				try {
					HTTPAgent requester = localRequestBuilder.refreshQihooTokenRequester(appId, uid, tkt, access_token, tappname);
					requester.execute();
					beginTime = System.currentTimeMillis() - beginTime;
					if (!requester.ok()) {
						rcode = requester.getRcode();
						LOG.e(TAG, preInfo + "[millis:" + beginTime + "] refresh Qihoo Token failed("+rcode+")");
					} else {
						id_token = requester.getString("id_token", null);
						expires_in = requester.getString("expires_in", null);
						accessToken = requester.getString("access_token", null);
						refresh_token = requester.getString("refresh_token", null);
						scope = requester.getString("scope", null);
						rcode = 0;
						LOG.i(TAG, preInfo + "[millis:" + beginTime + "] refresh Qihoo Token ok");
					}
				} catch (Exception ex) {
					beginTime = System.currentTimeMillis() - beginTime;
					LOG.e(TAG, preInfo + "[millis:" + beginTime + "] refresh Qihoo Token Excepiton");
				} finally {
					if (listener != null)
						listener.onDone(rcode, id_token,refresh_token,accessToken,expires_in,scope);
				}
			}
		});
		return true;
	}
	
	public static abstract class CallbackHandler {
		private String prefix = null;
		private Handler handler = null;
		OnListener listener = null;

		public CallbackHandler(String prefix, Handler handler,
				OnListener listener) {
			this.handler = handler;
			this.prefix = prefix;
			this.listener = listener;
		}

		public void exec() {
			if (handler == null) {
				if (listener != null)
					this.callback();
			} else {
				handler.post(new Executor.RunNoThrowable(prefix) {
					@Override
					public void rundo() {
						callback();
					}
				});
			}
		}

		protected abstract void callback();
	}
}
