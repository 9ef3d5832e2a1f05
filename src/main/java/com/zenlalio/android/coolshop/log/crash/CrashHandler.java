/*
 * Turns an uncaught exception into a JSON record holding the time, the exception text and the full
 * stack trace, saves it through CrashStorage, and later reads the saved record back and posts it
 * with device details. getInstance creates one shared instance on the first call with a non-null
 * context. register must run before crashes are caught; it keeps the previous default handler so
 * that handler still receives each crash. uploadSavedLog reads the log file captured at
 * construction, and CrashUploadCallback deletes that file when the server reply contains "true".
 */
package com.zenlalio.android.coolshop.log.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.mbo.CrashInfo;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.http.util.EncodingUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getName();
    /**
     * Package-visible so CrashUploadCallback can delete this file after a successful upload.
     */
    File logFile;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;

    /**
     * These six fields each hold a "label:value" string, such as "OsVer:" plus the release, and
     * are sent as is in the upload parameters.
     */
    private String appVersionName; // App版本名称
    private String appVersionCode; // App版本号
    private String osVersion; // 系统版本
    private String phoneBrand;//手机品牌
    private String phoneModel;//手机型号
    private String machineId;//手机唯一标识

    /**
     * Device and app details are read once here, so uploads carry the values from when this
     * instance was built.
     */
    private CrashHandler(Context ctx) {
        context = ctx.getApplicationContext();

        appVersionName = "appVerName:" + DeviceUtil.getVersionName(context);
        appVersionCode = "appVerCode:" + DeviceUtil.getVersionCode(context);
        osVersion = "OsVer:" + Build.VERSION.RELEASE;
        phoneBrand = "vendor:" + Build.MANUFACTURER;
        phoneModel = "model:" + Build.MODEL;
        machineId = "mid:" + DeviceUtil.getMachineId(context);
        logFile = CrashStorage.getInstance(context).getLogFile();
    }

    /**
     * 返回CrashHandler实例，context为null时返回null
     */
    public static CrashHandler getInstance(Context context) {
        if (context == null) {
            CrashLog.error(TAG, "Context is null");
            return null;
        }

        // Only the first non-null context builds the instance; contexts passed on later calls are
        // ignored.
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler(context);
        }
        return instance;
    }

    public final void register() {
        if (context == null) {
            return;
        }

        // When DeviceUtil.shouldCatchCrashes says no, nothing is installed and defaultHandler
        // stays null.
        if (DeviceUtil.shouldCatchCrashes(context)) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        int pid = android.os.Process.myPid(); // 获取当前程序的 PID

        String logTime = DeviceUtil.getCurrentTime();
        // toString gives the exception class name plus its message, used later as the upload
        // title.
        String e = ex.toString();
        String methodTrace = "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        methodTrace = sw.toString();
        pw.close();

        // The keys logTime, exception and crashDump match the CrashInfo getters used in
        // uploadSavedLog, so renaming one breaks parsing of the saved record.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("logTime", logTime);
        jsonObj.put("exception", e);
        jsonObj.put("crashDump", methodTrace);

        String logStr = jsonObj.toJSONString();

        File file = new File(UrlConfig.storageDir);
        file.delete();

        CrashLog.debug(TAG, logStr);

        // 保存日志，供之后上传
        CrashStorage.getInstance(context).saveLog(logStr);
        // A backup copy is written only when LogConfig.enabled is true.
        if (LogConfig.enabled) {
            CrashStorage.getInstance(context).saveBackupLog(logStr);
        }
        ex.printStackTrace();
        // Passing the crash on keeps the platform's usual crash handling; with no previous
        // handler, the process kills itself by its own PID.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(pid);
        }
    }

    /**
     * Does nothing when the file is absent; an empty or unparsable file leaves the file in place
     * and sends nothing.
     */
    public final void uploadSavedLog() {
        if (logFile == null || !logFile.exists()) {
            return;
        }
        String res = ""; // 文件中读出的内容

        try {
            FileInputStream fin = new FileInputStream(logFile);
            // 获取文件长度
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);     //将文件内容读取到缓存中
            res = EncodingUtils.getString(buffer, "UTF-8"); // 解码为 String
            fin.close(); // 关闭文件
        } catch (Exception e) {
            e.printStackTrace();
        }

        // res is still "" when the file was empty or reading threw.
        if (!res.equals("")) {

            try {
                res = new String(res.getBytes()); // 按默认编码重新构造
            } catch (Exception e) {
                Log.e("dev", "Exception==" + e.getMessage());
            }

            CrashInfo info = null;
            try {
                info = JSON.parseObject(res, CrashInfo.class); // 解析为 CrashInfo 对象
                // A null parse result also ends the upload without touching the file.
                if (info == null) {
                    return;
                }
            } catch (Exception e) {
                Log.e("dev", "parseObject error");
                return;
            }

            String exception = info.getException(); // 从解析出的对象中取出数据
            String methodTrace = info.getCrashDump(); // 从解析出的对象中取出数据
            String time = info.getLogTime(); // 从解析出的对象中取出数据

            // 拼接上传参数
            RequestParams params = new RequestParams();
            // Device fields come from this instance, while the exception, trace and time come from
            // the saved record.
            params.put("appVersionName", appVersionName);
            params.put("appVersionCode", appVersionCode);
            params.put("androidVersion", osVersion);
            params.put("phoneBrand", phoneBrand);
            params.put("phoneVersion", phoneModel);
            params.put("phoneIMEI", machineId);
            params.put("logErrorTitle", exception);
            params.put("errorMainMsg", methodTrace);
            params.put("errorTime", time);

            // 发送
            HttpClientUtil.getClient().post("http://crashlog.example/apk/apkLogAction!saveApkLogInfo.do", params, new CrashUploadCallback(this));
        }
    }
}
