package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Fetches the free call account (uid, phone, jid, pwd) on a worker thread and reports it through
 * the listener.
 */
class LocalBasicWsApi$2 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String appid;
  final String uid;
  final String tkt;
  final String type;
  final String phone;
  final String loginSource;
  final String prefix;
  final LocalBasicWsApi.OnGetFreeCallListener listener;

  LocalBasicWsApi$2(LocalBasicWsApi api, String name, String appid, String uid, String tkt, String type, String phone, String loginSource, String prefix, LocalBasicWsApi.OnGetFreeCallListener listener)
  {
    super(name);
    this.api = api;
    this.appid = appid;
    this.uid = uid;
    this.tkt = tkt;
    this.type = type;
    this.phone = phone;
    this.loginSource = loginSource;
    this.prefix = prefix;
    this.listener = listener;
  }

  @Override
  public void rundo()
  {
    long start = System.currentTimeMillis();
    String pwd = null;
    String jid = null;
    String resultPhone = null;
    String resultUid = null;
    // Starts as 1 so a thrown exception reaches the listener as a failure with every field null.
    int result = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetFreeCall(this.appid, this.uid, this.tkt, this.type, this.phone, this.loginSource);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (!agent.ok())
      {
        result = agent.getRcode();
        String msg = this.prefix + "[millis:" + millis + "] get Free Call Info(" + result + ")";
        LOG.e("LocalBasicWsApi", msg);
        // This return still runs the finally block, so the listener gets the server's rcode and
        // null fields.
        return;
      }
      result = 0;
      resultUid = agent.getString("uid");
      resultPhone = agent.getString("phone");
      jid = agent.getString("jid");
      pwd = agent.getString("pwd");
      String msg = this.prefix + "[millis:" + millis + "]get Free Call Info ok";
      LOG.i("LocalBasicWsApi", msg);
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      String msg = this.prefix + "[millis:" + millis + "] bind Qihoo failed(Exception)";
      LOG.e("LocalBasicWsApi", msg, e);
    }
    finally
    {
      // The only place the listener is called, so it fires exactly once on every path: success,
      // server failure or exception.
      if (this.listener != null)
        this.listener.onDone(result, resultUid, resultPhone, jid, pwd);
    }
  }
}
