package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Fetches the total score alone; the score breakdown comes from a separate detail-score request.
 */
class LocalBasicWsApi$15 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnTotalScoreListener listener;
  
  LocalBasicWsApi$15(LocalBasicWsApi api, String pool_id, String uid, String tkt, String appId, String prefix, LocalBasicWsApi.OnTotalScoreListener listener) {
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
    // score is reported as 0 whenever rcode is non-zero, including after an exception.
    int score = 0;
    int rcode = 1;
    long start = System.currentTimeMillis();
    try {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetTotalScore(this.uid, 
        this.tkt, this.appId);
      agent.execute();
      long spends = System.currentTimeMillis() - start;
      if (!agent.ok()) {
        rcode = agent.getRcode();

        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get total score failed(" + rcode + ")");
      }
      else {
        score = agent.getInt("total_score");

        rcode = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get total score ok(" + score + ")");
      }
    } catch (Exception e) {
      long spends = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get total score failed(Exception)", e);
    } finally {
      // onDone runs from finally, so the listener hears back once even if getInt or logging
      // throws.
      if (this.listener != null)
        this.listener.onDone(rcode, score);
    }
  }
}
