package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

class LocalBasicWsApi$25
  extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String appid;
  final String captchaKey;
  final String width;
  final String height;
  final String length;
  final String prefix;
  final LocalBasicWsApi.OnCaptchaListener listener;

  LocalBasicWsApi$25(LocalBasicWsApi api, String name, String appid, String captchaKey, String width, String height, String length, String prefix, LocalBasicWsApi.OnCaptchaListener listener)
  {
    super(name);
    this.api = api;
    this.appid = appid;
    // 8: Fetches a captcha image off the calling thread and reports it through the listener. With
    // a null listener the request still runs, but no one hears the outcome.
    this.captchaKey = captchaKey;
    // 75: Requests a pay auth code as a plain Runnable. Unlike the RunNoThrowable tasks beside it,
    // it takes no name argument.
    this.width = width;
    // 147: Loads app info as a Bundle and hands it to the listener with a result code.
    this.height = height;
    // 206: Checks a password hash for the account. Only a result code comes back, with no data.
    this.length = length;
    // 269: Checks an openid and access token pair. The listener learns only the result code.
    this.prefix = prefix;
    // 413: Lists the devices bound to the account for the given version, returned as a list of
    // Bundles.
    this.listener = listener;
  }
  
  public void rundo()
  {
    long start = System.currentTimeMillis();
    byte[] image = null;
    // Stays 1 if building or executing the request throws, so the listener then gets 1 and a null
    // image.
    int i = 1;
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildGetCaptchaImg(this.appid, this.captchaKey, this.width, this.height, this.length);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        i = 0;
        image = agent.getResponseByte();
        LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] getCaptchaImg code ok");
      }
      else
      {
        i = agent.getRcode();
        LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] getCaptchaImg failed(" + i + ")");
      }
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] getCaptchaImg failed(Exception)", e);
    }
    finally
    {
      // Runs after success, a rejected request or an exception alike, so the caller hears back
      // exactly once.
      if (this.listener != null) {
        this.listener.onDone(i, image);
      }
    }
  }
}
