/*
 * Reads, writes and deletes small cache files, and rebuilds a pending pay request from a cached
 * JSON file. cacheOrder appends comma-separated entries that getCacheOrder reads back as one
 * string. getPayReqestCache fills a BegSessionMessageRequest2, stores it in the static
 * BegSessionMessageRequest2.instance and SdkConfig.payType, then deletes the file. createCacheFile
 * replaces any existing file with new text.
 */
package com.android.qikupaysdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheFileUtil {

	private static final String TAG = "CacheFileUtil";


	/**
	 * Returns null when the file is absent; otherwise returns the contents with line breaks
	 * removed (see readFile).
	 */
	public static String getCacheOrder(String path) {

		File file = new File(path);
		if (file.exists())
			return readFile(file);
		return null;
	}

	/**
	 * The first write stores the bare entry and later writes add "," before it, so the file grows
	 * as "a,b,c". Errors are logged, not thrown.
	 */
	public static void cacheOrder(String path, String webOrder) {

		FileWriter fileWriter = null;
		try {
			File file = new File(path);

			if (!file.exists()) {
				File parentFile = file.getParentFile();
				if (parentFile != null && !parentFile.exists()) {
					parentFile.mkdirs();
				}
				file.createNewFile();
				fileWriter = new FileWriter(file, true);
				fileWriter.append(webOrder.toString());
			} else {
				fileWriter = new FileWriter(file, true);
				fileWriter.append("," + webOrder.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			SdkLog.errorTagged("CacheFileUtil cacheOrder", "error ="+e.toString());
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Always returns null; the result is its side effect on the static request and pay type. The
	 * file is deleted whether or not parsing succeeds, so a cached request is used at most once.
	 */
	public static String getPayReqestCache(String path) {
		File file = new File(path);

		if (file.exists()) {

			String content = readFile(file);
			SdkLog.debugTagged(TAG, "content" + content);
			final int screenType;
			try {
				JSONObject jsonObject = new JSONObject(content);
				BegSessionMessageRequest2 payRequest = new BegSessionMessageRequest2();
				// Optional keys call their setter only when present and non-empty. A missing
				// numeric key gives "" from optString, and parseInt then throws a
				// NumberFormatException that the catch below logs.
				if (!ToolUtils.isEmpty(jsonObject.optString("appid")))
                    payRequest.setAppId(jsonObject.optString("appid"));
                SdkLog.debugTagged(TAG, "payRequest.setAppid="+payRequest.getAppId());
				payRequest.setWaresId(jsonObject.optString("Waresid"));

				payRequest.setAppKey(jsonObject.optString("appKey"));
				payRequest.setChargePoint(Integer.parseInt(jsonObject
						.optString("ChargePoint")));
				payRequest.setPrice(Integer.parseInt(jsonObject
						.optString("Price")));
				payRequest.setAcid(jsonObject.optString("acid"));
				if (!ToolUtils.isEmpty(jsonObject.optString("appRespPkey")))
					payRequest
							.setAppRespPkey(jsonObject.optString("appRespPkey"));
				if (!ToolUtils.isEmpty(jsonObject.optString("appModKey")))
					payRequest.setAppModKey(jsonObject.optString("appModKey"));
				payRequest.setQuantity(Integer.parseInt(jsonObject
						.optString("Quantity")));
				payRequest.setExOrderNo(jsonObject.optString("ExOrderNo"));
				payRequest.setKeyFlag(Integer.parseInt(jsonObject
						.optString("KeyFlag")));
				payRequest.setCpPrivate(jsonObject.optString("cpPrivate"));
				payRequest.setRandomKey(jsonObject.optString("RandomKey"));
				payRequest.setSignValue(jsonObject.optString("signValue"));
				if (!ToolUtils.isEmpty(jsonObject.optString("Openid")))
					payRequest.setOpenId(jsonObject.optString("Openid"));
				if (!ToolUtils.isEmpty(jsonObject.optString("Access_token")))
					payRequest.setAccessToken(jsonObject
							.optString("Access_token"));
				if (!ToolUtils.isEmpty(jsonObject.optString("Coolyun_appid")))
					payRequest
							.setCoolyunAppId(jsonObject.optString("Coolyun_appid"));
				if (!ToolUtils.isEmpty(jsonObject.optString("waresName")))
					payRequest.setWaresName(jsonObject.optString("waresName"));
				// Runs only after all four integer fields have parsed, so a bad number leaves the
				// previous instance in place.
				BegSessionMessageRequest2.instance = payRequest;
				// Parsed after the instance is published, so a bad screenType still updates the
				// instance but leaves SdkConfig.payType unchanged.
				screenType = Integer.parseInt(jsonObject
						.optString("screenType"));
				SdkConfig.payType = screenType;

			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
				SdkLog.errorTagged(TAG, "error="+e.toString());
			}

            deleteFile(file);
		}
		return null;

	}

	public static boolean isExists(String path) {
		boolean isExixt = false;
		File file = new File(path);
		if (file.exists()) {
			isExixt = true;
			SdkLog.debugTagged(TAG, "isExixts" + isExixt);
		}
		return isExixt;
	}

	/**
	 * Joins the lines with no separator, using the platform default charset. On an IOException it
	 * returns whatever was read before the failure.
	 */
	public static String readFile(File file) {
		if (!file.exists()) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		try {
			FileInputStream fos = new FileInputStream(file);

			BufferedReader br = new BufferedReader(new InputStreamReader(fos));
			String data = null;
			while ((data = br.readLine()) != null) {
				buffer.append(data);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	/**
	 * Overwrites the file with the text in the default charset. Returns false if the file cannot
	 * be created or an IOException occurs.
	 */
	public static boolean createCacheFile(String path, String text) {
		File file = new File(path);
		try {
			if (!createFile(file)) {
				return false;
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(text.getBytes());
				fos.flush();
				return true;
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			SdkLog.errorTagged("CacheFileUtil", "" + e.toString());
		}
		return false;
	}


	/**
	 * An existing path, even a directory, is removed first, so the createNewFile result reports
	 * whether a fresh file was made.
	 */
	public static boolean createFile(File file) throws IOException {
		if (file.exists()) {
			deleteFile(file);
		}

		File parentFile = file.getParentFile();
		if (parentFile != null && !parentFile.exists()) {
			parentFile.mkdirs();
		}

		return file.createNewFile();
	}

	/**
	 * Deletes directories recursively and returns true only if every entry and the directory
	 * itself were removed. A missing path gives false.
	 */
	public static boolean deleteFile(File file) {
		boolean bResult = false;

		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();

				bResult = true;
				for (File f : files) {
					bResult &= deleteFile(f);
				}

				bResult &= file.delete();
			} else {
				bResult = file.delete();
			}
		}

		return bResult;
	}

	// Reverses a per-character XOR obfuscation keyed on the character index.
	public static String deSecret(String s) {
		if (s == null || s.equals("")) {
			return "";
		}

		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {

			// The key for index i is i + 1000, for example 1000 at index 0 and 1002 at index 2.
			// XOR undoes itself, so running the method twice returns the input.
			c[i] = (char) (c[i] ^ (i + 1000));

		}
		return new String(c);
	}

	/**
	 * Multiplies by the screen density and truncates: 10 dip at density 1.5 gives 15, and 3 dip
	 * gives 4.5, which becomes 4.
	 */
	public static int dipTopixels(Context context, int dipValue) {

		new DisplayMetrics();
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale);
	}


}
