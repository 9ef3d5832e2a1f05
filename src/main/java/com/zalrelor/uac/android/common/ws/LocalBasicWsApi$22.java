package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Logs in with a third-party app's details on a worker thread and reports uid, account and rtkt
 * through the listener.
 */
class LocalBasicWsApi$22 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String appid;
  final String tappname;
  final String tappid;
  final String tuseinfo;
  final String isSkip;
  final String prefix;
  final LocalBasicWsApi.OnQihooLoginListener listener;

  LocalBasicWsApi$22(LocalBasicWsApi api, String name, String appid, String tappname, String tappid, String tuseinfo, String isSkip, String prefix, LocalBasicWsApi.OnQihooLoginListener listener)
  {
    super(name);
    this.api = api;
    this.appid = appid;
    this.tappname = tappname;
    this.tappid = tappid;
    this.tuseinfo = tuseinfo;
    this.isSkip = isSkip;
    this.prefix = prefix;
    this.listener = listener;
  }

  @Override
  public void rundo()
  {
    long start = System.currentTimeMillis();
    String uid = null;
    String account = null;
    String rtkt = null;
    // Starts as 1 so an exception before or during execute reaches the listener as a failure with
    // null fields.
    int result = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildQihooLogin(this.appid, this.tappname, this.tappid, this.tuseinfo, this.isSkip);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (!agent.ok())
      {
        result = agent.getRcode();
        String msg = this.prefix + "[millis:" + millis + "] Login By Qihoo failed(" + result + ")";
        LOG.e("LocalBasicWsApi", msg);
        // Returning here still runs finally, delivering the rcode with uid, account and rtkt all
        // null.
        return;
      }
      // Set before the fields are read, so the listener sees 0 together with whatever values the
      // agent returned.
      result = 0;
      uid = agent.getString("uid");
      account = agent.getString("account");
      rtkt = agent.getString("rtkt");
      String msg = this.prefix + "[millis:" + millis + "] Login By Qihoo code ok";
      LOG.i("LocalBasicWsApi", msg);
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      String msg = this.prefix + "[millis:" + millis + "] Login By Qihoo failed(Exception)";
      LOG.e("LocalBasicWsApi", msg, e);
    }
    finally
    {
      // The only call to the listener, made exactly once on every path.
      if (this.listener != null)
        this.listener.onDone(result, uid, account, rtkt);
    }
  }
}
