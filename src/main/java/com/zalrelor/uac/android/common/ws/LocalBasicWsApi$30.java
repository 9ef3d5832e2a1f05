package com.zalrelor.uac.android.common.ws;

import android.os.Bundle;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

import java.util.List;

class LocalBasicWsApi$30
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String appid;
  final String uid;
  final String tkt;
  final String version;
  final String prefix;
  final LocalBasicWsApi.OnGetBindDeviceListener listener;

  LocalBasicWsApi$30(LocalBasicWsApi api, String name, String appid, String uid, String tkt, String version, String prefix, LocalBasicWsApi.OnGetBindDeviceListener listener)
  {
    super(name);
    this.api = api;
    this.appid = appid;
    this.uid = uid;
    this.tkt = tkt;
    this.version = version;
    this.prefix = prefix;
    this.listener = listener;
  }
  
  public void rundo()
  {
    long start = System.currentTimeMillis();
    // Stays null unless the response is ok, so the listener must cope with a null list next to a
    // nonzero code.
    List<Bundle> devices = null;
    int i = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetBindDevice(this.appid, this.uid, this.tkt, this.version);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        i = 0;
        devices = agent.getBundles();
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] get Bind Device code ok");
      }
      else
      {
        i = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] get Bind Device(" + i + ")");
      }
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "]  get Bind Device failed(Exception)", e);
    }
    finally
    {
      // Runs after success, rejection or exception. 1 marks the exception case; other nonzero
      // values are the server rcode.
      if (this.listener != null) {
        this.listener.onDone(i, devices);
      }
    }
  }
}
