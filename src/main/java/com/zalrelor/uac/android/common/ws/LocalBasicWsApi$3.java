package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

class LocalBasicWsApi$3
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String appid;
  final String uid;
  final String tkt;
  final String accessToken;
  final String tappname;
  final String prefix;
  final LocalBasicWsApi.OnGetQihooTokenListener listener;

  LocalBasicWsApi$3(LocalBasicWsApi api, String name, String appid, String uid, String tkt, String accessToken, String tappname, String prefix, LocalBasicWsApi.OnGetQihooTokenListener listener)
  {
    super(name);
    this.api = api;
    this.appid = appid;
    this.uid = uid;
    this.tkt = tkt;
    this.accessToken = accessToken;
    this.tappname = tappname;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  public void rundo()
  {
    long start = System.currentTimeMillis();
    // Starting from empty strings means the non-ok and exception paths both pass "" for all five
    // values, not null.
    String qcookie = "";
    String tcookie = "";
    String tuid = "";
    String taccesstoken = "";
    String rtnmsg = "";
    int i = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildRefreshQihooToken(this.appid, this.uid, this.tkt, this.accessToken, this.tappname);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        i = 0;
        rtnmsg = agent.getString("rtnmsg");
        taccesstoken = agent.getString("taccesstoken");
        tuid = agent.getString("tuid");
        tcookie = agent.getString("tcookie");
        qcookie = agent.getString("qcookie");
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] refreshQihooToken code ok");
      }
      else
      {
        // On a rejected request none of the five values has been set yet. The resets below only
        // keep them empty.
        i = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] refreshQihooToken failed(" + i + ")");
        tcookie = "";
        tuid = "";
        taccesstoken = "";
        rtnmsg = "";
      }
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] refreshQihooToken failed(Exception)", e);
    }
    finally
    {
      // Reached on every path, so a thrown request reports 1 with five empty strings.
      if (this.listener != null) {
        this.listener.onDone(i, rtnmsg, taccesstoken, tuid, tcookie, qcookie);
      }
    }
  }
}
