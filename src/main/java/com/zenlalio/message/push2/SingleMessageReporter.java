/*
 * Turns one received message into a ReportMessage and sends its JSON to the shared Handler as a
 * message with what 4. The string travels under the bundle key bundle_report_msg_content, and the
 * Handler does any further processing.
 */
package com.zenlalio.message.push2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.zenlalio.appdata.util.AppDataHelper;
import com.zenlalio.message.model.ClientInfo;
import com.zenlalio.message.model.MsgContent;
import com.zenlalio.message.model.ReportMessage;

public final class SingleMessageReporter
{

	public static void report(MsgContent msgcontent, ClientInfo clientinfo, Context context) {
		try {
			// A message whose id is the string "0" is skipped; a null id is not "0", so that
			// message is reported.
			if ((msgcontent != null) && (!"0".equals(msgcontent.getMessageId()))) {
				ReportMessage reportmessage = new ReportMessage();
				reportmessage.setMessageId(msgcontent.getMessageId());
				reportmessage.setTimestamp(Long.valueOf(msgcontent.getTimestamp()));
				reportmessage.setContent(msgcontent.getContent());
				reportmessage.setReportTime(Long.toString(System.currentTimeMillis()));
				reportmessage.setDeviceId(DeviceInfoBuilder.getDeviceId2(context));
				reportmessage.setDeviceModel(DeviceInfoBuilder.getModel());
				reportmessage.setType(Integer.valueOf(msgcontent.getType()));
				// The ClientInfo values go into differently named fields: client id into result,
				// version into sessionId and OS into extra. Below, the IMEI goes into appPackage.
				reportmessage.setResult(clientinfo.getClientId());
				reportmessage.setSessionId(clientinfo.getClientVersion());
				reportmessage.setExtra(clientinfo.getClientOs());
				reportmessage.setAppPackage(AppDataHelper.getImei(context));
				Bundle bundle = new Bundle();
				Gson gson = new Gson();
				String reportString = gson.toJson(reportmessage);
				bundle.putString("bundle_report_msg_content", reportString);
				Message message = Message.obtain();
				message.what = 4;
				message.setData(bundle);
				// Any exception is caught and printed, including one from a null Handler before
				// setHandler is called. The report is then dropped.
				HandlerHolder.getHandler().sendMessage(message);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
