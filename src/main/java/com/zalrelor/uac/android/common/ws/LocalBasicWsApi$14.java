package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Asks the server to replace olddevid with newdevid for this uid and reports only a result code.
 */
class LocalBasicWsApi$14 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String newdevid;
  final String olddevid;
  final String appid;
  final String prefix;
  final LocalBasicWsApi.OnCommonListener listener;
  
  LocalBasicWsApi$14(LocalBasicWsApi api, String pool_id, String uid, String tkt, String newdevid ,String olddevid, String appid, String prefix, LocalBasicWsApi.OnCommonListener listener)
  {
    super(pool_id); 
    this.api = api;
    this.uid = uid;
    this.tkt = tkt;
    this.newdevid = newdevid;
    this.olddevid = olddevid;
    this.appid = appid;
    this.prefix = prefix;
    this.listener = listener;
  }

  public void rundo()
  {
    // 1 is the code reported when the request throws before any response code is read.
    int rcode = 1;
    long start = System.currentTimeMillis();
    try {
      // The builder receives newdevid before olddevid, the same order as the constructor
      // parameters.
      HTTPAgent agent = this.api.localRequestBuilder.buildupdateDeviceId(this.uid, 
    		    this.tkt, this.newdevid,this.olddevid, this.appid);
      agent.execute();
      long spends = System.currentTimeMillis() - start;
      if (!agent.ok()) {
        rcode = agent.getRcode();

        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] update DeviceId code failed(" + rcode + ")");
      }
      else {
        rcode = 0;
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] update DeviceId code ok");
      }
    } catch (Exception e) {
      long spends = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] update DeviceId failed(Exception)", e);
    } finally {
      // The listener may be null; otherwise it hears back exactly once, from finally.
      if (this.listener != null)
        this.listener.onDone(rcode);
    }
  }
}
