package com.zalrelor.uac.android.common.http;

import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

import java.net.InetAddress;
import java.net.URL;

/**
 * Looks the servers' names up ahead of the first request, so it does not wait for DNS.
 */
public class DDNS {
	private static final String TAG = "DDNS";

	public static void initialize() {
		Executor.execute(new Executor.RunNoThrowable("[DDNS][initialize]") {
			@Override
			public void rundo() {
				for (Host host : Host.values()) {
					for (String url : host.getHosts()) {
						try {
							String name = new URL(url).getHost();
							InetAddress.getAllByName(name);
						} catch (Exception e) {
							LOG.w(TAG, "[host:" + url + "] resolve failed " + e);
						}
					}
				}
			}
		});
	}
}
