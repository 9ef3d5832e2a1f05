package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPTransporter;
import com.zalrelor.uac.android.common.util.LOG;

import org.json.JSONObject;

/**
 * Parses an upload response. Transport success (rcode 0) is not enough: the JSON body must also
 * report code 200.
 */
class LocalBasicWsApi$8$1
  implements HTTPTransporter.OnRequestListener
{
  final LocalBasicWsApi$8 outer;

  LocalBasicWsApi$8$1(LocalBasicWsApi$8 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void onRequest(int rcode, byte[] data)
  {
    if (this.outer.listener != null)
    {
      if (rcode == 0)
      {
        // The listener gets an empty string on any failure, never null.
        String detail = "";
        try
        {
          JSONObject response = new JSONObject(new String(data, "UTF-8"));
          int serverCode = response.getInt("code");
          // the file server reports success with 200 and returns the file info in "detail"
          if (200 == serverCode) {
            detail = response.getString("detail");
          } else {
            LOG.e("LocalBasicWsApi", this.outer.prefix + "upload file failed! file server rtncode:" + serverCode);
            rcode = 1;
          }
        }
        catch (Exception e)
        {
          // Unparsable JSON, a missing field or null data all end here with rcode 1.
          rcode = 1;
          LOG.e("LocalBasicWsApi", this.outer.prefix + "upload file failed! ", e);
        }
        finally
        {
          this.outer.listener.onDone(rcode, detail);
        }
      }
      else
      {
        this.outer.listener.onDone(rcode, "");
      }
    }
  }
}
