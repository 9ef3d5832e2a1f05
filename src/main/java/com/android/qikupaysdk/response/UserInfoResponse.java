/*
 * Parses the user and session information reply for command 32769. After the base reads the
 * header, RetCode 0 requires a body whose keys fill version, APK, profile and account fields one
 * by one. Each key is optional: an absent or JSON null key leaves a string field null and an int
 * field 0. Getters expose some of the fields, while toString prints all of them but leaves out the
 * base header.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.utils.SdkLog;

import org.json.JSONException;

public final class UserInfoResponse extends BaseResponse
{

    private String versionUrl;                  // 版本地址
    private String apkFeature;
    private String apkVersion;
    
    private String cfgVersion;                  // 配置信息版本
    private String userId; 
    
    private String phone;                       // 手机号码
    private String nickname; 
    private String fileSign;                    // APK签名
    private String authName; 
    private String email;
    private String birthday; 
    private String helpVersion;                 // 帮助文件信息版本
    /**
     * Stored as the raw ServerTime string; nothing here parses it into a date.
     */
    private String serverTime;
    private String keyVersion;
    private String flag;
    
    /**
     * apkSize, ifMust and balance are read with getInt, so a value getInt cannot convert throws
     * JSONException.
     */
    private int apkSize;
    private int ifMust;
    private int balance;




    public UserInfoResponse()
    {
        super();
        // Presets command 32769; a CommandID key in the reply overrides it.
        CommandID = 32769;
    }


    public final String getCfgVersion()
    {
        return cfgVersion;
    }

    public final String getUserId()
    {
        return userId;
    }

    public final String getVersionUrl()
    {
        return versionUrl;
    }

    /**
     * Raw IfMust value; it is 0 both when the server sent 0 and when the key was missing.
     */
    public final int getIfMust()
    {
        return ifMust;
    }

    public final String getApkFeature()
    {
        return apkFeature;
    }

    public final String getApkVersion()
    {
        return apkVersion;
    }

    public final int getApkSize()
    {
        return apkSize;
    }

    public final String getFileSign()
    {
        return fileSign;
    }

    public final String getAuthName()
    {
        return authName;
    }

    public final String getPhone()
    {
        return phone;
    }

    public final String getNickname()
    {
        return nickname;
    }
    
    public final String getFlag()
    {
        return flag;
    }

    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);

        // Body keys are read only on success, so a failed reply keeps every field at its default.
        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");

            // Keys are read in a fixed order. If one getter throws, the fields after it stay unset
            // while the earlier ones are already filled.
            if (!mBodyJsonObject.isNull("ServerTime"))
                serverTime = mBodyJsonObject.getString("ServerTime");
            
            if (!mBodyJsonObject.isNull("CfgVersion"))
            	cfgVersion = mBodyJsonObject.getString("CfgVersion");

            if (!mBodyJsonObject.isNull("UserID"))
            	userId = mBodyJsonObject.getString("UserID");

            if (!mBodyJsonObject.isNull("HelpVersion"))
            	helpVersion = mBodyJsonObject.getString("HelpVersion");
            
            if (!mBodyJsonObject.isNull("VersionURL"))
            	versionUrl = mBodyJsonObject.getString("VersionURL");

            if (!mBodyJsonObject.isNull("IfMust"))
        	    ifMust = mBodyJsonObject.getInt("IfMust");
            
            if (!mBodyJsonObject.isNull("KeyVersion"))
            	keyVersion = mBodyJsonObject.getString("KeyVersion");

            if (!mBodyJsonObject.isNull("ApkFeature"))
            	apkFeature = mBodyJsonObject.getString("ApkFeature");

            if (!mBodyJsonObject.isNull("ApkVersion"))
            	apkVersion = mBodyJsonObject.getString("ApkVersion");
            
            if (!mBodyJsonObject.isNull("ApkSize"))
            	apkSize = mBodyJsonObject.getInt("ApkSize");

            if (!mBodyJsonObject.isNull("FileSign"))
            	fileSign = mBodyJsonObject.getString("FileSign");

            if (!mBodyJsonObject.isNull("AuthName"))
            	authName = mBodyJsonObject.getString("AuthName");
         
            if (!mBodyJsonObject.isNull("Phone"))
            	phone = mBodyJsonObject.getString("Phone");

            // Reads the key Emial into email; the lookup matches that exact spelling.
            if (!mBodyJsonObject.isNull("Emial"))
            	email = mBodyJsonObject.getString("Emial");
            
            if (!mBodyJsonObject.isNull("Nickname"))
            	nickname = mBodyJsonObject.getString("Nickname");
            
            if (!mBodyJsonObject.isNull("Birthday"))
            	birthday = mBodyJsonObject.getString("Birthday");            
            
            if (!mBodyJsonObject.isNull("Flag"))
            	flag = mBodyJsonObject.getString("Flag");
            
            
            if (!mBodyJsonObject.isNull("Balance"))
            	balance = mBodyJsonObject.getInt("Balance");
            
            // Logs the full reply, on success only.
            SdkLog.debug("fxq BegSessionMessageResponse json = "+jsonString);
        }
    }

    @Override
    public final String toString()
    {
        // Builds the text from this class's fields only. It does not call super.toString(), so
        // mBuffer is left untouched and the header fields are absent.
        return new StringBuilder(String.valueOf(" ServerTime:" + serverTime))
                .append(" CfgVersion:" + cfgVersion).append(" UserID:" + userId)
                .append(" HelpVersion:" + helpVersion).append(" VersionURL:" + versionUrl)
                .append(" IfMust:" + ifMust).append(" KeyVersion:" + keyVersion)
                .append(" ApkFeature:" + apkFeature).append(" ApkVersion:" + apkVersion)
                .append(" ApkSize:" + apkSize).append(" FileSign:" + fileSign)
                .append(" AuthName:" + authName).append(" Phone:" + phone)
                .append(" Emial:" + email).append(" Nickname:" + nickname)
                .append(" Birthday:" + birthday).append(" Flag:" + flag)
                .append(" Balance:" + balance).toString();
    }


}
