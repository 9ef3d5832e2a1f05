/*
 * Holds an app's name, description, link and two drawables as public fields, with getters for the
 * icon, banner and name only.
 */
package com.android.qikupaysdk.request.info;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public final class AppIcon implements Serializable {
    public Drawable banner;
    public String description;
    public Drawable icon;
    public String name;
    public String url;

    public Drawable getIcon() {
        return this.icon;
    }

    public Drawable getBanner() {
        return this.banner;
    }

    public String getName() {
        return this.name;
    }
}
