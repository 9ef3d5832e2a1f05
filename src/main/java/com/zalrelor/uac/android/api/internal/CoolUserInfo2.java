/*
 * Implements the UserInfo account operations by checking the values pulled from each input Bundle
 * and passing the work to one shared LocalBasicWsApi instance. The operations cover profile reads,
 * photo fetches, password, nickname, item and head image changes, token exchange, free-call
 * credentials, bound devices and device ID sync. Results come back later through listener
 * callbacks as Bundles or ErrInfo codes, while most public methods return an int right away: 0
 * once a request is issued, or the code they rejected the input with. Some flows chain several
 * calls. The free-call and bind lookups read the stored login ticket from LocalComplexProvider,
 * query a phone over QucRpc, and fall back to getBasicUserInfo. A local head image is uploaded
 * first, and the path it returns then feeds the URL update. The device ID sync reads the
 * bound-device list with the refresh ticket before deciding whether to update the server.
 */
package com.zalrelor.uac.android.api.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;
import com.zalrelor.uac.android.api.ResultFuture;
import com.zalrelor.uac.android.api.ResultFutureHandler;
import com.zalrelor.uac.android.api.provider.LocalComplexProvider;
import com.zalrelor.uac.android.api.support.UserInfo;
import com.zalrelor.uac.android.common.provider.Provider;
import com.zalrelor.uac.android.common.provider.RTKTEntity;
import com.zalrelor.uac.android.common.provider.TKTEntity;
import com.zalrelor.uac.android.common.util.Device;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.FLOG;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.SystemUtils;
import com.zalrelor.uac.android.common.util.TextUtils;
import com.zalrelor.uac.android.common.util.ValidUtils;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi.OnBundleListener;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi.OnCommonListener;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi.OnGetBindDeviceListener;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi.OnGetFreeCallListener;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi.OnGetQihooTokenListener;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi.OnGetUserLogoListener;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi.OnTokenListener;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi.OnUploadLogoListener;
import com.qihoo360.accounts.api.CoreConstant;
import com.qihoo360.accounts.api.auth.QucRpc;
import com.qihoo360.accounts.api.auth.i.IQucRpcListener;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;
import com.qihoo360.accounts.api.auth.p.model.RpcResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The only state across calls is the wsApi instance, so every request from one object goes through
 * the same web-service client.
 */
public class CoolUserInfo2 implements UserInfo {
	
	private final static String TAG = "CoolUserInfo2" ;
	/**
	 * Built once in the constructor and used by every network method below.
	 */
	private LocalBasicWsApi wsApi = null ;
	public CoolUserInfo2(Context context){
		wsApi = new LocalBasicWsApi(context, null) ;
	}
	@Override
	public ResultFuture<Bundle> getBasicUserInfoSync(Bundle input,
			Handler handler, OnResultListener listener) {
		String uid = KVUtils.get(input, "uid");
		String tkt = KVUtils.get(input, "tkt");
		String appId = KVUtils.get(input, "appId");
		
		// The prefix is only used to tag log lines and the future, so it carries only appId and
		// uid.
		final String prefix = "[3.1.0][getBasicUserInfoSync][appId:"+appId+"][uid:"+uid+"]";
		// The future is built before validation so that a rejected input is also reported through
		// it, and the caller always receives the same object that the callback later completes.
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		// A missing uid, tkt or appId ends the call at once, and no request is sent.
		if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(tkt) || TextUtils.isEmpty(appId)){
			future.onError(new ErrInfo(4017));
			return future;
		}
		
		LOG.d(TAG, prefix + " get basic user info sync ..." );
		// The request is asynchronous, so the future is returned before onDone runs, and it is
		// completed from inside that callback.
		wsApi.getBasicUserInfo(uid, tkt, appId, new OnBundleListener() {
			
			@Override
			public void onDone(int rcode, Bundle result) {
				LOG.i(TAG, prefix + " get basic user info sync(" + rcode + "," + result + ")" );
				
				if(future != null){
					if(rcode == 0){
						future.onResult(result);
					}else{
						future.onError(new ErrInfo(rcode));
					}
				}
					
			}
		});
		
		return future;
	}
	@Override
	public int getBasicUserInfo(final Bundle bundle, final OnUserInfoListener listener) {
		
		// Goes through doPostHttp, so the input bundle also gains the lowercase "appid" key before
		// it is sent.
		return doPostHttp("user/get_basic_user_info", bundle, listener);
	}
	
	@Override
	public int getDetailUserInfo(final Bundle bundle,
			final OnUserInfoListener listener) {
		
		// Same route as getBasicUserInfo; only the method path differs.
		return doPostHttp("user/get_detail_user_info", bundle, listener);
	}
	
	@Override
	public int getUserPhoto(Bundle bundle, final OnUserInfoListener listener) {
		String uid = KVUtils.get(bundle, "uid") ;
		String photoUrl = KVUtils.get(bundle, "logo_url") ;
		// "headimage" is read only when "logo_url" is empty, so a bundle with both keys uses
		// "logo_url".
		if(TextUtils.empty(photoUrl)){
			photoUrl = KVUtils.get(bundle, "headimage") ;
		}
		
		final String prefix = "[getCachePhoto][uid:"+uid+"][photoUrl:"+photoUrl+"]";
		
		if(TextUtils.isEmpty(uid, photoUrl) ){
			if(listener!=null){
				listener.onError(new ErrInfo(4017));
				return 4017 ;
			}
		}
		
		LOG.d(TAG, prefix + "do stsrt get Cache Photo info");
		wsApi.getUserLogo(uid, photoUrl, new OnGetUserLogoListener() {
			
			@Override
			public void onDone(int rcode, String photoPath) {
				LOG.i(TAG, prefix + " get Cache Photo info( rcode:" + rcode + ", photoPath:" + photoPath + ")");
				if(listener != null){
					// On success the same local path goes under both "localAvatarUrl" and
					// "logo_path", so readers of either key see the same file.
					Bundle result = new Bundle();
					if(rcode == 0){
						result.putString("localAvatarUrl", photoPath);
						result.putString("logo_path", photoPath);
						listener.onResult(result);
					}else{
						listener.onError(new ErrInfo(rcode));
					}
				}
			}
		});
		
		// The 0 only means the fetch was started; the photo path or error reaches the listener
		// later.
		return 0 ;
	}
	@Override
	public int changeUserInfo(Bundle bundle, final OnUserInfoListener listener) {
		String uid = KVUtils.get(bundle, "uid") ;
		String tkt = KVUtils.get(bundle, "tkt") ;
		String appId = KVUtils.get(bundle, "appId") ;
		// "changetype" picks the branch: "password" changes the password, and "userinfo" goes on
		// to dispatch on "userinfo_key".
		String type = KVUtils.get(bundle, "changetype") ;
		
		final String prefix = " change UserInfo [uid:"+uid+"][appId:"+appId+"]][changeType:" + type + "]";
		
		if(TextUtils.equal(type, "password")){
			String oldpassword = KVUtils.get(bundle, "oldpassword") ;
			String newpassword = KVUtils.get(bundle, "newpassword") ;
			
			if(TextUtils.isEmpty(uid, tkt, appId, oldpassword, newpassword)){
				if(listener!=null){
					listener.onError(new ErrInfo(4017));
					return 4017 ;
				}
			}
			
			// The password values are kept out of the log line on purpose, with placeholders
			// written in their place.
			LOG.i(TAG, prefix + "[oldPassword : ... ][newPassword : ... ]start...");
			wsApi.changePassword(uid, tkt, oldpassword, newpassword, appId, new OnCommonListener() {
				
				@Override
				public void onDone(int rcode) {
					LOG.i(TAG, prefix + " change Password ( rode:" + rcode + ")");
					if(listener != null){
						Bundle result = new Bundle(); 
						if(rcode == 0){
							result.putInt("code", 0);
							listener.onResult(result);
						}else{
							listener.onError(new ErrInfo(rcode));
						}
					}
				}
			});
		}else if(TextUtils.equal(type, "userinfo")){
			// For "userinfo" the item name and its new value travel as a key/value pair, so one
			// branch serves head image, nickname and every other item.
			String key = KVUtils.get(bundle, "userinfo_key") ;
			String value = KVUtils.get(bundle, "userinfo_value") ;
			
			LOG.i(TAG, prefix + "[key : " + key + " ][value : " + value + " ]start...");
			
			if(TextUtils.isEmpty(uid, tkt, type, appId, key, value)){
				if(listener!=null){
					listener.onError(new ErrInfo(4017));
					return 4017 ;
				}
			}else if(TextUtils.equal(key, "headimage")){ //分别处理头像 与其他项目不同
				final OnUserInfoListener onUserInfoListener = listener;
				// The local-file check runs before the URL check, so a value that is an existing
				// local path is always uploaded rather than treated as a link.
				if( ValidUtils.isLoaclFileExists(value) ){
					changUserPhotoFromLocal(appId, uid, tkt, value, onUserInfoListener);
				}else if (ValidUtils.isUrlValid(value)) {
					changUserPhotoFromNet(appId, uid, tkt, value, onUserInfoListener);
				}else {
					LOG.e(TAG, prefix + "changUserPhoto error photo is not url&local");
					onUserInfoListener.onError(new ErrInfo(4017));
					return 4017 ;
				}
			}else if(TextUtils.equal(key, "nickname")){
				LOG.d(TAG, prefix + "do change nickname info");
				// Nickname uses its own web-service call instead of the generic item update below.
				wsApi.changNickname(appId, uid, tkt, value, new OnCommonListener() {
					
					@Override
					public void onDone(int rcode) {
						LOG.i(TAG, prefix + " change User Info nickname ( rode:" + rcode + ")");
						if(listener != null){
							Bundle result = new Bundle(); 
							if(rcode == 0){
								result.putInt("code", 0);
								listener.onResult(result);
							}else{
								listener.onError(new ErrInfo(rcode));
							}
						}
					}
				});
			}else {
				LOG.d(TAG, prefix + "do other user info");
			    // Any key other than "headimage" or "nickname" is sent to the server as it stands,
			    // with its value.
			    wsApi.updateUserItem(uid, tkt, key, value, appId, new OnCommonListener() {
					
					@Override
					public void onDone(int rcode) {
						LOG.i(TAG, prefix + " change User Info Other UserItem ( rode:" + rcode + ")");
						if(listener != null){
							Bundle result = new Bundle(); 
							if(rcode == 0){
								result.putInt("code", 0);
								listener.onResult(result);
							}else{
								listener.onError(new ErrInfo(rcode));
							}
						}
					}
				});
			}
		}
		
		return 0;
	}
	
	/**
	 * Uploads the local file first, then hands the server path from the upload response to
	 * changUserPhotoFromNet, so the listener gets its single result only after both steps finish.
	 */
	private void changUserPhotoFromLocal(final String appId, final String uid, final String tkt, final String localPath, final OnUserInfoListener listener){
		
		final String prefix = " changUserPhotoFromLocal [uid:"+uid+"][appId:"+appId+"][tkt:...][localPath:"+localPath+"]";
		
		LOG.d(TAG, prefix + "do chang user photo from local");
		
		wsApi.uploadLogo(uid, tkt, localPath, new OnUploadLogoListener(){
			@Override
			public void onDone(int rcode, String detail) {
				LOG.i(TAG, prefix + " changUserPhotoFromLocal ( rode:" + rcode + "detail:" + detail +")");
				if(listener != null){
					if(rcode == 0 && !TextUtils.isEmpty(detail)){
						try {
							// The upload detail is read as a JSON array, and only the "path" of
							// its first element is used; e.g. [{"path":"p1"},{"path":"p2"}] sets
							// the head image to p1.
							JSONArray jsonArray = new JSONArray(detail);
							int pathsSize = jsonArray.length();
							if (pathsSize > 0) {
								JSONObject json = jsonArray.getJSONObject(0);
								String path = json.getString("path");
								changUserPhotoFromNet(appId, uid, tkt, path, listener);
							} else {
								// An empty array leaves no path to apply, so this is reported as
								// error 4001, the same code used when parsing fails.
								listener.onError(new ErrInfo(4001));
							}
						} catch (Throwable e) {
							listener.onError(new ErrInfo(4001));
							LOG.e(TAG, prefix + "changUserPhotoFromLocal error" + e);
						}
					}else{
						listener.onError(new ErrInfo(rcode));
					}
				}
			}
		});
	}
	
	/**
	 * The final step of both head image flows: it stores photoPath, a URL or the uploaded path, as
	 * the "headimage" item and reports {"code":0} on success.
	 */
	final void changUserPhotoFromNet(final String appId, final String uid, final String tkt, final String photoPath, final OnUserInfoListener listener){
		final String prefix = " changUserPhotoFromNet [uid:"+uid+"][appId:"+appId+"][tkt:...][localPath:"+photoPath+"]";
		
		LOG.d(TAG, prefix + "do chang user photo from net");
		
		// The server's result Bundle is not passed on; the listener only ever sees a fresh
		// {"code":0} bundle.
		wsApi.updateHeadImage(uid, tkt, "headimage", photoPath, appId, new OnBundleListener() {
			
			@Override
			public void onDone(int rcode, Bundle result) {
				LOG.i(TAG, prefix + " change User Info headimage ( rode:" + rcode + ")");
				if(rcode == 0){
					Bundle bundle = new Bundle(); 
					bundle.putInt("code", 0);
					listener.onResult(bundle);
				}else{
					listener.onError(new ErrInfo(rcode));
				}
			}
		});
	}
	
	/**
	 * Reads the stored ticket for appId and branches on its login source: "360" first asks QucRpc
	 * for a phone, while "qiku" goes straight to the free-call request with an empty phone.
	 */
	@Override
	public void getFreeCall(final Context context,final String appId, String type,
			final OnUserInfoListener listener) {
		Provider provider = LocalComplexProvider.get(context) ;
		
		if(TextUtils.isEmpty(appId)){
			FLOG.w(TAG, "[appId:"+appId+"]getFreeCall (error)illegal_argument");
			listener.onError(new ErrInfo(4017));
			return ;
		}
		
		TKTEntity tktEntity = provider.getTKT(appId);
		// The ticket must exist and pass TKTEntity.valid; otherwise the user is treated as not
		// logged in and gets error 4016.
		if(tktEntity != null && TKTEntity.valid(tktEntity)){
			String loginSource = tktEntity.getLoginSource();
			if(TextUtils.equal(loginSource, "360")){
				FLOG.d(TAG, "[appId:"+appId+"][loginSource:"+loginSource+"]getFreeCall get360FreeCall");
				get360FreeCall(context, tktEntity, appId, type, listener);
			}else if(TextUtils.equal(loginSource, "qiku")){
				FLOG.d(TAG, "[appId:"+appId+"][loginSource:"+loginSource+"]getFreeCall getQikuFreeCall");
				// The empty phone string is passed as the phone argument for this source; no phone
				// lookup is done first.
				getQikuFreeCall(context, "", appId, type, tktEntity, listener);
			}else{
				FLOG.w(TAG, "getFreeCall error loginSource error");
				// A login source that is neither "360" nor "qiku" ends with error 2, and no
				// request is made.
				listener.onError(new ErrInfo(2));
			}
		}else{
			FLOG.w(TAG, "[appId:"+appId+"]getFreeCall (error)user_unlogined");
			listener.onError(new ErrInfo(4016));
		}
	}
	
	/**
	 * Looks up a phone over QucRpc and, whichever way that call ends, tries to reach
	 * getQikuFreeCall with some phone number.
	 */
	private void get360FreeCall(final Context context,final TKTEntity entity, final String appId, final String type, 
			final OnUserInfoListener listener){
		
		final String prefix = "[appId:"+appId+"][type:"+type+"]" ;
		FLOG.d(TAG, prefix + "get360FreeCall start...");
		
		IQucRpcListener onRpcListener = new IQucRpcListener() {
			
			@Override
			public void onRpcSuccess(RpcResponseInfo rpcResponseInfo) {
				FLOG.i(TAG, prefix + "[rpcResponseInfo :" + rpcResponseInfo.getString() + "] get360FreeCall (onRpcSuccess)");
				
				// The RPC asks for a string response, so the phone is the raw response text.
				String phone = rpcResponseInfo.getString();
				// An empty phone means no number came back from the RPC, so the phone is taken
				// from the basic user info instead.
				if(TextUtils.empty(phone)){ //360number;
					FLOG.i(TAG, prefix + "get360FreeCall 360 phone null get qiku phone");
					final Bundle bundle = new Bundle();
					KVUtils.put(bundle, "uid", entity.getUID());
					KVUtils.put(bundle, "tkt", entity.getTKT());
					KVUtils.put(bundle, "appId", appId);
					// The fallback request reuses the ticket's own uid and tkt, so it needs no
					// input from the caller.
					getBasicUserInfo(bundle, new OnUserInfoListener() {
						
						@Override
						public void onError(final ErrInfo err) {
							FLOG.e(TAG, prefix + "360 phone null qiku phone error" + err.getMessage());
							listener.onError(err);;
						}
						
						@Override
						public void onResult(Bundle result) {
							FLOG.d(TAG, prefix + "getBasicUserInfo (userInfo)" + result);
							String qikuphone = KVUtils.get(result, "phone");
							if(TextUtils.isEmpty(qikuphone)){ //qihunumber
								FLOG.w(TAG, prefix + "360 phone null qiku phone null");
								// Error 1136 is raised only after both sources, the RPC and the
								// basic user info "phone", yield an empty phone.
								listener.onError(new ErrInfo(1136));
							}else{
								FLOG.i(TAG, prefix + "[qikuphone:" + qikuphone + "]360 phone null qiku phone not null");
								//获取free call
								getQikuFreeCall(context, qikuphone, appId, type, entity, listener);
							}
						}
					});
				}else{
					FLOG.i(TAG, prefix + "360 phone succeed");
					getQikuFreeCall(context, phone, appId, type, entity, listener);
				}
			}
			
			// An RPC failure takes the same basic-user-info fallback as an empty phone, so a
			// failed lookup can still end in a free-call result.
			@Override
			public void onRpcError(int i, int i1, String s,
					RpcResponseInfo rpcResponseInfo) {
				FLOG.w(TAG, prefix + "[ i :" + i + "][i1 : " + i1 + "][s : "+ s +"]get360FreeCall (onRpcError) 360 phone error get qiku phone");
				
				
				final Bundle bundle = new Bundle();
				KVUtils.put(bundle, "uid", entity.getUID());
				KVUtils.put(bundle, "tkt", entity.getTKT());
				KVUtils.put(bundle, "appId", appId);
				getBasicUserInfo(bundle, new OnUserInfoListener() {
					
					@Override
					public void onError(final ErrInfo err) {
						listener.onError(err);;
					}
					
					@Override
					public void onResult(Bundle result) {
						FLOG.d(TAG, prefix + "getBasicUserInfo (userInfo)" + result);
						String qikuphone = KVUtils.get(result, "phone");
						if(TextUtils.isEmpty(qikuphone)){ //qihunumber
							FLOG.i(TAG, prefix + "360 phone error qiku phone null");
							listener.onError(new ErrInfo(1136));
						}else{
							FLOG.i(TAG, prefix + "[qikuphone:" + qikuphone + "]360 phone error qiku phone not null");
							//获取free call
							getQikuFreeCall(context, qikuphone, appId, type, entity, listener);
						}
					}
				});
			}
		};
		
		// The RPC runs on a background executor; the listener above is the only way its result
		// returns.
		doGet360FreeCall(context, entity, onRpcListener);
	}
	
	/**
	 * Sends the free-call request with the ticket's uid, tkt and login source, plus the phone
	 * chosen by the caller; e.g. phone "" when the source is "qiku".
	 */
	final void getQikuFreeCall(final Context context, String phone, final String appId, final String type, 
			final TKTEntity tktEntity, final OnUserInfoListener listener){
		
		final String uid = tktEntity.getUID();
		final String tkt = tktEntity.getTKT();
		final String loginSource = tktEntity.getLoginSource();
		final String prefix = "[uid:"+uid+"][appId:"+appId+"][Phone:"+phone+"][loginSource:"+loginSource+"]]"
				+ "[type:"+type+"]";
		
		
		LOG.d(TAG, prefix + "getQikuFreeCall");
		
		wsApi.getFreeCallInfo(appId, uid, tkt, type, phone, loginSource, new OnGetFreeCallListener() {
			
			@Override
			public void onDone(int rcode, String uid, String phone, String jid,
					String pwd) {
				
				FLOG.i(TAG, prefix + "getQikuFreeCall ( rcode:" + rcode + ")");
				
				if(listener != null){
					if(rcode == 0){
						Bundle resultData = new Bundle();
						KVUtils.put(resultData, "code", 0);
						KVUtils.put(resultData, "uid", uid);
						KVUtils.put(resultData, "phone", phone);
						KVUtils.put(resultData, "pwd", pwd);
						KVUtils.put(resultData, "jid", jid);
						// "devid" is the only result field not taken from the server; it is read
						// from this device at callback time.
						KVUtils.put(resultData, "devid", Device.getFreeCallDeviceId(context));
						listener.onResult(resultData);
					}else{
						listener.onError(new ErrInfo(rcode));
					}
				}
			}
		});
	}
	
	
	/**
	 * Shared by the free-call and bind flows: both send the same security-info request and differ
	 * only in the listener they pass.
	 */
	private void doGet360FreeCall(final Context context,final TKTEntity entity,
			final IQucRpcListener onRpcListener){
		Executor.execute(new Runnable() {
			
			@Override
			public void run() {
				// Q and T go into the signed parameters and qid goes into the plain parameters,
				// all read from the stored ticket.
				String q = entity.getQ();
				String t = entity.getT();
				String qid = entity.getqid();
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("qid", qid));
				
				Map<String, String> signParams = new HashMap<String, String>();
				signParams.put("Q", q);
				signParams.put("T", t);
				
				ClientAuthKey clientAuthKey = new ClientAuthKey("YOUR_FROM", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
				// The main looper is handed to QucRpc together with the caller's listener.
				QucRpc qucRpc = new QucRpc(context, clientAuthKey, Looper.getMainLooper(),
						onRpcListener);
				
				// Requests a plain string response, which is why the listeners read the result
				// with getString.
				qucRpc.request("CommonAccount.getSecurityInfo", params, signParams, null, CoreConstant.ResponseDataType.RESPONSE_STRING, "secmobile");
			}
		});
	}
	/**
	 * Needs uid, tkt and appId, and returns the server's device list next to a {"code":0} bundle.
	 */
	@Override
	public int getBindDevice(Bundle bundle, final OnGetBindListener listener) {
		String uid = KVUtils.get(bundle, "uid");
		String tkt = KVUtils.get(bundle, "tkt");
		String appId = KVUtils.get(bundle, "appId");
		if((TextUtils.isEmpty(uid) || TextUtils.isEmpty(tkt) || TextUtils.isEmpty(appId)) && listener != null){
			listener.onError(new ErrInfo(4017));
			return 4017 ;
		}
		
		final String prefix = "get bind device [uid:"+uid+"][appId:"+appId+"]";
		LOG.d(TAG, prefix + "do get bind device");
		// The "0" fourth argument is fixed here; updateDeviceId sends "" in the same position.
		wsApi.getBindDevice(appId, uid, tkt, "0", new OnGetBindDeviceListener() {
			
			@Override
			public void onDone(int rcode, List<Bundle> devicesBinds) {
				LOG.i(TAG, prefix + "get bind device ( rode:" + rcode + ")");
				if(listener != null){
					Bundle result = new Bundle(); 
					if(rcode == 0){
						result.putInt("code", 0);
						// The device list comes through the two-argument onResult, unlike the
						// other methods, which pass a single Bundle.
						listener.onResult(result, devicesBinds);
					}else{
						listener.onError(new ErrInfo(rcode));
					}
				}
			}
		});
		
		return 0;
	}
	/**
	 * Only uid and appId are checked; tkt and accessToken are sent even when empty.
	 */
	@Override
	public int getQihooToken(Bundle bundle, final OnUserInfoListener listener) {
		String uid = KVUtils.get(bundle, "uid");
		String tkt = KVUtils.get(bundle, "tkt");
		String appId = KVUtils.get(bundle, "appId");
		String accesstoken = KVUtils.get(bundle, "accessToken");
		if((TextUtils.isEmpty(uid, appId)) && listener != null){
			listener.onError(new ErrInfo(4017));
			return 4017 ;
		}
		
		final String prefix = " getQihooToken [uid:"+uid+"][appId:"+appId+"]]"
				+ "[tkt:...][access_token:...]";
		LOG.d(TAG, prefix + " get qihoo token...");
		
		// The fixed "360" marks the login source to exchange with.
		wsApi.getQihooToken(appId, uid, tkt, accesstoken, "360", new OnGetQihooTokenListener() {
			
			@Override
			public void onDone(int rcode, String qihootoken,
					String qihooaccesstoken, String uid, String qid,
					String tuserinfo) {
				LOG.i(TAG, prefix + "getQihooToken ( rode:" + rcode + ")");
				if(listener != null){
					Bundle result = new Bundle(); 
					if(rcode == 0){
						result.putInt("code", 0);
						// The callback's uid shadows the outer one, so "tuid" holds the uid the
						// server returned; the token, qid and user-info strings from the callback
						// are dropped.
						result.putString("tuid", uid);
						result.putString("taccesstoken", qihooaccesstoken);
						listener.onResult(result);
					}else{
						listener.onError(new ErrInfo(rcode));
					}
				}
			}
		});
		
		return 0;
	}
	
	/**
	 * Same checks, arguments and result shape as getQihooToken; only the web-service call differs.
	 */
	@Override
	public int refreshQihooToken(Bundle bundle, final OnUserInfoListener listener) {
		String uid = KVUtils.get(bundle, "uid");
		String tkt = KVUtils.get(bundle, "tkt");
		String appId = KVUtils.get(bundle, "appId");
		String accesstoken = KVUtils.get(bundle, "accessToken");
		if((TextUtils.isEmpty(uid, appId)) && listener != null){
			listener.onError(new ErrInfo(4017));
			return 4017 ;
		}
		
		final String prefix = " refreshQihooToken [uid:"+uid+"][appId:"+appId+"]]"
				+ "[tkt:...][access_token:...]";
		LOG.d(TAG, prefix + " refresh qihoo token...");
		
		wsApi.refreshQihooToken(appId, uid, tkt, accesstoken, "360", new OnGetQihooTokenListener() {
			
			@Override
			public void onDone(int rcode, String qihootoken,
					String qihooaccesstoken, String uid, String qid,
					String tuserinfo) {
				LOG.i(TAG, prefix + "refreshQihooToken ( rode:" + rcode + ")");
				if(listener != null){
					Bundle result = new Bundle(); 
					if(rcode == 0){
						result.putInt("code", 0);
						result.putString("tuid", uid);
						result.putString("taccesstoken", qihooaccesstoken);
						listener.onResult(result);
					}else{
						listener.onError(new ErrInfo(rcode));
					}
				}
			}
		});
		
		return 0;
	}
	
	/**
	 * Returns a phone for tickets whose source is "360", or basic user info for "qiku", so callers
	 * get different Bundle shapes depending on how the user logged in.
	 */
	@Override
	public int getUserInfoAnd360Bind(final Context context, final String appId,
			final OnUserInfoListener listener) {
		
		Provider provider = LocalComplexProvider.get(context) ;
		
		if(TextUtils.isEmpty(appId)){
			listener.onError(new ErrInfo(4017));
			FLOG.w(TAG, "[appId:"+appId+"]getUserInfoAnd360Bind (error)illegal_argument");
			return 4017 ;
		}
		
		TKTEntity tktEntity = provider.getTKT(appId);
		// Both the ticket existence and TKTEntity.valid are required; otherwise error 4016 is both
		// sent to the listener and returned.
		if(tktEntity != null && TKTEntity.valid(tktEntity)){
			String uid = tktEntity.getUID();
			String tkt = tktEntity.getTKT();
			String loginSource = tktEntity.getLoginSource();
			if(TextUtils.equal(loginSource, "360")){
				FLOG.d(TAG, "[appId:"+appId+"][loginSource:"+loginSource+"]getUserInfoAnd360Bind get360QikuCall");
				get360QikuCall(context, tktEntity, appId, listener);
			}else if(TextUtils.equal(loginSource, "qiku")){
				FLOG.d(TAG, "[appId:"+appId+"][loginSource:"+loginSource+"]getUserInfoAnd360Bind getBasicUserInfo");
				Bundle bundle = new Bundle();
				KVUtils.put(bundle, "uid", uid);
				KVUtils.put(bundle, "tkt", tkt);
				KVUtils.put(bundle, "appId", appId);
				// Goes through getBasicUserInfo, so this path also posts with the added "appid"
				// key.
				getBasicUserInfo(bundle, listener);
			}else{
				LOG.w(TAG, "get Call error loginSource error");
				listener.onError(new ErrInfo(2));
			}
		}else{
			listener.onError(new ErrInfo(4016));
			FLOG.w(TAG, "[appId:"+appId+"]getUserInfoAnd360Bind (error)user_unlogined");
			return 4016 ;
		}
		
		return 0 ;
	}
	
	
	/**
	 * Asks the RPC for a phone; a non-empty answer is reported as {"360phone": phone}, while an
	 * empty answer or an RPC error falls back to basic user info.
	 */
	private void get360QikuCall(final Context context, final TKTEntity entity,
			final String appId, final OnUserInfoListener listener){
		final String uid = entity.getUID();
		final String tkt = entity.getTKT();
		
		final String prefix = "[appId:"+appId+"]" ;
		FLOG.d(TAG, prefix + "get360QikuCall start...");
		
		IQucRpcListener onRpcListener = new IQucRpcListener() {
			
			@Override
			public void onRpcSuccess(RpcResponseInfo rpcResponseInfo) {
				FLOG.i(TAG, prefix + " [rpcResponseInfo :" + rpcResponseInfo.getString() + "] "
						+ "get360QikuCall (onRpcSuccess)");
				
				String phone = rpcResponseInfo.getString();
				
				final Bundle bundle = new Bundle();
				KVUtils.put(bundle, "uid", uid);
				KVUtils.put(bundle, "tkt", tkt);
				KVUtils.put(bundle, "appId", appId);
				if(TextUtils.isEmpty(phone)){
					FLOG.i(TAG, prefix + "360 call null get qiku phone");
					// The listener is passed straight through, so the caller receives the full
					// basic-info bundle rather than a "360phone" entry.
					getBasicUserInfo(bundle, listener);
				}else{
					FLOG.i(TAG, prefix + "[360phone:" + phone + "]get360QikuCall succeed");
					Bundle result = new Bundle();
					KVUtils.put(result, "360phone", phone);
					listener.onResult(result);
				}
			}
			
			@Override
			public void onRpcError(int i, int i1, String s,
					RpcResponseInfo rpcResponseInfo) {
				FLOG.i(TAG, prefix + "  [ i :" + i + "][i1 : " + i1 + "][s" + s +"]  get360QikuCall (onRpcError)");
				
				final Bundle bundle = new Bundle();
				KVUtils.put(bundle, "uid", uid);
				KVUtils.put(bundle, "tkt", tkt);
				KVUtils.put(bundle, "appId", appId);
				// The error codes from the RPC are only logged; the caller sees the result of the
				// fallback request instead.
				getBasicUserInfo(bundle, listener);
			}
		};
		
		doGet360FreeCall(context, entity, onRpcListener);
	}
	/**
	 * Returns the openId, access and refresh tokens and their expiry, obtained implicitly with the
	 * user's ticket.
	 */
	@Override
	public int getAccessToken(Bundle bundle, final OnUserInfoListener listener) {
		String uid = KVUtils.get(bundle, "uid");
		String tkt = KVUtils.get(bundle, "tkt");
		String appId = KVUtils.get(bundle, "appId");
		if(TextUtils.isEmpty(uid, tkt, appId)&& listener != null){
			listener.onError(new ErrInfo(4017));
			return 4017 ;
		}
		// "get_basic_userinfo" is the only scope this method ever asks for.
		wsApi.getTokenImplicit(uid, tkt, appId, "get_basic_userinfo", new OnTokenListener() {
			
			@Override
			public void onDone(int rcode, String openId, String accessToken,
					String refreshToken, long expireMillis) {
				if(rcode == 0){
					if(listener !=null){
						Bundle result = new Bundle();
						KVUtils.put(result, "openId", openId);
						KVUtils.put(result, "accessToken", accessToken);
						KVUtils.put(result, "refreshToken", refreshToken);
						// Expiry is stored as a long under "expireTimeMillis", as the callback
						// passes it.
						KVUtils.put(result, "expireTimeMillis", expireMillis);
						listener.onResult(result);
					}
				}else{
					if(listener != null)
						listener.onError(new ErrInfo(rcode));
				}
			}
		});
		return 0 ;
	}
	/**
	 * Generic POST used by getBasicUserInfo and getDetailUserInfo; the 0 only means the request
	 * was queued.
	 */
	@Override
	public int doPostHttp(String method, Bundle bundle,
			final OnUserInfoListener listener) {
		
		String appId = KVUtils.get(bundle, "appId");
		// Copies "appId" into the lowercase "appid" key in the same bundle, so the caller's bundle
		// is changed and keeps both keys.
		KVUtils.put(bundle, "appid", appId);
		
		wsApi.doPostHttp(method, bundle, new OnBundleListener() {
			
			@Override
			public void onDone(int rcode, Bundle result) {
				if(rcode == 0){
					if(listener != null){
						listener.onResult(result);
					}
				}else{
					if(listener!= null){
						listener.onError(new ErrInfo(rcode));
					}
				}
			}
		});
		return 0;
	}
	/**
	 * Unlike doPostHttp, the bundle goes out unchanged, with no "appid" copy added.
	 */
	@Override
	public int doThirdPostHttp(String method, Bundle bundle,
			final OnUserInfoListener listener) {
		wsApi.doPostThirdHttp(method, bundle, new OnBundleListener() {
			
			@Override
			public void onDone(int rcode, Bundle result) {
				if(rcode == 0){
					if(listener != null){
						listener.onResult(result);
					}
				}else{
					if(listener!= null){
						listener.onError(new ErrInfo(rcode));
					}
				}
			}
		});
		return 0;
	}
	/**
	 * Syncs this device's ID with the server record for the current refresh ticket: it fetches the
	 * bound devices, and doDealUpdateDeviceId then decides whether to push a new ID.
	 */
	@Override
	public int updateDeviceId(final Context context, Bundle bundle,
			final OnUserInfoListener listener) {
		
		final String appId = KVUtils.get(bundle, "appId") ;
		final String uid = KVUtils.get(bundle, "uid") ;
		
		Provider provider = LocalComplexProvider.get(context) ;
		if(TextUtils.isEmpty(appId, uid)){
			listener.onError(new ErrInfo(4017));
			return 4017 ;
		}
		
		final RTKTEntity rtktEntity = provider.getRTKT(); 
		// The refresh ticket must exist, be valid and belong to the same uid as the request; a
		// ticket for another user gives error 4016.
		if(rtktEntity == null || !RTKTEntity.valid(rtktEntity) 
				|| !TextUtils.equal(uid, rtktEntity.getUID())){
			listener.onError(new ErrInfo(4016));
			return 4016 ;
		}
		
		final String rtkt = rtktEntity.getRTKT() ;
		
		// Both IDs are read now, before the async call, and later used as the new ID and the ID to
		// replace in settings.
		final String systemDeviceId = SystemUtils.getSystemDeviceId(context) ;
		final String settingsDeviceId = SystemUtils.getSettingsDeviceId(context) ;
		
		// Authenticates with the refresh ticket, not a login ticket, and passes "" in the argument
		// where getBindDevice passes "0".
		wsApi.getBindDevice(appId, uid, rtkt, "", new OnGetBindDeviceListener() {

			@Override
			public void onDone(int rcode, List<Bundle> devicesBinds) {
				
				// A null list counts as failure even when rcode is 0, so that case goes to onError
				// with code 0.
				if(rcode == 0 && devicesBinds != null){
					doDealUpdateDeviceId(context, devicesBinds, rtkt, systemDeviceId, 
							settingsDeviceId, uid, appId, listener);
				}else{
					FLOG.w(TAG, "getBindDevice error rcode : " + rcode);
					if(listener != null)
						listener.onError(new ErrInfo(rcode));
				}
			}
		});
		
		return 0 ;
	}
	
	/**
	 * Chooses one of three outcomes by comparing the server's ID for this session with the system
	 * ID: update, error 10013, or a no-op success.
	 */
	final void doDealUpdateDeviceId(final Context context, List<Bundle> devicesBinds, 
			final String rtkt, final String newDeviceId, final String settingDeviceId, final String uid,
			final String appId, final OnUserInfoListener listener){
		
		String netDeviceId = "";
		// The current device is the entry whose "sid" matches the refresh ticket; e.g.
		// [{devid:"A",sid:"x"},{devid:"B",sid:rtkt}] gives netDeviceId "B". With no match the ID
		// stays "".
		for (Bundle bundle : devicesBinds) {
			String devid = KVUtils.get(bundle, "devid");
			String sid = KVUtils.get(bundle, "sid");
			if(TextUtils.equal(sid, rtkt)){
				netDeviceId = devid ;
				break ;
			}
		}
		
		final String prefix = "[netDeviceId : " + netDeviceId 
				+ "][settingDeviceId : " + settingDeviceId
				+ "][uid : " + uid
				+ "][appId : " + appId
				+ "][newDeviceId : " + newDeviceId
				+ "][rtkt : ... ]";
		
		// An update is sent only for a valid system ID that differs; e.g. netDeviceId "B" with a
		// valid new ID "C" sends "C" to replace "B".
		if(Device.valid(newDeviceId) && !TextUtils.equal(netDeviceId, newDeviceId)){
			FLOG.i(TAG, prefix + "netDevicdID != SystemDevicdID "
					+ "sync SystemDevicdID netDevicdID");
			wsApi.updateDeviceId(uid, rtkt, newDeviceId, netDeviceId, appId, new OnCommonListener() {
				
				@Override
				public void onDone(int rcode) {
					
					// Result bundles in this flow use the key "rcode", not the "code" used
					// elsewhere.
					if(rcode == 0){
						FLOG.d(TAG, prefix + "update Device Id ok");
						if(listener != null){
							Bundle result = new Bundle();
							result.putInt("rcode", 0);
							listener.onResult(result);
						}
						// The settings ID is replaced only after the server accepts the update,
						// and only after the listener has been told.
						SystemUtils.replaceSettingsDeviceId(context, newDeviceId, settingDeviceId);
					}else{
						FLOG.d(TAG, prefix + "update Device Id error rcode : " + rcode);
						if(listener != null){
							listener.onError(new ErrInfo(rcode));
						}
					}
				}
			});
		}else if(TextUtils.equal(netDeviceId, newDeviceId)){
			FLOG.d(TAG, prefix + "update Device Id ignore netDevicdID == SystemDevicdID ");
			if(listener != null){
				listener.onError(new ErrInfo(10013));
			}
		}else{
			// An invalid system ID that differs from the server's leaves both unchanged, yet still
			// reports success with rcode 0.
			FLOG.i(TAG, prefix + "ignore...");
			if(listener != null){
				Bundle result = new Bundle();
				result.putInt("rcode", 0);
				listener.onResult(result);
			}
		}
	}
	
	
}
