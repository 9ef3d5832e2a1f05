/*
 * Keeps one application-wide provider that stores a HostEntity as its JSON string under a fixed
 * settings key through SettingsUtils. getHost reads and parses the stored string. putHost
 * overwrites it only when the incoming entity is valid and the stored one is either not valid or
 * has a lower version, so the stored version never decreases through putHost.
 */
package com.zalrelor.uac.android.common.provider;

import android.content.Context;

import com.zalrelor.uac.android.common.util.FLOG;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.SettingsUtils;

/**
 * <p>保存/获取HOST的操作类</p>
 */
public class SettingsProvider extends BasicProvider
{
    /**日志标记*/
    private final static String TAG = "SettingsProvider";
    
    /**host存储key*/
    private final static String KEY_HOST = "persist.qiku.host";
    
    /**app context*/
    private Context context = null;
    
    /**instance provider*/
    private static Provider provider = null;
    
    /**
     * get instance
     * @param context
     * @return SettingsProvider
     */
    public synchronized static Provider get(Context context)
    {
        // Created lazily once under the class lock; later calls return the same instance and
        // ignore their context.
        if (null == provider)
        {
            // Keeps the application context rather than the caller's, so the long-lived singleton
            // does not hold a shorter-lived context.
            Context _context = context.getApplicationContext();
            provider = new SettingsProvider(_context);
        }
        return provider;
    }
    
    /**
     * Constructor
     * @param context
     */
    private SettingsProvider(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * 获取host实体类
     * @see com.zalrelor.uac.android.common.provider.BasicProvider#getHost()
     */
    @Override
    public HostEntity getHost()
    {
        String _tmp = getHostString();
        // Returns null when nothing is stored (the empty default) or when the stored text cannot
        // be parsed.
        return HostEntity.parse(_tmp);
    }
    
    /**
     * <p>方法说明：保存host实体类</p>
     * @param mHostEntity
     * @return 始终返回true
     */
    @Override
    public boolean putHost(HostEntity mHostEntity)
    {
        // Reads the stored value first so that the version comparison below uses what is currently
        // persisted.
        String persistHostString = getHostString();
        HostEntity persistHostEntity = HostEntity.parse(persistHostString);
        String logPrefix = "[putHost]"
                + "[persist:" + persistHostEntity + "]"
                + "[mHostEntity:" + mHostEntity + "] ";
        
        if (HostEntity.valid(mHostEntity))
        {
            // 本次要写入的host有效而本地保存的无效时，直接写入
            if (!HostEntity.valid(persistHostEntity))
            {
                // An invalid or absent stored entry is replaced by any valid incoming one,
                // whatever its version.
                FLOG.e(TAG, logPrefix + "persist unvalid install Host");
                putHostString(mHostEntity.toString());
            }
            // 更新策略：当新版本号大于本地版本号时才更新
            else if (persistHostEntity.getVersion() < mHostEntity.getVersion())
            {
                // Reached only when the new version is strictly greater: stored version 3 with new
                // version 3 is ignored, and new version 4 is written.
                FLOG.d(TAG, logPrefix + "update Host");
                putHostString(mHostEntity.toString());
            }
            else
            {
                LOG.d(TAG, logPrefix + "ignore");
            }
        }
        else
        {
            // 传入的Host无效时不进行更新
            FLOG.e(TAG, logPrefix + "HostEntity unvalid");
        }
        
        // Returns true whether or not anything was written, and ignores putHostString's result, so
        // callers cannot tell a skipped write from a completed one.
        return true;
    }
    
    /**
     * <p>方法说明：保存host</p>
     * @param host
     */
    private boolean putHostString(String host)
    {
        boolean result = SettingsUtils.putString(context, KEY_HOST, host);
        return result;
    }
    
    /**
     * <p>方法说明：获取保存的host</p>
     * @return
     */
    private String getHostString()
    {
        // The empty-string default makes getHost and putHost treat a value that was never stored
        // the same as unparseable data.
        String _host = SettingsUtils.getString(context, KEY_HOST, "");
        return _host;
    }
}
