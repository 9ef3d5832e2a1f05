package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.PhotoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs off the calling thread to get the user logo. It serves it from the local cache file when
 * present and otherwise downloads it into that file, reporting the cache path either way.
 */
class LocalBasicWsApi$18 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String photoUrl;
  final String prefix;
  final LocalBasicWsApi.OnGetUserLogoListener listener;

  LocalBasicWsApi$18(LocalBasicWsApi api, String name, String photoUrl, String prefix, LocalBasicWsApi.OnGetUserLogoListener listener)
  {
    super(name);
    this.api = api;
    this.photoUrl = photoUrl;
    this.prefix = prefix;
    this.listener = listener;
  }

  @Override
  public void rundo()
  {
    // Taken before the download so the logged millis covers the whole network round trip.
    final long start = System.currentTimeMillis();
    String path = PhotoUtil.createCacheFilepath(this.photoUrl);
    final File file = new File(path);
    // A cache hit makes no request and reports 0 with the existing path.
    if (!file.exists())
    {
      // not cached yet: download the logo into the cache file first
      this.api.downLogo(this.photoUrl, new LocalBasicWsApi.OnDownLogoListener()
      {
        public void onDone(int result, byte[] data)
        {
          long millis = System.currentTimeMillis() - start;
          LOG.i("LocalBasicWsApi", prefix + "[millis:" + millis + "] download user logo result(" + result + ")");
          // The file is written only on a zero result with data. Otherwise the listener still gets
          // the path, with the download's failure code.
          if (result == 0 && data != null)
          {
            FileOutputStream out = null;
            try
            {
              out = new FileOutputStream(file);
              out.write(data);
            }
            catch (IOException e)
            {
              // A write error turns the result into 1, so a download that fails to save is never
              // reported as 0.
              result = 1;
              LOG.e("LocalBasicWsApi", prefix + "[millis:" + millis + "] save user logo failed(IOException)", e);
            }
            finally
            {
              if (out != null)
              {
                try
                {
                  out.close();
                }
                catch (IOException ignored)
                {
                }
              }
            }
          }
          if (listener != null)
            listener.onDone(result, file.getAbsolutePath());
        }
      });
    }
    else
      this.listener.onDone(0, file.getAbsolutePath());
  }
}
