package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Logs in with country, account and md5 on a worker thread, and reports uid and rtkt through the
 * listener.
 */
class LocalBasicWsApi$21 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String country;
  final String account;
  final String md5;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnLoginListener listener;

  LocalBasicWsApi$21(LocalBasicWsApi api, String name, String country, String account, String md5, String appId, String prefix, LocalBasicWsApi.OnLoginListener listener)
  {
    super(name);
    this.api = api;
    this.country = country;
    this.account = account;
    this.md5 = md5;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }

  @Override
  public void rundo()
  {
    // Stays 1 only when an exception is thrown before any response is read.
    int result = 1;
    String uid = null;
    String rtkt = null;
    long start = System.currentTimeMillis();
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildLogin(this.country, this.account, this.md5, this.appId);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        // uid and rtkt are read only on success; on every failure path the listener gets them as
        // null.
        uid = agent.getString("uid");
        rtkt = agent.getString("rtkt");
        result = 0;
        String msg = this.prefix + "[millis:" + millis + "] login ok(" + uid + ")";
        LOG.i("LocalBasicWsApi", msg);
        return;
      }
      // The server's own code is passed on in place of the generic 1.
      result = agent.getRcode();
      String msg = this.prefix + "[millis:" + millis + "] login failed(" + result + ")";
      LOG.e("LocalBasicWsApi", msg);
      return;
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      String msg = this.prefix + "[millis:" + millis + "] login failed(Exception)";
      LOG.e("LocalBasicWsApi", msg, e);
      return;
    }
    finally
    {
      // Called exactly once from finally, after whichever return was taken.
      if (this.listener != null)
        this.listener.onDone(result, uid, rtkt);
    }
  }
}
