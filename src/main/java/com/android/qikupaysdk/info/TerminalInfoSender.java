/*
 * Background thread that gathers this device's hardware details into a TerminalInfo and posts it
 * through LogSender with log type "0". Everything is read inside run, so the ToolUtils, display
 * and storage queries happen off the caller's thread.
 */
package com.android.qikupaysdk.info;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;

import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 发送终端参数信息
 */
final class TerminalInfoSender extends Thread {
    private LogSender logSender;
    private  final Context context;
    TerminalInfoSender(LogSender asyncSender,final Context context){
        this.logSender = asyncSender;
        this.context=context;
    }
    @Override
    public void run() {
        final TerminalInfo terminalInfo=new TerminalInfo();
        terminalInfo.terminalId= ToolUtils.getDeviceFingerprint(context);
        terminalInfo.androidId= ToolUtils.getAndroidId(context);
        terminalInfo.imei= ToolUtils.getImei(context);
        terminalInfo.macId= ToolUtils.getMacAddress(context);
        terminalInfo.model=ToolUtils.getDeviceModel();
        // The context must be an Activity. Any other Context fails this cast with a
        // ClassCastException, which is raised outside the try block below.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();  
        SdkLog.debugTagged("ToolUtils", "Resolution = " + display.getWidth() + "*" + display.getHeight() );
        // Width and height in pixels joined by "*", such as "1080*1920".
        terminalInfo.resolution=display.getWidth() + "*" + display.getHeight();
        SdkLog.error("OsVersion = Android " + Build.VERSION.RELEASE);
        terminalInfo.osVersion="Android " + Build.VERSION.RELEASE;
        terminalInfo.cpuInfo=ToolUtils.getCpuCount()+"_"+ToolUtils.getCpuFrequency();
		long mem = ToolUtils.getTotalMemoryMb();
		// Total memory in MB, narrowed to int for the ramsize field.
		terminalInfo.ramSize = (int)mem;
		//单位MB
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long blockCount = stat.getBlockCount();
		// Total size of the data partition, computed as a long product to avoid int overflow. For
		// example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes; divided by 1024 twice
		// and truncated, that is 3906 MB.
		long size = blockCount * blockSize;
		int roomSize = (int)(size / 1024 / 1024);
		terminalInfo.romSize= roomSize;
        try {
            logSender.postLog(terminalInfo.toJsonObject(),"TeminalHardInfo:","0");
         }  catch (JSONException e) {
            SdkLog.errorTagged(logSender.TAG, e.toString());
        } catch (ClientProtocolException e) {
	            e.printStackTrace();
        } catch (IOException e) {
	            e.printStackTrace();
        } 
                	
    }
}
