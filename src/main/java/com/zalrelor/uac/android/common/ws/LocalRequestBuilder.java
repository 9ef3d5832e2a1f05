/*
 * Builds request agents for the account endpoints on the passport hosts. Each method picks a path
 * under one of two prefixes and gathers named fields, then wraps the result in a POST, GET or
 * image agent. Most POST builders collect fields in a fresh HTTPAgent.Builder and pass its JSON as
 * the body. The GET and image builders append their fields to the Uri.Builder instead. Several
 * builders also pass the app id to addQTQid before serializing. Every method uses only local
 * builders, so calls on one instance share no request state.
 */
package com.zalrelor.uac.android.common.ws;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zalrelor.uac.android.common.http.GetAgent;
import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.http.Host;
import com.zalrelor.uac.android.common.http.ImageAgent;
import com.zalrelor.uac.android.common.http.PostAgent;
import com.zalrelor.uac.android.common.http.ProtocolBuilder;
import com.zalrelor.uac.android.common.util.EncryptUtils;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalRequestBuilder extends ProtocolBuilder {
	private static final String TAG = "LocalRequestBuilder";


	/**
	 * Most endpoint paths are formed by concatenating a name onto this prefix, so its trailing
	 * slash must stay.
	 */
	private static final String PATH_PARENT = "uac/m/";
	/**
	 * Only buildGetCode4Pay uses this prefix.
	 */
	private static final String PATH_API_PARENT = "uac/api/";


	/**
	 * The constructor is private, so this factory is the only way to get an instance; the Context
	 * is handed to ProtocolBuilder.
	 */
	public static LocalRequestBuilder create (Context context){
		return new LocalRequestBuilder(context);
	}

	private LocalRequestBuilder (Context context){
		super(context);
	}

	/**
	 * 获取code
	 * @param uid
	 * @param tkt
	 * @param appid
	 * @param scope
	 */
	public HTTPAgent buildGetAuthCode(String uid, String tkt, String appid, String scope) {
		// This uses the same endpoint and fields as buildGetTokenImplicit; the two requests differ
		// only in response_type, which is "code" here and "token" there.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "oauth2/authorize");

		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "response_type", "code");
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "appid", appid);
		// The same redirect literal also appears in buildGetTokenImplicit and buildGetAppInfo, so
		// changing it means editing all three.
		append(bb, "redirect_uri", "http://auth.example");
		append(bb, "scope", scope);
		append(bb, "display", "mobile");

		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * Like buildCheckPassword and both buildCheckTKT overloads, this returns the concrete
	 * PostAgent rather than HTTPAgent.
	 */
	public PostAgent buildLogout(String uid, String tkt, String pwd, String appid) {
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "logout");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "pwd", pwd);
		append(bb, "appid", appid);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	public HTTPAgent buildLogin4app(String uid, String rtkt, String appid){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "login4app");

		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "rtkt", rtkt);
		append(bb, "appid", appid);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	public HTTPAgent buildDoThirdPostHttp(String method, Bundle kvs){
		// This is the three-argument getBuilder form, which carries a method name and its value
		// with the "third" path; buildGetQihooToken, buildRefreshQihooToken and buildQihooLogin
		// use it with fixed method names.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "third", "method", method);
		// The body starts empty, so a failed Bundle conversion is only logged and an agent with an
		// empty body is still returned.
		String jsonBody = "";
		try {
			jsonBody = KVUtils.bundle2JSON(kvs);
		} catch (JSONException e) {
			LOG.e(TAG, "buildDoThirdGetHttp [method : "+method+"][input"+kvs+"] JSONException ", e);
		} catch (Throwable e) {
			LOG.e(TAG, "buildDoThirdGetHttp [method : "+method+"][input"+kvs+"] Throwable ", e);
		}
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), jsonBody);
	}

	/**
	 * 检查授权信息
	 * @param uid
	 * @param appid
	 * @param scope
	 */
	public HTTPAgent buildCheckAuthorized(String uid, String appid, String scope) {
		// This is a GET with no body, so every field is appended to the Uri.Builder rather than to
		// an HTTPAgent.Builder.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT +"oauth2/check_authorize");
		append(uriBuilder, "uid", uid);
		append(uriBuilder, "appid", appid);
		append(uriBuilder, "scope", scope);
		return new GetAgent(uriBuilder.build(), Host.Passport.getHosts());
	}


	public HTTPAgent buildGetQihooToken(String appid, String uid, String tkt, String access_token, String tappname) {
		// The same five fields are sent by buildRefreshQihooToken; only the method value in the
		// URI differs.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "third", "method", "getqihootoken");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "appid", appid);
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "access_token", access_token);
		append(bb, "tappname", tappname);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	public PostAgent buildCheckPassword(String uid, String account, String pwd, String appid){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "check_pwd");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "account", account);
		append(bb, "pwd", pwd);
		append(bb, "appid", appid);
		// This must run before buildJSON, because the body is serialized at that point and
		// anything added afterwards would be lost.
		addQTQid(bb, appid);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * Api 接口 获取授权码
	 * @param openid
	 * @param tkt
	 * @param appid
	 */
	public HTTPAgent buildGetCode4Pay(String openid, String tkt, String appid){
		// Here "method" is a body field, not the URI pair that the "third" builders use.
		Uri.Builder uriBuilder = getBuilder(PATH_API_PARENT + "pay/getappuserinfo");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "method", "code");
		append(bb, "openid", openid);
		append(bb, "tkt", tkt);
		append(bb, "appid", appid);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}


	/**
	 * 校验tkt
	 * @param uid
	 * @param account
	 * @param tkt
	 * @param appid
	 */
	public PostAgent buildCheckTKT(String uid, String account, String tkt, String appid){
		// This four-argument overload posts to check_tkt. The three-argument overload below goes
		// to oauth2/authenticate with an openid and access_token, so the argument count alone
		// decides which endpoint is called.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "check_tkt");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "account", account);
		append(bb, "tkt", tkt);
		append(bb, "appid", appid);
		addQTQid(bb, appid);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}


	/**
	 * 校验 access_token
	 * @param openid
	 * @param access_token
	 * @param appid
	 */
	public PostAgent buildCheckTKT(String openid, String access_token, String appid){
		// Same name as the overload above but a different endpoint and different fields; only the
		// addQTQid step is shared.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "oauth2/authenticate");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "openid", openid);
		append(bb, "access_token", access_token);
		append(bb, "appid", appid);
		addQTQid(bb, appid);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 获取app信息
	 * @param appid
	 */
	public HTTPAgent buildGetAppInfo(String appid){
		// This is a GET, so the fixed redirect value and the appid both go on the URI.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "oauth2/get_app_info");
		append(uriBuilder, "redirect_uri", "http://auth.example");
		append(uriBuilder, "appid", appid);
		return new GetAgent(uriBuilder.build(), Host.Passport.getHosts());
	}

	/**
	 * 获取绑定的设备列表
	 * @param appid
	 * @param uid
	 * @param tkt
	 * @param type
	 */
	public HTTPAgent buildGetBindDevice(String appid, String uid, String tkt, String type){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "device/get_device_list");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "appid", appid);
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		// The type argument is sent under the field name "version", not "type".
		append(bb, "version", type);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 修改备注名称
	 * @param appid
	 * @param uid
	 * @param tkt
	 * @param nickname
	 */
	public HTTPAgent buildChangeNickname(String appid, String uid, String tkt, String nickname){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "change/nickname");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "appid", appid);
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "nickname", nickname);
		addQTQid(bb, appid);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}


	public HTTPAgent buildDoPostHttp(String method, Bundle kvs){
		// The method string is concatenated directly into the path. For example, method
		// "change/nickname" gives the path "uac/m/change/nickname".
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + method);
		String jsonBody = "";
		try {
			// addQTQid receives kvs before conversion, so anything it adds to the Bundle ends up
			// in the JSON. The app id is read under the key "appId" with a capital I. An exception
			// here skips bundle2JSON and leaves the body empty.
			addQTQid(kvs, KVUtils.get(kvs, "appId"));
			jsonBody = KVUtils.bundle2JSON(kvs);
		} catch (JSONException e) {
			LOG.e(TAG, "build do post [method : "+method+"][input" + kvs + "] JSONException ", e);
		} catch (Throwable e){
			LOG.e(TAG, "build do post [method : "+method+"][input" + kvs + "] Throwable ", e);
		}
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), jsonBody);
	}

	public HTTPAgent buildRefreshQihooToken(String appid, String uid, String tkt, String access_token, String tappname) {
		// This sends the same fields as buildGetQihooToken and differs only in the method value.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "third","method","refreshqihootoken");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "appid", appid);
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "access_token", access_token);
		append(bb, "tappname", tappname);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}


	/**
	 * 获取 360 免费通话的相关配置信息
	 * @param appid
	 * @param uid
	 * @param tkt
	 * @param type
	 * @param phone
	 * @param loginSource
	 */
	public HTTPAgent buildGetFreeCall(String appid, String uid, String tkt, String type, String phone, String loginSource){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "freecall/get_freecall360_info");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "appid", appid);
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "type", type);
		append(bb, "phone", phone);
		append(bb, "loginSource", loginSource);
		// The device id comes from the inherited getFreeCallDeviceId rather than from the caller.
		append(bb, "freecalldevid", getFreeCallDeviceId());
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}


	/**
	 * 修改头像
	 * @param uid
	 * @param tkt
	 * @param key
	 * @param value
	 * @param appId
	 */
	public HTTPAgent buildUpdateHeadImage(String uid, String tkt, String key, String value, String appId){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "change/headimage");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		// The caller chooses the field name, so one builder serves whichever image field it names.
		append(bb, key, value);
		append(bb, "appid", appId);
		addQTQid(bb, appId);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 修改用户信息
	 * @param uid
	 * @param tkt
	 * @param key
	 * @param value
	 * @param appId
	 */
	public HTTPAgent buildUpdateUserItem(String uid, String tkt, String key, String value, String appId){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "change/user_info");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		// The caller also names the changed field, so one builder covers any single user-info
		// item.
		append(bb, key, value);
		append(bb, "appid", appId);
		addQTQid(bb, appId);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 修改 密码
	 * @param uid
	 * @param tkt
	 * @param oldPwd
	 * @param newPwd
	 * @param appId
	 */
	public HTTPAgent buildSetPwd(String uid, String tkt, String oldPwd, String newPwd, String appId){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "change/pwd");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "old_pwd", oldPwd);
		append(bb, "new_pwd", newPwd);
		append(bb, "appid", appId);
		addQTQid(bb, appId);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * Neither this nor buildGetTotalScore calls addQTQid, unlike most other builders that send uid
	 * and tkt.
	 */
	public HTTPAgent buildGetDetailScoreInfo(String uid, String tkt, String appId){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "score/get_detail_score_info");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "appid", appId);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	public HTTPAgent buildGetTotalScore(String uid, String tkt, String appId){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "score/get_total_score");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "appid", appId);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 更换设备id
	 * @param uid
	 * @param tkt
	 * @param newDevId
	 * @param oldDevId
	 * @param appId
	 */
	public HTTPAgent buildupdateDeviceId(String uid, String tkt, String newDevId, String oldDevId, String appId){
		// Both the new and the old device id are sent, under the field names "newdevid" and
		// "olddevid".
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "update_devid");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "newdevid", newDevId);
		append(bb, "olddevid", oldDevId);
		append(bb, "appid", appId);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 申请应用token
	 * @param uid
	 * @param tkt
	 * @param appid
	 * @param scope
	 */
	public HTTPAgent buildGetTokenImplicit(String uid, String tkt, String appid, String scope) {
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "oauth2/authorize");

		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "response_type", "token");
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "appid", appid);
		append(bb, "redirect_uri", "http://auth.example");
		append(bb, "scope", scope);
		append(bb, "display", "mobile");

		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());

	}

	/**
	 * 获取基本用户信息
	 * @param uid
	 * @param tkt
	 * @param appid
	 */
	public HTTPAgent buildGetBasicUserInfo(String uid, String tkt, String appid) {
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "user/get_basic_user_info");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "uid", uid);
		append(bb, "tkt", tkt);
		append(bb, "appid", appid);
		addQTQid(bb, appid);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}



	/**
	 * 登录
	 * @param country
	 * @param account
	 * @param pwd
	 * @param appid
	 * @throws Exception
	 */
	public HTTPAgent buildLogin(String country, String account, String pwd, String appid) throws Exception{
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "login");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "account", account);
		append(bb, "pwd", pwd);
		append(bb, "appid", appid);
		// country is JSON text. It is parsed and added as an object only when non-empty. Malformed
		// text throws a JSONException out of the method before any agent is built, which is why
		// the method declares throws Exception.
		if (!TextUtils.isEmpty(country))
			append(bb, "country", new JSONObject(country));
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 登录360
	 * @param appid
	 * @param tappname
	 * @param tappid
	 * @param tuserinfo
	 * @param isSkip
	 */
	public HTTPAgent buildQihooLogin(String appid, String tappname, String tappid, String tuserinfo, String isSkip){
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "third","method","loginbyqihoo");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "appid", appid);
		append(bb, "tappname", tappname);
		append(bb, "tappid", tappid);
		append(bb, "tuserinfo", tuserinfo);
		append(bb, "isSkip", isSkip);
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 密码找回－设置密码
	 * @param country
	 * @param phone
	 * @param activateCode
	 * @param pwd
	 * @param appid
	 * @throws Exception
	 */
	public HTTPAgent buildFindpwdPhoneSetPwd(String country, String phone, String activateCode, String pwd, String appid) throws Exception{
		// The country handling is the same as in buildLogin: the text is parsed only when
		// non-empty, and a parse error propagates to the caller.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "findpwd/phone/set_pwd");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "phone", phone);
		append(bb, "activate_code", activateCode);
		append(bb, "pwd", pwd);
		append(bb, "appid", appid);
		if (!TextUtils.isEmpty(country))
			append(bb, "country", new JSONObject(country));
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 密码找回－激活码-带校验
	 * @param country
	 * @param phone
	 * @param appid
	 * @param captchaKey
	 * @param captchaCode
	 * @throws Exception
	 */
	public HTTPAgent buildFindpwdPhoneGetActivateCodeSafe(String country, String phone, String appid, String captchaKey, String captchaCode) throws Exception{
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "findpwd/phone/get_activate_code_safe");
		HTTPAgent.Builder bb = new HTTPAgent.Builder();
		append(bb, "phone", phone);
		append(bb, "appid", appid);
		append(bb, "captchakey", captchaKey);
		append(bb, "captchacode", captchaCode);
		// As in buildLogin, a non-empty but malformed country string throws before the agent
		// exists.
		if (!TextUtils.isEmpty(country))
			append(bb, "country", new JSONObject(country));
		return new PostAgent(uriBuilder.build(), Host.Passport.getHosts(), bb.buildJSON());
	}

	/**
	 * 获取图形验证码
	 * @param appid
	 * @param captchaKey
	 * @param width
	 * @param height
	 * @param number
	 */
	public HTTPAgent buildGetCaptchaImg(String appid, String captchaKey, String width, String height, String number){
		// The ImageAgent carries all of its parameters on the URI; no body is built.
		Uri.Builder uriBuilder = getBuilder(PATH_PARENT + "authcode/getcaptcha");
		append(uriBuilder, "appid", appid);
		append(uriBuilder, "captchakey", captchaKey);
		append(uriBuilder, "width", width);
		append(uriBuilder, "height", height);
		// The number argument is sent under the name "length".
		append(uriBuilder, "length", number);
		// checkkey is the MD5 of a fixed prefix followed by captchaKey, so it must be computed
		// from the same string that is sent as captchakey. A null captchaKey becomes the text
		// "null" under Java string concatenation.
		String mValue = "CAPTCHA_SALT_PLACEHOLDER" + captchaKey;
		String sign = EncryptUtils.getMD5String(mValue);
		append(uriBuilder, "checkkey",sign);

		return new ImageAgent(uriBuilder.build(), Host.Passport.getHosts());
	}


}
