/*
 * Adapts the ScoreInfo interface onto LocalBasicWsApi. Each of the three queries reads uid, tkt
 * and appId from the input Bundle, forwards them to the matching web-service call, and maps the
 * asynchronous result onto the caller's listener. A code of 0 delivers the values through
 * onResult, and any other code becomes an ErrInfo through onError. Every method returns 0 straight
 * away, so that value says nothing about the outcome, which arrives only through the listener.
 */
package com.zalrelor.uac.android.api.internal;

import android.content.Context;
import android.os.Bundle;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.support.ScoreInfo;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi;

public class CoolScoreInfo2 implements ScoreInfo {

	private static final String TAG = "CoolScoreInfo2";
	
	private LocalBasicWsApi wsApi = null;
	
	/**
	 * One LocalBasicWsApi is built per instance from the given context and is shared by all three
	 * queries.
	 */
	public CoolScoreInfo2(Context context) {
		wsApi = new LocalBasicWsApi(context,null);
	}
	
	@Override
	public int getTotalScore(Bundle in, final OnTotalScoreListener listener) {
		
		// Keys are forwarded exactly as KVUtils.get returns them, missing ones included; no
		// validation happens here.
		final String uid = KVUtils.get(in, "uid");
		final String tkt = KVUtils.get(in, "tkt");
		final String appId = KVUtils.get(in, "appId");
		
		// the ticket is masked so it never reaches the log
		final String prefix = new StringBuilder().append("[getTotalScore]")
				.append("[uid:").append(uid).append("]")
				.append("[tkt:").append(tkt == null ? null : "***").append("]")
				.append("[appId:").append(appId).append("]")
				.toString();
		wsApi.getTotalScore(uid, tkt, appId, new LocalBasicWsApi.OnTotalScoreListener() {

			@Override
			public void onDone(int code, int totalScore) {
				LOG.i(TAG,prefix+" get total score("+code+","+totalScore+")");
				// A null listener is allowed: the result is still logged but then dropped.
				if(listener!=null){
					if(code == 0){
						listener.onResult(totalScore);
					} else {
						listener.onError(new ErrInfo(code));
					}
				}
			}
		});
		return 0;
	}

	@Override
	public int getDetailScoreInfo(Bundle in, final OnDetailScoreInfoListener listener) {
		final String uid = KVUtils.get(in, "uid");
		final String tkt = KVUtils.get(in, "tkt");
		final String appId = KVUtils.get(in, "appId");
		
		// The prefix is built once before the request, so the callback, which may run later, logs
		// the same request context.
		final String prefix = new StringBuilder().append("[getDetailScoreInfo]")
				.append("[uid:").append(uid).append("]")
				.append("[tkt:").append(tkt == null ? null : "***").append("]")
				.append("[appId:").append(appId).append("]")
				.toString();
		wsApi.getDetailScoreInfo(uid, tkt, appId, new LocalBasicWsApi.OnDetailScoreInfoListener() {
			@Override
			public void onDone(int code, int dailyMax, int heaviestIncomAcquired, int yestCheckDays) {
				
				LOG.i(TAG,prefix+" get detail score info("+code+","+dailyMax+heaviestIncomAcquired+","+yestCheckDays+")");
				if(listener!=null){
					if(code == 0){
						// On success the three detail values are handed on in the same order the
						// web-service callback supplies them.
						listener.onResult(dailyMax,heaviestIncomAcquired,yestCheckDays);
					} else {
						listener.onError(new ErrInfo(code));
					}
				}
			}
		});
		return 0;
	}

	@Override
	public int getExchangeRate(Bundle in, final OnExchangeRateListener listener) {
		final String uid = KVUtils.get(in, "uid");
		final String tkt = KVUtils.get(in, "tkt");
		final String appId = KVUtils.get(in, "appId");
		
		final String prefix = new StringBuilder().append("[getExchangeRate]")
				.append("[uid:").append(uid).append("]")
				.append("[tkt:").append(tkt == null ? null : "***").append("]")
				.append("[appId:").append(appId).append("]")
				.toString();
		wsApi.getExchangeRate(uid, tkt, appId, new LocalBasicWsApi.OnExchangeRateListener() {
			@Override
			public void onDone(int code, int exchangeRate) {
				LOG.i(TAG,prefix+" get detail score info("+code+","+exchangeRate+")");
				if(listener!=null){
					if(code == 0){
						listener.onResult(exchangeRate);
					} else {
						listener.onError(new ErrInfo(code));
					}
				}
			}
		});
		return 0;
	}

}
