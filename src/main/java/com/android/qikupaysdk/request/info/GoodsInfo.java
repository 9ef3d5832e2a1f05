/*
 * Holds a goods entry's id, name and count behind getters and setters; a static items list is
 * shared across all instances.
 */
package com.android.qikupaysdk.request.info;

import java.io.Serializable;
import java.util.ArrayList;

public final class GoodsInfo implements Serializable {
    public static ArrayList items;
    private int count;
    private String id;
    private String name;

    public String getId() {
        return this.id;
    }

    // Does nothing; the argument is ignored
    public void resetCount(int resetCount) {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The only method that changes count, which starts at 0.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return this.count;
    }
}
