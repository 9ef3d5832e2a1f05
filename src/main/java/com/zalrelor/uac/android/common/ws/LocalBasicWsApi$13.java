package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Fetches the total, exchanged and exchangeable scores in one detail-score request and passes all
 * three to the listener.
 */
class LocalBasicWsApi$13 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnDetailScoreInfoListener listener;
  
  LocalBasicWsApi$13(LocalBasicWsApi api, String pool_id, String uid, String tkt, String appId, String prefix, LocalBasicWsApi.OnDetailScoreInfoListener listener) {
    super(pool_id); 
    this.api = api;
    this.uid = uid;
    this.tkt = tkt;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }

  public void rundo()
  {
    // All three counts default to 0 and stay 0 on failure or exception, so callers must check
    // rcode rather than the zeros.
    int total = 0; int exch = 0; int exchaged = 0;
    int rcode = 1;
    long start = System.currentTimeMillis();
    try {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetDetailScoreInfo(this.uid, this.tkt, this.appId);
      agent.execute();
      long spends = System.currentTimeMillis() - start;
      if (!agent.ok()) {
        rcode = agent.getRcode();

        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get detail score info failed(" + rcode + ")");

        total = exch = exchaged = 0;
      } else {
        total = agent.getInt("total_score");
        exchaged = agent.getInt("exchanged_score");
        exch = agent.getInt("exchangable_score");

        rcode = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get detail score info ok(" + total + "," + exchaged + "," + exch + ")");
      }
    }
    catch (Exception e) {
      long spends = System.currentTimeMillis() - start;

      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get detail score info failed(Exception)", e);
    } finally {
      // Arguments go as total, exchanged, exchangeable, which is not the order of the getInt reads
      // above.
      if (this.listener != null)
        this.listener.onDone(rcode, total, exchaged, exch);
    }
  }
}
