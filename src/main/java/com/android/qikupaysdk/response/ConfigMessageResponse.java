/*
 * Parses a configuration reply into a version string, a count and a name-to-value map. The base
 * reads the header first; on RetCode 0 this class reads CfgVersion and ParamNum and turns the
 * ParamList array into ParamEntry objects via parseJsonArray, then copies them into paramList.
 * toString relies on the base toString having set mBuffer.
 */
package com.android.qikupaysdk.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.qikupaysdk.response.entity.ParamEntry;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

/**
 * Function: 
 * <p>
 * 配置参数应答
 *
 */
public class ConfigMessageResponse extends BaseResponse
{

    private static final long serialVersionUID = 7115018528702987498L;
    
    public    String CfgVersion;
    /**
     * Taken from the reply as sent; nothing compares it with the number of ParamList entries.
     */
    public    int    ParamNum;
    /**
     * Raw HashMap from parameter name to value; stays null when ParamList is absent or empty, and
     * for a repeated name the last value wins.
     */
    public    HashMap paramList;
    
    public ConfigMessageResponse()
    {
        super();
        CommandID = 32785;
    }

    public String getCfgVersion()
    {
        return CfgVersion;
    }

    public HashMap getParamList()
    {
        return paramList;
    }

    public int getParamNum()
    {
        return ParamNum;
    }

    @Override
    public void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);
        SdkLog.debug("fxq ConfigMessageResponse parseJson = "+jsonString);
        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");

            if (!mBodyJsonObject.isNull("CfgVersion"))
                CfgVersion = mBodyJsonObject.getString("CfgVersion");

            if (!mBodyJsonObject.isNull("ParamNum"))
                ParamNum = mBodyJsonObject.getInt("ParamNum");
            
            // has() is used here instead of isNull, so a ParamList key present with JSON null
            // reaches getJSONArray, which throws JSONException.
            if(mBodyJsonObject.has("ParamList") ){
                
            	List  _list = parseJsonArray(mBodyJsonObject.getJSONArray("ParamList"));
                // Only a non-empty list creates the map, so an empty ParamList leaves paramList as
                // it was.
                if(_list!=null&&_list.size()>0){
                	
                	paramList = new HashMap();
                	Iterator  it = _list.iterator();
                	while(it.hasNext()){
                		ParamEntry  s = (ParamEntry)it.next();
                        paramList.put(s.paramName,s.paramValue );
                	}
              }
            }
 

        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList parseJsonArray(JSONArray jsonArray) throws JSONException
    {
        // Each element must be an object. Entries lacking ParamName or ParamValue are still added,
        // with that member left at its default. For example, [{ParamName:a, ParamValue:1}] yields
        // one entry a to 1.
        if (jsonArray == null)
            throw new InvalidBodyException("JSONArray is null");
        ArrayList arrayList = new ArrayList();
        int i = 0; 
        for (int N = jsonArray.length(); i < N; i++)
        {
            ParamEntry p = new ParamEntry();
            JSONObject jsonObject = (JSONObject) jsonArray.getJSONObject(i);
            if (jsonObject == null)
                throw new InvalidBodyException("JSONObject is null");

            if (!jsonObject.isNull("ParamName"))
            	p.paramName = jsonObject.getString("ParamName");
            if (!jsonObject.isNull("ParamValue"))
            	p.paramValue = jsonObject.getString("ParamValue");
            	
            arrayList.add(p);
        }

        return arrayList;
    }

    public List parseJsonArray_2(JSONArray jsonArray) throws JSONException {
        return parseJsonArray(jsonArray);
    }

    public void setCfgVersion(String cfgVersion)
    {
        CfgVersion = cfgVersion;
    }

    
    public void setParamList(HashMap paramList) {
        this.paramList = paramList;
    }

    public void setParamNum(int paramNum)
    {
        ParamNum = paramNum;
    }

    @Override
    public final String toString(){
    	
        // Called for its side effect of creating mBuffer; without this call, append would run on a
        // null buffer the first time.
        super.toString();
        return mBuffer.append(" CfgVersion:" + CfgVersion)
                .append(" ParamList:" + ToolUtils.mapToString(paramList))
                .toString();
    }
   
}
