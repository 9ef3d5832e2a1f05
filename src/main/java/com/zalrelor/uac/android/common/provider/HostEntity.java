/*
 * Value object that pairs a host string with an integer version and converts to and from a JSON
 * object with "host" and "version" keys. parse builds an entity from JSON, valid checks whether
 * one is usable, and toString writes the JSON form that parse reads back, so SettingsProvider can
 * store and reload it as a single string.
 */
package com.zalrelor.uac.android.common.provider;

import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host实体类
 */
public class HostEntity
{
    /**日志标记*/
    private final static String TAG = "HostEntity";
    
    /**版本号*/
    private int version = -1;
    
    /**主机*/
    private String host = null;
    
    /**
     * Constructor
     * @param version
     * @param host
     */
    public HostEntity(int version, String host)
    {
        super();
        this.version = version;
        this.host = host;
    }
    
    /**
     * method parse json string to entity
     * @param json
     */
    public static HostEntity parse(String json)
    {
        try
        {
            // Empty input skips parsing and falls through to return null without logging.
            if (!TextUtils.isEmpty(json))
            {
                JSONObject obj = new JSONObject(json);
                // getInt and getString throw JSONException when a key is missing, so both keys are
                // required; that error is logged and null is returned.
                int version = obj.getInt("version");
                String host = obj.getString("host");
                return new HostEntity(version, host);
            }
        }
        catch (JSONException e)
        {
            LOG.e(TAG, "[json: " + json + "] parse json failed(JSONException)", e);
        }
        catch (Throwable e)
        {
            // Catches everything else as well, so parse never throws and callers only have to
            // check for null.
            LOG.e(TAG, "[json: " + json + "] parse json failed(Throwable)", e);
        }
        return null;
    }
    
    /**
     * verify entity
     * @param mHostEntity
     * @return
     */
    public static boolean valid(HostEntity mHostEntity)
    {
        // An entity is valid only if it is non-null, has a non-empty host and has a version of at
        // least 1, so the default version of -1 fails.
        if (null != mHostEntity
                && !TextUtils.empty(mHostEntity.getHost())
                && mHostEntity.getVersion() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * get host version
     * @return
     */
    public int getVersion()
    {
        return version;
    }
    
    /**
     * set host version
     * @param version
     */
    public void setVersion(int version)
    {
        this.version = version;
    }

    /**
     * get host string
     * @return
     */
    public String getHost()
    {
        return host;
    }
    
    /**
     * set host string
     * @param host
     */
    public void setHost(String host)
    {
        this.host = host;
    }
    
    @Override
    public String toString()
    {
        JSONObject obj = new JSONObject();
        try
        {
            // Each key is written only when it is meaningful: an empty host or a version of 0 or
            // less is left out. For example, version -1 with host "a" gives {"host":"a"}, which
            // parse then rejects because the version is missing.
            if (!TextUtils.isEmpty(host))
            {
                obj.put("host", host);
            }
        }
        catch (JSONException e)
        {
            LOG.e(TAG, "put host(" + host + ") failed(JSONException)", e);
        }
        
        // Kept in its own try block so that a failure while putting the host still lets the
        // version be written.
        try
        {
            if (version > 0)
            {
                obj.put("version", version);
            }
        }
        catch (JSONException e)
        {
            LOG.e(TAG, "put version(" + version + ") failed(JSONException)", e);
        }
        
        return obj.toString();
    }
}
