/*
 * Holds a package's id, name and detail as public fields, which toString joins into one line for
 * logging.
 */
package com.android.qikupaysdk.request.info;

import java.io.Serializable;

public final class PackageInfo2 implements Serializable {
    public String pkgDetail;
    public String pkgId;
    public String pkgName;

    @Override
    public String toString() {
        return "PkgID:" + this.pkgId + "PkgName:" + this.pkgName + " PkgDetail:" + this.pkgDetail;
    }
}
