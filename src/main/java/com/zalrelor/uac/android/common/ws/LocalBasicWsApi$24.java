package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Sets a new password using the phone's activation code and md5 on a worker thread. Only a result
 * code is reported.
 */
class LocalBasicWsApi$24 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String country;
  final String phone;
  final String activateCode;
  final String md5;
  final String appId;
  final String prefix;
  final LocalBasicWsApi.OnCommonListener listener;

  LocalBasicWsApi$24(LocalBasicWsApi api, String name, String country, String phone, String activateCode, String md5, String appId, String prefix, LocalBasicWsApi.OnCommonListener listener)
  {
    super(name);
    this.api = api;
    this.country = country;
    this.phone = phone;
    this.activateCode = activateCode;
    this.md5 = md5;
    this.appId = appId;
    this.prefix = prefix;
    this.listener = listener;
  }

  @Override
  public void rundo()
  {
    // Stays 1 only if an exception is thrown, since every response path overwrites it.
    int result = 1;
    long start = System.currentTimeMillis();
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildFindpwdPhoneSetPwd(this.country, this.phone, this.activateCode, this.md5, this.appId);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        result = 0;
        String msg = this.prefix + "[millis:" + millis + "] findpwd phone set pwd ok";
        LOG.i("LocalBasicWsApi", msg);
        // Returning still runs finally, so the listener receives 0.
        return;
      }
      // The server's rcode is passed through unchanged so callers can tell rejection reasons
      // apart.
      result = agent.getRcode();
      String msg = this.prefix + "[millis:" + millis + "] findpwd phone set pwd failed(" + result + ")";
      LOG.e("LocalBasicWsApi", msg);
      return;
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      String msg = this.prefix + "[millis:" + millis + "] findpwd phone set pwd failed(Exception)";
      LOG.e("LocalBasicWsApi", msg, e);
      return;
    }
    finally
    {
      // The single listener call, made exactly once on success, server failure or exception.
      if (this.listener != null)
        this.listener.onDone(result);
    }
  }
}
