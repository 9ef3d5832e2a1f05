/*
 * Parses one activity record from a JSON object into fields read through getters, including a list
 * of CouponDetail entries built from the VirCoinActivityDetailList array. fromJson overwrites only
 * keys that are present and non-null, leaving the others at their defaults or earlier values, and
 * returns this so calls can chain. toString dumps the fields for logging.
 */
package com.android.qikupaysdk.request.info;

import com.android.qikupaysdk.response.InvalidBodyException;
import com.android.qikupaysdk.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityInfo implements Serializable {
    public static ArrayList items;
    private int activityId;
    private String content;
    private ArrayList detailList;
    private String endTime;
    private String imgUrl;
    private int joinPermission;
    private String openRule;
    private String startTime;
    private int type;

    public int getJoinPermission() {
        return this.joinPermission;
    }

    /**
     * A null argument raises InvalidBodyException, and a value that cannot be read as the
     * requested type makes the getter throw JSONException partway through, leaving the fields read
     * before it already changed.
     */
    public ActivityInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            throw new InvalidBodyException("JSONObject is null");
        }
        if (!json.isNull("JoinPermission")) {
            this.joinPermission = json.getInt("JoinPermission");
        }
        if (!json.isNull("ActivityId")) {
            this.activityId = json.getInt("ActivityId");
        }
        if (!json.isNull("Type")) {
            this.type = json.getInt("Type");
        }
        if (!json.isNull("StartTime")) {
            this.startTime = json.getString("StartTime");
        }
        if (!json.isNull("EndTime")) {
            this.endTime = json.getString("EndTime");
        }
        if (!json.isNull("Content")) {
            this.content = json.getString("Content");
        }
        if (!json.isNull("ImgUrl")) {
            this.imgUrl = json.getString("ImgUrl");
        }
        if (!json.isNull("OpenRuleDesc")) {
            json.getString("OpenRuleDesc");
        }
        if (!json.isNull("OpenRule")) {
            this.openRule = json.getString("OpenRule");
        }
        // This check uses has rather than isNull, so an explicit JSON null here reaches
        // getJSONArray, which throws. The list is replaced only after every element parses, so a
        // failure leaves the earlier detailList in place.
        if (json.has("VirCoinActivityDetailList")) {
            JSONArray itemArray = json.getJSONArray("VirCoinActivityDetailList");
            if (itemArray == null) {
                throw new InvalidBodyException("JSONArray is null");
            }
            ArrayList itemList = new ArrayList();
            int size = itemArray.length();
            // Each element must be a JSON object, because getJSONObject throws otherwise;
            // CouponDetail.fromJson then fills the new entry.
            for (int i = 0; i < size; i++) {
                CouponDetail item = new CouponDetail();
                item.fromJson(itemArray.getJSONObject(i));
                itemList.add(item);
            }
            this.detailList = itemList;
        }
        return this;
    }

    public int getActivityId() {
        return this.activityId;
    }

    public int getType() {
        return this.type;
    }

    public String getContent() {
        return this.content;
    }

    public String getOpenRule() {
        return this.openRule;
    }

    /**
     * Returns null until fromJson has seen a detail array.
     */
    public ArrayList getDetailList() {
        return this.detailList;
    }

    @Override
    public String toString() {
        return "JoinPermissoin:" + this.joinPermission +
                " ActivityId:" + this.activityId +
                " Type:" + this.type +
                " StartTime:" + this.startTime +
                " EndTime:" + this.endTime +
                " Content:" + this.content +
                " ImgUrl:" + this.imgUrl +
                "VirCoinActivityDetailList:" + ToolUtils.listToString(this.detailList).toString();
    }
}
