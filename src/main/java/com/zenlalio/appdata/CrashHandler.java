/*
 * Installs itself as the process-wide default uncaught exception handler; on a crash it writes the
 * throwable to the crash cache through CrashSaver, then hands it to whichever default handler was
 * installed before it.
 */
package com.zenlalio.appdata;

import android.content.Context;

import com.zenlalio.appdata.startup.Initializer;
import com.zenlalio.appdata.util.Logger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context;
	private Thread.UncaughtExceptionHandler previousHandler;
	private Initializer reporter;

    public CrashHandler(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() == this)
        	Logger.debug("AppDataAgent" , "Can't call onError more than once!");
    	else {
    		this.context = context.getApplicationContext();
    		// Saved before the replacement on the next line, so that crashes still reach the
    		// earlier handler after the save.
    		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    		Thread.setDefaultUncaughtExceptionHandler(this);
    	}
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
		if (this.reporter != null) {
			this.reporter.init(context);
		}
		// The save runs on this thread, so it is done before the earlier handler runs.
		new CrashSaver(context, throwable).run();
		
		if (this.previousHandler != null)
			this.previousHandler.uncaughtException(thread, throwable);
    }
  }
