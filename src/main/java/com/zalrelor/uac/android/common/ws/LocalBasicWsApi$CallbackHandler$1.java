package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.util.Executor;

class LocalBasicWsApi$CallbackHandler$1 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi.CallbackHandler handler;

  LocalBasicWsApi$CallbackHandler$1(LocalBasicWsApi.CallbackHandler paramCallbackHandler, String paramString)
  {
    super(paramString);
    this.handler = paramCallbackHandler;
  }

  public void rundo()
  {
    // The callback runs only when a listener is set.
    if (this.handler.listener != null)
      this.handler.callback();
  }
}
