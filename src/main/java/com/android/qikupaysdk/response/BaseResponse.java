/*
 * Parses the common header of a JSON reply and keeps the body object for subclasses. A subclass
 * calls parseJson here first, which fills the header fields from top-level keys and stores the
 * Body object in mBodyJsonObject; the subclass then reads its own keys from that body. toString
 * builds the header text and leaves a fresh mBuffer that overriding subclasses append to. Of this
 * class's instance fields only RetCode is not transient, so it is the only header value kept by
 * Java serialization.
 */
package com.android.qikupaysdk.response;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.android.qikupaysdk.utils.SdkLog;

/**
 * Function: 基本应答对象
 * <p>
 * 
 * 基本应答对象，解析如CommandID，NodeType等公共字段，各消息应答对象可由此继承扩充！
 *
 */
public class BaseResponse implements Serializable
{

    private static final long serialVersionUID  	= -9202709350423042613L;

    /**
     * 应答码
     */
	public static final int RETCODE_SUCCESS			= 0;    
	public static final int RETCODE_LESS_PARAM      = 2;  	    // 参数不够
	public static final int	RETCODE_OPEN_SESSION_OLD= 9;        // 打开session的报文是旧版本
	public static final int RETCODE_NETWORK_EXCEPTION = -1; 	// 网络异常
	public static final int RETCODE_UNNCONNECT       = -2;      // 链接服务器失败

    
    public transient int            CommandID;        // 命令标识
    public transient int            MsgID;            // 消息标识
    public transient int            NodeType;
    public transient String         NodeID        = "";
    public transient String         Version      = "";	// 版本号
    public transient String         TokenID      = "";	// 会话ID
    public transient String         ErrorMsg     = "";	// 错误信息
    
    /**
     * Starts at -1 and keeps that value when the input is null, empty or has no RetCode key, so an
     * unparsed reply never reads as success (0).
     */
    public int               RetCode   = -1;	   // 应答码

    /**
     * Created by toString, not by the constructor, so it stays null until toString runs.
     */
    protected transient StringBuffer        mBuffer;
    protected transient JSONObject          mJsonObject;
    /**
     * Stays null when the reply has no Body key or Body is JSON null; subclasses check this before
     * reading any body key.
     */
    protected transient JSONObject          mBodyJsonObject;    // 报文正文对象

    public BaseResponse()
    {
        super();
    }

    public int getCommandID()
    {
        return CommandID;
    }

    public String getErrorMsg()
    {
        return ErrorMsg;
    }

    public int getMsgID()
    {
        return MsgID;
    }

    public String getNodeID()
    {
        return NodeID;
    }

    public int getNodeType()
    {
        return NodeType;
    }

    public int getRetCode()
    {
        return RetCode;
    }

    public String getTokenID()
    {
        return TokenID;
    }

    public String getVersion()
    {
       	return Version;
    }

    /**
     * Copies a JSON array into a String array element by element; a null or zero-length array
     * yields null rather than an empty array, e.g. ["a","b"] gives {"a","b"} and [] gives null.
     */
    public String[] parseArray(JSONArray jsonArray) throws JSONException
    {
        if (jsonArray != null)
        {
            int i = jsonArray.length();
            if (i != 0)
            {
                String starray[] = new String[i];
                for (int j = 0; j < i; j++)
                    starray[j] = jsonArray.getString(j);
                return starray;
            }
        }
        
        return null;
    }
        
    public void parseJson(String jsonString) throws JSONException
    {
        // A null or empty string leaves every field unchanged, so the object keeps its preset
        // CommandID and RetCode -1.
        if (jsonString != null && !"".equals(jsonString))
       	{
            // The cast assumes the top-level value is an object; a top-level array or scalar makes
            // the cast fail.
            mJsonObject = (JSONObject) new JSONTokener(jsonString).nextValue();
            // isNull is true both for a missing key and for an explicit JSON null, so in either
            // case the current value is kept.
            if (!mJsonObject.isNull("Body"))
                mBodyJsonObject = mJsonObject.getJSONObject("Body");

            if (!mJsonObject.isNull("CommandID"))
                CommandID = mJsonObject.getInt("CommandID");

            if (!mJsonObject.isNull("MsgID"))
            	MsgID = mJsonObject.getInt("MsgID");
            
            if (!mJsonObject.isNull("NodeType"))
            	NodeType = mJsonObject.getInt("NodeType");

            if (!mJsonObject.isNull("NodeID"))
            	NodeID = mJsonObject.getString("NodeID");
            
            if (!mJsonObject.isNull("Version"))
            	Version = mJsonObject.getString("Version");
            
            if (!mJsonObject.isNull("TokenID"))
            	TokenID = mJsonObject.getString("TokenID");
            	
            if (!mJsonObject.isNull("RetCode"))
            	RetCode = mJsonObject.getInt("RetCode");
                 	
             if (!mJsonObject.isNull("ErrorMsg"))
            	ErrorMsg = mJsonObject.getString("ErrorMsg");
            
       	    SdkLog.debug("fxq BaseResponse json = "+jsonString);
       	}
    }

    public void setCommandID(int commandID)
    {
        CommandID = commandID;
    }

    public void setErrorMsg(String errorMsg)
    {
        ErrorMsg = errorMsg;
    }

    public void setMsgID(int msgID)
    {
        MsgID = msgID;
    }

    public void setNodeID(String nodeID)
    {
        NodeID = nodeID;
    }

    public void setNodeType(int nodeType)
    {
        NodeType = nodeType;
    }

    public void setRetCode(int retCode)
    {
        RetCode = retCode;
    }

    public void setTokenID(String tokenID)
    {
        TokenID = tokenID;
    }

    public void setVersion(String version)
    {
        Version = version;
    }

   
    @Override
    public String toString()
    {
        // Resetting mBuffer here gives subclasses an empty buffer to append their own fields to
        // after they call super.toString().
        mBuffer = new StringBuffer();
        return "CommandID:" + CommandID + " MsgID:" + MsgID + " NodeType:"+ NodeType+ " NodeID:"+ NodeID + " Version:"+ Version
        		+ " TokenID:"+ TokenID+ " RetCode:"+ RetCode;
    }


}
