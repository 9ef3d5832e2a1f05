/*
 * Binder given to clients of NotificationService; getService returns the service instance it was
 * built with.
 */
package com.zenlalio.android.coolshop.service;

import android.os.Binder;

/**
 * 绑定 NotificationService 时返回的 Binder, 可取得服务本身
 */
public class NotificationBinder extends Binder {
	private final NotificationService service;

	/**
	 * Package-private, so only classes in this package can create it.
	 */
	NotificationBinder(NotificationService service) {
		this.service = service;
	}

	public NotificationService getService() {
		return service;
	}
}
