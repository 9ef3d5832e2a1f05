package com.zenlalio.message;

import android.content.Context;

import com.zenlalio.message.util.Logger;

/**
 * Finds the app's resources by name ("R.layout.general_layout", "R.id.icon", "R.dimen.x"), so the
 * SDK needs no R class of its own. PushManager gives it the context.
 */
public final class MessageDeviceHelper {
    private static final MessageDeviceHelper instance = new MessageDeviceHelper();

    private Context context;

    private MessageDeviceHelper() {
    }

    public static MessageDeviceHelper getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The id of the named resource of the app, 0 when there is none. */
    public int getResourceId(String name) {
        if (context == null || name == null) {
            return 0;
        }
        String[] parts = name.split("\\.");
        if (parts.length != 3 || !"R".equals(parts[0])) {
            Logger.info("MSG", "bad resource name " + name);
            return 0;
        }
        int id = context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
        if (id == 0) {
            Logger.info("MSG", "no resource " + name);
        }
        return id;
    }
}
