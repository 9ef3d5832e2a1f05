package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Asks for a password reset activation code for a phone number on a worker thread. The captcha key
 * and code are sent along with the request, and only a result code is reported.
 */
class LocalBasicWsApi$23 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String country;
  final String phone;
  final String appId;
  final String captchakey;
  final String captchacode;
  final String prefix;
  final LocalBasicWsApi.OnCommonListener listener;

  LocalBasicWsApi$23(LocalBasicWsApi api, String name, String country, String phone, String appId, String captchakey, String captchacode, String prefix, LocalBasicWsApi.OnCommonListener listener)
  {
    super(name);
    this.api = api;
    this.country = country;
    this.phone = phone;
    this.appId = appId;
    this.captchakey = captchakey;
    this.captchacode = captchacode;
    this.prefix = prefix;
    this.listener = listener;
  }

  @Override
  public void rundo()
  {
    // The default for the exception path. A response replaces it with 0 or the server's rcode.
    int result = 1;
    long start = System.currentTimeMillis();
    try
    {
      HTTPAgent agent = this.api.localRequestBuilder.buildFindpwdPhoneGetActivateCodeSafe(this.country, this.phone, this.appId, this.captchakey, this.captchacode);
      agent.execute();
      long millis = System.currentTimeMillis() - start;
      if (agent.ok())
      {
        result = 0;
        String msg = this.prefix + "[millis:" + millis + "] findpwd phone get activate Safe code ok";
        LOG.i("LocalBasicWsApi", msg);
        // The finally block runs after this return and passes 0 to the listener.
        return;
      }
      // Server rejections, such as a captcha the server does not accept, arrive here as the
      // agent's rcode.
      result = agent.getRcode();
      String msg = this.prefix + "[millis:" + millis + "] findpwd phone get activate Safe code failed(" + result + ")";
      LOG.e("LocalBasicWsApi", msg);
      return;
    }
    catch (Exception e)
    {
      long millis = System.currentTimeMillis() - start;
      String msg = this.prefix + "[millis:" + millis + "] findpwd phone get activate code Safe failed(Exception)";
      LOG.e("LocalBasicWsApi", msg, e);
      return;
    }
    finally
    {
      // Reached once on every path, so callers always get exactly one result.
      if (this.listener != null)
        this.listener.onDone(result);
    }
  }
}
