/*
 * Singleton that loads and shows recharge promotions. fetchActivityInfo stores the account
 * credentials and starts an ActivityFetchThread, which posts the request and feeds the reply to
 * parseActivityInfo. Parsing fills the static activity lists, and when the list is non-empty
 * showActivityDialog is run on the main thread. The charge button in that dialog opens the charge
 * screen with the stored credentials. The context, lists and credentials live in shared fields
 * that the fetch thread and the UI thread both touch, and no locking guards them.
 */
package com.android.qikupaysdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.qikupaysdk.request.info.ActivityInfo;
import com.android.qikupaysdk.response.InvalidBodyException;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationsManager {
	/**
	 * Static, and overwritten by every getInstance call. Dialogs and the charge screen therefore
	 * use the most recent caller's context, while resourceHelper keeps the one from the first
	 * call.
	 */
	static Context appContext;
	private static volatile OperationsManager instance = null;

	private ResourceProvider resourceHelper;

	/**
	 * Raw lists of ActivityInfo; parseActivityInfo replaces them with new lists instead of
	 * clearing them.
	 */
	public static ArrayList activityList = new ArrayList();
	public static ArrayList activityDetails = new ArrayList();
	String coolyunAppid = null;
	String accessToken = null;
	String openid = null;
	
	/**
	 * Written by ActivityFetchThread on its own thread, then read back there for parsing.
	 */
	String responseMessage=null;

	private OperationsManager(Context paramContext) {
		appContext = paramContext;
		this.resourceHelper = ResourceProvider.getInstance(paramContext);
	}

	/**
	 * Double-checked locking on a volatile field creates the instance once. Later calls still
	 * overwrite appContext even though the instance already exists.
	 */
	public static OperationsManager getInstance(Context paramContext) {
		appContext = paramContext;
		if (instance == null) {
			synchronized (OperationsManager.class) {
				if (instance == null) {
					instance = new OperationsManager(paramContext);
				}
			}
		}
		return instance;
	}

//	转换为实体类模型ActivityInfo

	private static ArrayList parseActivityList(JSONArray activityArray) throws JSONException {
		// Each array element becomes one ActivityInfo, in array order. Any element that is not a
		// JSON object makes getJSONObject throw JSONException.
		if (activityArray != null) {
			ArrayList activityList = new ArrayList();
			int length= activityArray.length();
			for (int i=0;i < length; i++) {
				ActivityInfo activity = new ActivityInfo();
				activity.fromJson(activityArray.getJSONObject(i));
				activityList.add(activity);
			}
			return activityList;
		}
		throw new InvalidBodyException("JSONArray is null");
	}

	/**
	 * This must run on the UI thread and needs at least one entry in activityList, because get(0)
	 * supplies the text. ActivityFetchThread posts it only after checking that the list is not
	 * empty.
	 */
	public final void showActivityDialog() {
		Dialog customDialog = new Dialog(appContext, android.R.style.Theme_Translucent_NoTitleBar);
		View monthlyLayout = resourceHelper.getLayoutView("operations_activity");
		ImageView dismissButton = (ImageView) monthlyLayout.findViewById(R.color.pay_close);
		TextView activityTitle = (TextView) monthlyLayout.findViewById(R.color.pay_quit_title);
		TextView content = (TextView) monthlyLayout.findViewById(R.color.pay_quit_choose_text);
		// Only the first activity's content is shown, even when the server sends several.
		content.setText(((ActivityInfo)activityList.get(0)).getContent());
		activityTitle.setText(ResourceProvider.getText("operations_activity"));
		Button startChargeButton = (Button) monthlyLayout.findViewById(R.color.pay_button);

		TouchBackgroundHelper.getInstance(appContext).applyGreenBackground(startChargeButton);
		TouchBackgroundHelper.getInstance(appContext).applyColorBackground(dismissButton, "#ffffff", "#e6e6e6");
		dismissButton.setImageDrawable(resourceHelper.getDrawable("close", false));
		// Both listeners share this Dialog instance, so either button can close it.
		dismissButton.setOnClickListener(new DismissClickListener(this, customDialog));
		startChargeButton.setOnClickListener(new ChargeActivityClickListener(this, customDialog));
		Window dialogWindow = customDialog.getWindow();
		// A width and height of -1 are MATCH_PARENT, so the layout fills the translucent dialog
		// window.
		dialogWindow.setContentView(monthlyLayout, new LinearLayout.LayoutParams( -1, -1));
		// A gravity of 17 is Gravity.CENTER.
		dialogWindow.setGravity(17);
		customDialog.setCancelable(true);
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.show();
	}

	/**
	 * 解析返回的活动信息
	 */
	public final void parseActivityInfo(String pResponse) {
		try {
			JSONObject localJSONObject1 = new JSONObject(pResponse);
			// "Body" holds a JSON string, not an object, so it is parsed a second time. If "Body"
			// or "VirCoinActivityList" is missing, org.json throws JSONException; that is caught
			// and logged below, and both lists keep their previous contents.
			JSONObject localJSONObject2 = new JSONObject(localJSONObject1.getString("Body"));
			if (localJSONObject2.get("VirCoinActivityList")!= null) {
				JSONArray JSONMessageList = localJSONObject2.getJSONArray("VirCoinActivityList");
				activityList =  parseActivityList(JSONMessageList);
				if (activityList.size() > 0) {
					// activityDetails follows the first activity only. When the new list is empty,
					// activityDetails keeps its previous value.
					activityDetails = ((ActivityInfo) activityList.get(0)).getDetailList();
				}
				SdkLog.debugTagged("getOperationsActivityInfo", "OperationsActivityList =" + activityList.toString());
				SdkLog.debugTagged("getOperationsActivityInfo", "OperationsActivityDetailList =" + activityDetails.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			SdkLog.errorTagged("getOperationsActivityInfo", "parserJson error = " + e.toString());
		}
	}

	
	/**
	 * When info is null the previously stored credentials are kept. The fetch then runs
	 * asynchronously, and this method returns before any reply arrives.
	 */
	public final void fetchActivityInfo(String params,AccountBean info) {
		if(info!=null){
			openid=info.getOpenid();
			accessToken=info.getaAccess_token();
			coolyunAppid=info.getCoolyun_appid();
		}
		new ActivityFetchThread(this,params).start();
	}
}
