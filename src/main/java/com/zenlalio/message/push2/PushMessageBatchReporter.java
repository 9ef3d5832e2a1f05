/*
 * Posts a batch of queued push messages as gzip JSON to the report endpoint. Returns true only
 * when the reply's r1 equals UrlConstants.pathOk. It returns false for null or empty input, a
 * failed or null post, or a reply missing r1, m2 or r3.
 */
package com.zenlalio.message.push2;

import com.google.gson.Gson;
import com.zenlalio.message.config.UrlConstants;
import com.zenlalio.message.util.Logger;
import com.zenlalio.message.http.MessageHttpClient;
import com.zenlalio.message.model.PushRequest;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageBatchReporter
{
	public static boolean reportAllPushMsg(Vector vector)
	{
		boolean success;
		if(vector == null || vector.size() == 0)
			return false;
		
		String response;
		success = false;
		PushRequest request = new PushRequest();
		Gson gson = new Gson();
		String strRequest;
		// Locking the vector while Gson walks it stops other threads that synchronize on the same
		// vector from changing it mid-serialization.
		synchronized(vector)
		{
			request.setMessages(vector);
			request.setToken(MessageHttpClient.getUserId());
			strRequest = gson.toJson(request);
		}
		Logger.log("MSG", "reportAllPushMsg strRequest=" + strRequest);
		try
		{
			response = MessageHttpClient.postGZipJson(UrlConstants.pathRp, strRequest);
			if(response == null)
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		Logger.log("MSG", "reportAllPushMsg fromJson=" + response);
		try
		{
			JSONObject json = new JSONObject(response);
			String r1;
			String m2;
			String r3;
			// getString throws when a key is missing, so a reply that has r1 but lacks m2 or r3 is
			// treated as a failure.
			r1 = json.getString("r1");
			m2 = json.getString("m2");
			r3 = json.getString("r3");
			if(UrlConstants.pathOk.equals(r1))
			{
				Logger.log("MSG", "reportAllPushMsg register user OK!!");
				success = true;
			}
			else
			{
				Logger.log("MSG", "reportAllPushMsg Failed message=" + m2);
				Logger.log("MSG", "reportAllPushMsg Failed result=" + r3);
			}
		}
		catch(JSONException e)
		{
			Logger.log("MSG", "reportAllPushMsg() Json format error Exception");
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Logger.log("MSG", "reportAllPushMsg()Exception");
		}
		return success;
	}
}
