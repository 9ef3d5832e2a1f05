package com.zalrelor.uac.android.common.http;

/**
 * The servers the SDK talks to, each with its base urls in the order they are tried.
 */
public enum Host {
	/** account server: uac/m/... and uac/api/... */
	Passport(new String[]{"http://passport.zalrelor.example:8091/"}),
	/** avatar upload server: /rest/2.0/upload/... */
	FileUpload(new String[]{"http://upload.zalrelor.example:8091"});

	private final String[] hosts;

	Host(String[] hosts) {
		this.hosts = hosts;
	}

	public String[] getHosts() {
		return hosts.clone();
	}

	/**
	 * host + path with exactly one slash between them.
	 */
	static String join(String host, String path) {
		if (path == null || path.length() == 0) {
			return host;
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		boolean hs = host.endsWith("/");
		boolean ps = path.startsWith("/");
		if (hs && ps) {
			return host + path.substring(1);
		}
		if (!hs && !ps) {
			return host + "/" + path;
		}
		return host + path;
	}
}
