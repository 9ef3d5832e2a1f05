/*
 * Appends an uncaught throwable to a JSON array kept in a private cache file in the app's files
 * directory. run turns the stack trace into text and loads the existing array with readCrashCache.
 * It then adds an object holding the current time, the trace under the key "context" and the app
 * version, and rewrites the whole file. For example, a cache holding one earlier entry ends up
 * holding two, in crash order. An oversized trace, or a cache that would grow past the size limit,
 * is skipped rather than trimmed.
 */
package com.zenlalio.appdata;

import android.content.Context;

import com.zenlalio.appdata.util.AppDataHelper;
import com.zenlalio.appdata.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashSaver extends Thread {
	Context context = null;
	Throwable error = null;

	public CrashSaver(Context context, Throwable error) {
		this.context = context;
		this.error = error;
	}
   
	private static String stackTraceToString(Throwable throwable) {
		String s = null;
		// Prints the full trace, causes included, into an in-memory writer. A null throwable gives
		// null, and the IOException that StringWriter.close declares is ignored.
		try {
			if (throwable != null) {
				StringWriter stringwriter = new StringWriter();
				PrintWriter printwriter = new PrintWriter(stringwriter);
				throwable.printStackTrace(printwriter);
				printwriter.close();
				s = stringwriter.toString();
				stringwriter.close();
			}
		} catch (IOException _ex) {
		}
		return s;
	}

	// Reads the crash entries already cached in the app's files directory, or null if there are none.
	private static JSONArray readCrashCache(Context context) {
	    JSONArray localJSONArray = null;
	    File localFile = new File(context.getFilesDir(), "com_appdata_crash.cache");
	    // A missing file means there are no earlier crashes, so null is returned rather than an
	    // empty array.
	    if (localFile.exists() != true) {
	      return null;
	    } else {
	    	FileInputStream localFileInputStream = null;
	      
	      try {
	    	localFileInputStream = context.openFileInput("com_appdata_crash.cache");
	        
	        ByteArrayOutputStream localStringBuffer = new ByteArrayOutputStream();
	        while(true) {
	          int i = 0;
	          byte[] arrayOfByte = new byte['Ѐ'];
	          i = localFileInputStream.read(arrayOfByte);
	          if (i == -1) {
	            break;
	          }
	          
	          localStringBuffer.write(arrayOfByte, 0, i);
	        }
	        
	        // An empty file also gives null, which run treats as a fresh array.
	        if (localStringBuffer.size() != 0) {
	          localJSONArray = new JSONArray(localStringBuffer.toString());
	        }
	        
	        return localJSONArray;
	      } catch (Exception localException) {
	        Logger.warn("AppDataAgent", "Exception occurred when read crash file.", localException);
	        localJSONArray = null;
	        if (localFileInputStream == null) {
	          return null;
	        } 
	        try {
	          localFileInputStream.close();
	          return localJSONArray;
	        } catch (IOException localIOException2) {
	          return null;
	        }
	      } finally {
	        if (localFileInputStream != null) {
	          try {
	            localFileInputStream.close();
	          } catch (IOException localIOException3) {
	          }
	        }
	      } 
	    } 
	}		

	@Override
	public final void run() {
		// Thread.run with no target Runnable does nothing, so the work below is the whole job.
		super.run();
		Context context = this.context;
		String errStr = stackTraceToString(error);
	    // Without a context there is no files directory to write to, so the crash is dropped.
	    if (context == null) {
	        Logger.error("AppDataAgent", "unexpected null context when save crash info.");
	        return;
	      }
	      
	      File localFile = new File(context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "com_appdata_crash.cache");

	      // A trace longer than 3,145,728 characters (3 MiB) is dropped outright, and the file is
	      // left untouched.
	      if (errStr.length() > 3145728) {
	        Logger.debug("AppDataAgent", "error log is too long.");
	        return;
	      }
	      
	      FileOutputStream localFileOutputStream = null;
	      
	      Logger.debug("AppDataAgent", "saveCrashInfoToFile.");
	      
	      try {
	        JSONObject info = new JSONObject();
	        info.put("time", AppDataHelper.getCurrentTime());
	        info.put("context", errStr);
	        info.put("version", AppDataHelper.getVersionName(context));
	        
	        JSONArray localJSONArray = readCrashCache(context);
	        if (localJSONArray == null) {
	          localJSONArray = new JSONArray();
	        }
	        
	        Logger.debug("AppDataAgent", "error localJSONArray:" + localJSONArray.toString());

	        localJSONArray.put(info);
	        
	        Logger.debug("AppDataAgent", "cache error log file :" + localJSONArray.toString().getBytes().length);
	        // The limit applies to the serialized bytes of the whole array, new entry included.
	        // When it is exceeded the file stays as it was, so once the cache is near the limit,
	        // later crashes are not recorded.
	        if (localJSONArray.toString().getBytes().length > 3145728) {
	          Logger.debug("AppDataAgent", "cache error log file is full.");
	          return;
	        }
	        
	        // Mode 0 is Context.MODE_PRIVATE, which truncates the file, so the complete array of
	        // old entries plus the new one is written back each time.
	        localFileOutputStream = context.openFileOutput("com_appdata_crash.cache", 0);
	        localFileOutputStream.write(localJSONArray.toString().getBytes());
	        localFileOutputStream.flush();
	      } catch (Exception localException) {
	        // Any failure, JSON errors included, is only logged; the caller still passes the crash
	        // on afterwards.
	        Logger.error("AppDataAgent", "Exception occurred when write crash file.", localException);
	      } finally {
	          if (localFileOutputStream != null) {
	              try {
	            	  localFileOutputStream.close();
	              } catch (IOException localIOException) {
	            	  localIOException.printStackTrace();
	              }
	          }
	      }
	}
}
