/*
 * Parses the virtual-currency activity reply into a list of ActivityInfo objects. parseJson logs
 * the raw text, runs the base parse and, on RetCode 0, requires both a body and a
 * VirCoinActivityList array. Each element is converted with ActivityInfo.fromJson, and the
 * resulting state is logged again through toString.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.CommandIds;
import com.android.qikupaysdk.request.info.ActivityInfo;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *  虚拟货币活动查询响应
 */
public final class VirtualEventResponse extends BaseResponse {
	
    private ArrayList virCoinActivityList; // 虚拟货币活动列表
    
    public VirtualEventResponse() {
        this.CommandID = CommandIds.VIRTUAL_EVENT;
    }

    public final ArrayList getVirCoinActivityList() {
		return virCoinActivityList;
	}

	/**
	 * Keeps array order; an empty array yields an empty list rather than null.
	 */
	private static ArrayList parseVirCoinActivityList(JSONArray array) throws JSONException {
        if(array == null) {
            throw new InvalidBodyException("JSONArray is null");
        }

        ArrayList virCoinActivityList = new ArrayList();
        int size = array.length();
        for(int i = 0; i < size; i++) {
        	ActivityInfo activity = new ActivityInfo();
           	activity.fromJson(array.getJSONObject(i));
           	virCoinActivityList.add(activity);
        }
        return virCoinActivityList;
    }

    @Override
    public void parseJson(String str) throws JSONException {
    	SdkLog.debug("fxq virtualEventResponse parseJson = " + str);
    	super.parseJson(str);
    	if (this.RetCode == 0) {
    		if (this.mBodyJsonObject == null) {
    			throw new InvalidBodyException("body is null");
    		}
    		
    		// This key has no has check, so it is required: a missing or non-array value throws
    		// JSONException and leaves the list unchanged.
    		this.virCoinActivityList = parseVirCoinActivityList(this.mBodyJsonObject.getJSONArray("VirCoinActivityList"));
    	}
    	SdkLog.debug(this.toString());
    }

    /**
     * Produces " VirCoinActivityList:" followed by ToolUtils.listToString of the list; it also
     * runs after failed replies, when the list may still be null.
     */
    @Override
    public String toString() {
    	StringBuilder sBuilder = new StringBuilder();
    	sBuilder.append(" VirCoinActivityList:"+ToolUtils.listToString(virCoinActivityList));
    	return sBuilder.toString();
    }
}
