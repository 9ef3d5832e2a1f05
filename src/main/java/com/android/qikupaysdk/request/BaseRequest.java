/*
 * Holds the header that every request shares and turns a request into the JSON text sent to the
 * server. Subclasses set CommandID in their constructors and supply their body through
 * getJSONObject. toJson writes the header fields into mJsonObject, nests that body under Body and
 * returns the whole object as a string. The public header fields can be changed directly or
 * through the setters before toJson is called.
 */
package com.android.qikupaysdk.request;

import com.android.qikupaysdk.ServerConfig;
import com.android.qikupaysdk.info.JsonConvertible;
import com.android.qikupaysdk.utils.SdkLog;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest implements JsonConvertible, Serializable {

	/**
	 * 节点类型：UI
	 */
	public static final int NODE_TYPE_UI = 0;

	/**
	 * 节点类型：SERVICE
	 */
	public static final int NODE_TYPE_SERVICE = 1;
	
	private static final long serialVersionUID = 1064766153542759928L;
	/**
	 * These header values are copied into the JSON by toJson. Subclasses overwrite CommandID, and
	 * NodeType starts as the UI node type.
	 */
	public int CommandID = 1;
    public int MsgID = 0;
    public int NodeType = NODE_TYPE_UI;
    public String NodeID = "absc";
    public String Version = ServerConfig.sdkVersion;
    public String TokenID = "";
    public int RetCode = 0;
    public String ErrorMsg = "";
    /**
     * This object is reused by every toJson call on the instance. Each call overwrites the keys it
     * writes, but a key that a later call skips, such as Body when getJSONObject returns null,
     * keeps its earlier value.
     */
    protected JSONObject mJsonObject = new JSONObject();
    
    public BaseRequest() {
    	
    }
    
    public BaseRequest(int commandID, int msgID) {
		CommandID = commandID;
		MsgID = msgID;
	}

    public BaseRequest(int commandID, int msgID, int nodeType, String nodeID, String tokenID) {
		CommandID = commandID;
		MsgID = msgID;
		NodeType = nodeType;
		NodeID = nodeID;
		TokenID = tokenID;
	}
    /**
     * 将字符串数组转换成JSONArray，数组为null或为空时返回null
     */
    protected JSONArray arrayToJsonArray(String[] arrays){
    	if (arrays != null && arrays.length > 0){
    		// Items keep their order, so {"a","b"} becomes ["a","b"].
    		JSONArray array = new JSONArray();
    		for (String item : arrays) {
    			array.put(item);
			}
    		return array;
    	}
    	return null;
    }

	public void setMessageId(int id) {
		MsgID = id;
	}

    public void setNodeId(String id) {
		NodeID = id;
	}
    
    public void setTokenId(String token){
    	this.TokenID = token;
    }

	public String toJson() throws JSONException {
		mJsonObject.put("CommandID", CommandID);
		mJsonObject.put("MsgID", MsgID);
		mJsonObject.put("NodeType", NodeType);
		mJsonObject.put("RetCode", RetCode);
		
		// NodeID and TokenID are sent only when they are non-null and non-empty, so the default
		// empty TokenID is left out.
		if (NodeID != null && !"".equals(NodeID)){
			mJsonObject.put("NodeID", NodeID);
		}
		mJsonObject.put("Version", Version);
		
		if (TokenID != null && !"".equals(TokenID)) {
			mJsonObject.put("TokenID", TokenID);
		}
		
		JSONObject json = getJSONObject();
		// Subclasses that have no body return null here, and then no Body key is written.
		if(json != null){
			mJsonObject.put("Body", json);
		}

        // 请求中含令牌和卡信息，只记录命令号
        SdkLog.debug("fxq BaseRequest CommandID = " + CommandID + ", MsgID = " + MsgID);

		return mJsonObject.toString();
	}

}
