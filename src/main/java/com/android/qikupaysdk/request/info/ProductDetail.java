/*
 * Holds a product's id, name, description, image link and detail link, plus icon and banner
 * drawables, each behind a getter and setter.
 */
package com.android.qikupaysdk.request.info;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProductDetail implements Serializable {
    /**
     * Static, so one list is shared by every ProductDetail rather than held per object.
     */
    public static ArrayList items;
    /**
     * Transient, so Java serialization skips the drawable, and a deserialized copy has a null
     * banner until setBanner is called.
     */
    private transient Drawable banner;
    private String description;
    private String detailUrl;
    /**
     * Transient like banner, so getIcon returns null after deserialization.
     */
    private transient Drawable icon;
    private String id;
    private String imageUrl;
    private String name;

    public Drawable getIcon() {
        return this.icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Drawable getBanner() {
        return this.banner;
    }

    public void setBanner(Drawable banner) {
        this.banner = banner;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return this.name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }
}
