/*
 * A Runnable that records one event under the given name on its owner, using fixed defaults: a
 * null message, interval -1, mode 1 and flags 0. It then asks Reporter.shouldFlush whether to
 * flush the owner with the stored context.
 */
package com.zenlalio.appdata;

import android.content.Context;

final class ReportTask implements Runnable {
    private final String name;
    private final String message;
    private final long interval;
    private final int mode;
    private final int flags;
    final Reporter owner;
    private final Context context;

    ReportTask(Reporter owner, String name, Context context) {
        this.owner = owner;
        this.name = name;
        this.message = null;
        this.interval = -1;
		this.mode = 1;
		this.flags = 0;
		this.context = context;
	}
  
    @Override
    public final void run() {
		this.owner.recordEvent(this.name, this.message, this.interval, this.mode, this.flags);
		if (Reporter.shouldFlush(this.owner)) {
			this.owner.flush(this.context);
		}
    }
}
