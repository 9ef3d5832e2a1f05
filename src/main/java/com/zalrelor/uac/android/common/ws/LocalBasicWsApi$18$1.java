package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.PhotoUtil;

import java.io.File;

/**
 * Logo-download callback: on success it writes the bytes to photoFile and passes the saved path to
 * the outer listener.
 */
class LocalBasicWsApi$18$1 implements LocalBasicWsApi.OnDownLogoListener
{
  final LocalBasicWsApi$18 outer;
  final long start;
  final File photoFile;

  LocalBasicWsApi$18$1(LocalBasicWsApi$18 outer, long start, File photoFile)
  {
    this.outer = outer;
    this.start = start;
    this.photoFile = photoFile;
  }

  public void onDone(int rcode, byte[] logo) {
    long spends = System.currentTimeMillis() - this.start;
    LOG.i("LocalBasicWsApi", this.outer.prefix + "[millis:" + spends + "] get User Logo  result(" + rcode + ")");
    // Nothing is saved when the outer listener is null; a non-zero rcode reports a null path.
    if(this.outer.listener != null){
    	if(rcode == 0){
    		String photoPath = PhotoUtil.savePhoto(photoFile, logo);
    		this.outer.listener.onDone(rcode, photoPath);
    	}else{
    		this.outer.listener.onDone(rcode, null);
    	}
    }
  }
}
