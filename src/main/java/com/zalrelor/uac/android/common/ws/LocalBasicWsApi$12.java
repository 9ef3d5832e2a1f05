package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Fetches the exchange rate through the same detail-score request the score-info task uses,
 * reading only exchange_rate.
 */
class LocalBasicWsApi$12 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnExchangeRateListener listener;
  
  LocalBasicWsApi$12(LocalBasicWsApi api, String pool_id, String uid, String tkt, String appId, String prefix, LocalBasicWsApi.OnExchangeRateListener listener)
  {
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
    // rate stays 0 unless the request succeeds, so the listener gets (1, 0) after an exception.
    int rate = 0;
    int rcode = 1;
    long start = System.currentTimeMillis();
    try {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetDetailScoreInfo(this.uid, this.tkt, this.appId);
      agent.execute();
      long spends = System.currentTimeMillis() - start;
      if (!agent.ok()) {
        rcode = agent.getRcode();

        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get exchange rate failed(" + rcode + ")");

        rate = 0;
      } else {
        rate = agent.getInt("exchange_rate");

        rcode = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get exchange rate ok(" + rate + ")");
      }
    } catch (Exception e) {
      long spends = System.currentTimeMillis() - start;

      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] get exchange rate failed(Exception)", e);
    } finally {
      // The listener is optional; when present it is called once with the code and the rate.
      if (this.listener != null)
        this.listener.onDone(rcode, rate);
    }
  }
}
