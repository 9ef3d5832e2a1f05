package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

/**
 * Requests an implicit token for uid, tkt, appId and scope, and reports openid, token, refresh
 * token and expiry together.
 */
class LocalBasicWsApi$16 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String appId;
  final String scope;
  final String prefix;
  final LocalBasicWsApi.OnTokenListener listener;
  
  LocalBasicWsApi$16(LocalBasicWsApi api, String pool_id, String uid, String tkt, String appId, String scope, String prefix, LocalBasicWsApi.OnTokenListener listener)
  {
    super(pool_id);
    this.api = api;
    this.uid = uid;
    this.tkt = tkt;
    this.appId = appId;
    this.scope = scope;
    this.prefix = prefix;
    this.listener = listener;
  }

  public void rundo()
  {
    String token = null; String openid = null; String refresh_token = null;
    long expires_in = 0L;
    // Starts at 1007, not 1. The listener gets this value when the server answers ok but openid or
    // token is empty.
    int rcode = 1007;
    long start = System.currentTimeMillis();
    try {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetTokenImplicit(this.uid, 
        this.tkt, this.appId, this.scope);
      agent.execute();
      long spends = System.currentTimeMillis() - start;
      if (!agent.ok()) {
        rcode = agent.getRcode();

        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get token implicit failed(" + rcode + ")");

        openid = null;
        token = null;
      } else {
        openid = agent.getString("openid");
        token = agent.getString("access_token");
        refresh_token = agent.getString("refresh_token");
        // A missing or non-numeric expires_in throws here and goes to the catch. rcode becomes 1,
        // while openid, token and refresh_token keep the values already read.
        expires_in = Long.valueOf(agent.getString("expires_in")).longValue();
        if ((TextUtils.isEmpty(openid)) || (TextUtils.isEmpty(token))) {
          // rcode stays at its initial value for an incomplete token response
          LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get token implicit invalid(" + openid + ",***,***," + expires_in + ")");
        }
        else
        {
          rcode = 0;
          LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get token implicit ok(" + openid + ",***,***," + expires_in + ")");
        }
      }
    }
    catch (Exception e) {
      // Any exception reports 1, which overrides the 1007 default.
      rcode = 1;
      System.currentTimeMillis();
      LOG.e("LocalBasicWsApi", this.prefix + "] get token implicit failed(Exception)", e);
    } finally {
      if (this.listener != null)
        this.listener.onDone(rcode, openid, token, refresh_token, expires_in);
    }
  }
}
