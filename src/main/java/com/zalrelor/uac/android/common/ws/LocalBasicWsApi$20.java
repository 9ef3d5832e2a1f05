package com.zalrelor.uac.android.common.ws;

import android.os.Bundle;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Fetches basic user info on a worker thread and delivers the agent's bundle through the listener.
 */
class LocalBasicWsApi$20 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String uid;
  final String tkt;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnBundleListener listener;

  LocalBasicWsApi$20(LocalBasicWsApi api, String name, String uid, String tkt, String appId, String prefix, LocalBasicWsApi.OnBundleListener listener)
  {
    super(name);
    this.api = api;
    this.uid = uid;
    this.tkt = tkt;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }

  @Override
  public void rundo()
  {
    // The default failure code for the exception path, where no rcode is available.
    int result = 1;
    Bundle bundle = null;
    long start = System.currentTimeMillis();
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetBasicUserInfo(this.uid, this.tkt, this.appId);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        bundle = agent.getBundle();
        result = 0;
        String msg = this.prefix + "[millis:" + millis + "] get basic user info ok(" + bundle + ")";
        LOG.i("LocalBasicWsApi", msg);
        // The finally block still runs after this return, passing 0 and the bundle.
        return;
      }
      // A server failure passes the agent's rcode and a null bundle.
      result = agent.getRcode();
      String msg = this.prefix + "[millis:" + millis + "] get basic user info failed(" + result + ")";
      LOG.e("LocalBasicWsApi", msg);
      return;
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      String msg = this.prefix + "[millis:" + millis + "] get basic user info failed(Exception)";
      LOG.e("LocalBasicWsApi", msg, e);
      return;
    }
    finally
    {
      // The single exit point for the listener, reached once whichever branch returned.
      if (this.listener != null)
        this.listener.onDone(result, bundle);
    }
  }
}
