/*
 * Stand-in for the native library libobserver.so that util/UninstallListener loads (not in the tree):
 * startWork watches a file of the app's data, and once that file has existed and is gone (the app was
 * uninstalled) it opens the feedback page. Here a daemon thread polls the file, and "opening" the page
 * means recording its address in openedPages.
 */
package com.zenlalio.android.coolshop.util;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverLibrary {
	/** The pages opened because a watched file went away, oldest first. */
	public static final List<String> openedPages = new CopyOnWriteArrayList<String>();

	private ObserverLibrary() {
	}

	/** Watches watchedPath; returns what it does, as the library's answer. */
	public static String startWork(final String watchedPath, final String pageUrl, int sdkVersion) {
		Thread watcher = new Thread("observer") {
			@Override
			public void run() {
				File file = new File(watchedPath);
				boolean seen = false;
				while (true) {
					if (file.exists()) {
						seen = true;
					} else if (seen) {
						openedPages.add(pageUrl);
						return;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		watcher.setDaemon(true);
		watcher.start();
		return "observing " + watchedPath;
	}
}
