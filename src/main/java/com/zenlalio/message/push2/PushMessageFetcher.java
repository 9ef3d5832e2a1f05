/*
 * Posts the DeviceInfo as JSON through the client's fallback-capable gzip call. The reply is
 * turned into a Vector of MsgContent.
 */
package com.zenlalio.message.push2;

import com.google.gson.Gson;
import com.zenlalio.message.config.UrlConstants;
import com.zenlalio.message.util.Logger;
import com.zenlalio.message.http.MessageHttpClient;
import com.zenlalio.message.model.DeviceInfo;
import com.zenlalio.message.model.MsgContent;
import com.zenlalio.message.model.PushResponse;

import java.util.List;
import java.util.Vector;

public final class PushMessageFetcher
{
	public static Vector getPushMsgList(DeviceInfo deviceinfo)
	{
		Gson gson;
		String strRequest;
		String response;
		gson = new Gson();
		strRequest = gson.toJson(deviceinfo);
		Logger.log("MSG", "device info is :" + strRequest);
		
		try
		{
			response = MessageHttpClient.postGZipJsonWithFallback(UrlConstants.pathGpm, strRequest);
			Logger.log("MSG", "AppClient post=" + response);
			if(response == null)
				return null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		PushResponse fromJson = null;
		Vector pushMsgList = null;
		
		try
		{
			// A parse failure is only logged and leaves fromJson null, so the code below takes the
			// null branch.
			fromJson = gson.fromJson(response, PushResponse.class);
			Logger.log("MSG", "getPushMsgList fromJson=" + fromJson);
			Logger.log("MSG", "getPushMsgList fromJson.getMessage()=" + fromJson.getMessage());
			Logger.log("MSG", "getPushMsgList fromJson.getResp()=" + fromJson.getResp());
			Logger.log("MSG", "getPushMsgList fromJson.getResult()=" + fromJson.getResult());
		}
		catch(Exception e) { e.printStackTrace(); }
		// There are three outcomes. The method returns null when the post fails, returns null, or
		// the reply has no result. It returns an empty Vector when result holds no messages, and
		// otherwise every message in server order.
		if(fromJson != null && fromJson.getResult() != null)
		{
			List list;
			int index;
			list = fromJson.getResult().getMessages();
			pushMsgList = new Vector();
			if(list != null && list.size() > 0)
			{
				for(index = 0; index < list.size(); index++)
					pushMsgList.add((MsgContent)list.get(index));
			}
		} else {
			pushMsgList = null;
		}
		
		return pushMsgList;
	}
}
