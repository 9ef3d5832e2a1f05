/*
 * Registers the device by posting its DeviceInfo JSON to the registration endpoint and parsing the
 * reply into a RegisterResponse.
 */
package com.zenlalio.message.push2;

import com.google.gson.Gson;
import com.zenlalio.message.config.UrlConstants;
import com.zenlalio.message.util.Logger;
import com.zenlalio.message.http.MessageHttpClient;
import com.zenlalio.message.model.DeviceInfo;
import com.zenlalio.message.model.RegisterResponse;

public final class UserRegistrar
{
	public static RegisterResponse processUserRegister(DeviceInfo deviceinfo)
	{
		RegisterResponse register = null;
		Gson gson = new Gson();
		String strRequest;
		String response;
		strRequest = gson.toJson(deviceinfo);
		Logger.log("MSG", "processUserRegister: " + strRequest);
		try
		{
			response = MessageHttpClient.postJson(UrlConstants.pathUr, strRequest);
			Logger.log("MSG", (new StringBuilder("processUserRegister():AppClient post=")).append(response).toString());
			if(response == null)
				return null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		// The method returns null when the post throws or returns null. A malformed reply is not
		// caught here, so Gson's JsonSyntaxException reaches the caller.
		register = gson.fromJson(response, RegisterResponse.class);
		return register;
	}
}
