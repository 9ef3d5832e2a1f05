/*
 * Looks up resources by name at run time. Layouts and drawables come through the Context given to
 * an instance; text comes first from PayMessage and then from the app's string resources. Building
 * any instance also records the application context in a static field, which the static getText
 * needs for its string fallback.
 */
package com.android.qikupaysdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按名称取资源：布局、图片取自应用的资源，文字取自 PayMessage
 */
public final class ResourceProvider {

    private static Context appContext;
    private final Context context;

    private ResourceProvider(Context context) {
        this.context = context;
        if (context != null) {
            // Falls back to the given context when getApplicationContext returns null; a null
            // context leaves the earlier stored value in place.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static ResourceProvider getInstance(Context context) {
        // Makes a new provider on each call, the same as init; none is cached.
        return new ResourceProvider(context);
    }

    public static ResourceProvider init(Context context) {
        return new ResourceProvider(context);
    }

    /**
     * 文字：PayMessage 中的同名项，没有时取应用的同名字符串
     */
    public static String getText(String name) {
        PayMessage message = PayMessage.fromName(name);
        if (message != null) {
            return message.getText();
        }
        if (appContext != null && name != null && name.length() > 0) {
            int id = appContext.getResources().getIdentifier(name, "string", appContext.getPackageName());
            if (id != 0) {
                return appContext.getString(id);
            }
        }
        // Reached when the name has no PayMessage entry and no string resource, or before any
        // instance has been built.
        return "";
    }

    public static String getTextWithArg(String name, Object arg) {
        // A missing name formats the empty pattern, which gives an empty string.
        return String.format(getText(name), arg);
    }

    public static String getTextWithArgs(String name, Object... args) {
        return String.format(getText(name), args);
    }

    public String getString(String name) {
        return getText(name);
    }

    private int getId(String name, String type) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        // getIdentifier returns 0 when nothing matches, and the callers treat that as not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 图片；点九图由资源自行处理，ninePatch 只说明图片的种类
     */
    @SuppressWarnings("deprecation")
    public Drawable getDrawable(String name, boolean ninePatch) {
        int id = getId(name, "drawable");
        if (id == 0) {
            return null;
        }
        try {
            return context.getResources().getDrawable(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public View getLayoutView(String name) {
        return getLayout(name, null);
    }

    /**
     * 按名称加载布局；root 不为空时布局加入 root
     */
    public View getLayout(String name, ViewGroup root) {
        int id = getId(name, "layout");
        if (id == 0) {
            return null;
        }
        // With a non-null root, the inflated layout is attached to it and inflate returns root
        // itself, not the new view.
        return LayoutInflater.from(context).inflate(id, root);
    }
}
