/*
 * Holds a product's id and name as public fields, with a getter for the name.
 */
package com.android.qikupaysdk.request.info;

import java.io.Serializable;

public final class ProductInfo implements Serializable {
    public String id;
    public String name;

    public String getName() {
        return this.name;
    }
}
