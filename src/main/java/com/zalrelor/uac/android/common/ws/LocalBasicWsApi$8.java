package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPTransporter;
import com.zalrelor.uac.android.common.http.Host;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

class LocalBasicWsApi$8 extends Executor.RunNoThrowable
{
  final LocalBasicWsApi api;
  final String tkt;
  final String uid;
  final String logoUrl;
  final LocalBasicWsApi.OnUploadLogoListener listener;
  final String prefix;

  LocalBasicWsApi$8(LocalBasicWsApi paramLocalBasicWsApi, String paramString1, String paramString2, String paramString3, String paramString4, LocalBasicWsApi.OnUploadLogoListener paramOnUploadLogoListener, String paramString5)
  {
    super(paramString1);
    this.api = paramLocalBasicWsApi;
    this.tkt = paramString2;
    this.uid = paramString3;
    this.logoUrl = paramString4;
    this.listener = paramOnUploadLogoListener;
    this.prefix = paramString5;
  }

  public void rundo()
  {
    String str1 = "/rest/2.0/upload/headimg?method=upload&access_token=" + this.tkt + "" + "&uid=" + this.uid + "" + "&channel=uac";
    // Start time feeds only the elapsed milliseconds in the failure log.
    long l1 = System.currentTimeMillis();
    RandomAccessFile localRandomAccessFile = null;
    try
    {
      File localFile = new File(this.logoUrl);
      // The whole file is read into memory and sent as one body.
      int i = (int)localFile.length();
      localRandomAccessFile = new RandomAccessFile(localFile, "r");
      byte[] arrayOfByte = new byte[i];
      localRandomAccessFile.readFully(arrayOfByte);
      Map localMap = new HashMap();
      localMap.put("Accept-Encoding", "deflate");
      localMap.put("Content-Disposition", "attachment, filename=\"" + this.api.b64(localFile.getName()) + "\"");
      // A 1024-byte file gives "bytes 0-1023/1024", which covers the full file in one range.
      localMap.put("Content-Range", "bytes 0-" + (localFile.length() - 1L) + "/" + localFile.length());
      localMap.put("Content-Type", "application/octet-stream");
      localMap.put("Charset", "UTF-8");
      localMap.put("Session-ID", "" + System.currentTimeMillis());
      // The result of a completed upload goes to LocalBasicWsApi$8$1, not to the catch below.
      HTTPTransporter.createTransporter().upload(Host.FileUpload.getHosts(), str1, arrayOfByte, localMap, new LocalBasicWsApi$8$1(this));
    }
    catch (Throwable localThrowable)
    {
      long l3 = System.currentTimeMillis() - l1;
      LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + l3 + "] get logo failed(Throwable)", localThrowable);
      if (this.listener != null)
        this.listener.onDone(1, null);
    }
    finally
    {
      // The file is closed on every path. A close failure is only logged and never reaches the
      // listener.
      if (localRandomAccessFile != null)
      {
        try
        {
          localRandomAccessFile.close();
        }
        catch (IOException localIOException)
        {
          LOG.e("LocalBasicWsApi", this.prefix + "] close file failed(Throwable)", localIOException);
        }
      }
    }
  }
}
