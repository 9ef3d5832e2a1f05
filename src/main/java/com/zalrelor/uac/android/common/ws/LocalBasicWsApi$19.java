package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPTransporter;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Downloads the logo bytes on a worker thread and passes the transporter's result and data to the
 * listener unchanged.
 */
class LocalBasicWsApi$19 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String logoUrl;
  final String prefix;
  final LocalBasicWsApi.OnDownLogoListener listener;

  LocalBasicWsApi$19(LocalBasicWsApi api, String name, String logoUrl, String prefix, LocalBasicWsApi.OnDownLogoListener listener)
  {
    super(name);
    this.api = api;
    this.logoUrl = logoUrl;
    this.prefix = prefix;
    this.listener = listener;
  }

  @Override
  public void rundo()
  {
    final long start = System.currentTimeMillis();
    try
    {
      HTTPTransporter.createTransporter().download(this.logoUrl, new HTTPTransporter.OnDownloadListener()
      {
        public void onDownload(int result, byte[] data)
        {
          long millis = System.currentTimeMillis() - start;
          LOG.i("LocalBasicWsApi", prefix + "[millis:" + millis + "] download logo result(" + result + ")");
          if (listener != null)
            listener.onDone(result, data);
        }
      }
      , null);
      // The listener is not called here; it fires from the download callback.
      return;
    }
    catch (Throwable e)
    {
      // Anything thrown while creating or starting the transport is reported as 1 with null data.
      long millis = System.currentTimeMillis() - start;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + millis + "] download logo failed(Throwable)", e);
      if (this.listener != null)
        this.listener.onDone(1, null);
    }
  }
}
