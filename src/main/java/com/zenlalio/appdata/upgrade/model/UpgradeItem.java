/*
 * Response model for one catalogue entry with public mutable fields, whose equality and hash code
 * depend only on packageName. Two items for the same package therefore count as equal in sets and
 * maps even when every other field differs.
 */
package com.zenlalio.appdata.upgrade.model;

public final class UpgradeItem extends BaseResponse {

    public String type;
    public String categoryName;
    public String category;
    public String packageName ;
    public String appName;
    public float rating;
    public int ratingCount;
    public int downloadCount ;
    public String detailUrl ;
    public String iconUrl ;
    public String[] screenshots ;
    public String updateLog ;
    public String authorName;
    public String bannerUrl;
    public String versionText;
    public int versionCode;
    public long fileSize;
    public String tagline;
    public String tags ;
    public String releaseDate ;
    public String description ;
    public String md5 ;
    public String apkUrl;
    /**
     * label starts as an empty string and state as "1"; every other reference field starts as
     * null.
     */
    public String label = "";
    public String state = "1";
    public String remark ;
    public int minSdk;
    public int targetSdk;
    public String channel;
    public String previewUrl ;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // Compares exact classes rather than using instanceof; because the class is final, the two
        // checks give the same result.
        if (getClass() != o.getClass()) {
            return false;
        }

        final UpgradeItem i = (UpgradeItem) o;

        // Two items whose packageName is null are equal, and a null name never equals a non-null
        // one.
        if (this.packageName != null) {
            return this.packageName.equals(i.packageName);
        } else if (i.packageName != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: both null names hash to 31, and equal names give equal hashes, for
        // example packageName "a" gives 31 + 97 = 128.
        return 31 + ((this.packageName == null) ? 0 : this.packageName.hashCode());
    }
}
