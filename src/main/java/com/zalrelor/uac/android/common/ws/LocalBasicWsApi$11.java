package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Runs a set-password request on the pool named by pool_id and reports a single result code to the
 * listener.
 */
class LocalBasicWsApi$11 extends Executor.RunNoThrowable 
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String oldmd5;
  final String newmd5;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnCommonListener listener;
  
  LocalBasicWsApi$11(LocalBasicWsApi api, String pool_id, String uid, String tkt, String oldmd5, String newmd5, String appId, String prefix, LocalBasicWsApi.OnCommonListener listener)
  {
    super(pool_id); 
    this.api = api;
    this.uid = uid;
    this.tkt = tkt;
    this.oldmd5 = oldmd5;
    this.newmd5 = newmd5;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }

  public void rundo()
  {
    // Starts at 1 so that an exception, which leaves it unchanged, reports failure; 0 is set only
    // after agent.ok().
    int rcode = 1;
    long start = System.currentTimeMillis();
    try {
      HTTPAgent agent = this.api.localRequestBuilder.buildSetPwd(this.uid, 
        this.tkt, this.oldmd5, this.newmd5, this.appId);
      agent.execute();
      long spends = System.currentTimeMillis() - start;
      if (!agent.ok()) {
        rcode = agent.getRcode();

        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] change password failed(" + rcode + ")");
      }
      else {
        rcode = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] change password result(" + rcode + ")");
      }
    } catch (Exception e) {
      long spends = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] change password failed(Exception)", e);
    } finally {
      // Because this is in finally, onDone runs exactly once whether the request succeeded, failed
      // or threw.
      if (this.listener != null)
        this.listener.onDone(rcode);
    }
  }
}
