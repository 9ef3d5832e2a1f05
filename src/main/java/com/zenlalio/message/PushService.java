/*
 * Long-running service that creates and initialises a PushManager when push is enabled at creation
 * time, then passes each start intent to it. Returning START_STICKY asks the system to recreate
 * the service after it is killed, and onStartCommand can then receive a null intent.
 */
package com.zenlalio.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenlalio.message.push.PushManager;
import com.zenlalio.message.util.Logger;

public class PushService extends Service {
    private PushManager pushManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The flag is read only here, so turning push on later takes effect only when the service
        // is created again.
        if(PushFlags.pushEnabled){
            pushManager = new PushManager();
            pushManager.init(this);
        }

        Logger.debug("MSG", "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent i, int startId) {
        super.onStart(i, startId);
        Logger.debug("MSG", "onStart()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // handle command
        if (pushManager != null) {
            // handleIntent is static, so the instance check serves only to confirm that init ran
            // in onCreate.
            PushManager.handleIntent(intent);
        }
        return Service.START_STICKY;
    }

}
