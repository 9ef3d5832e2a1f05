/*
 * Parcelable.Creator behind ExecuteParams.CREATOR: builds one instance through the Parcel
 * constructor, or an ExecuteParams array of the requested size.
 */
package com.android.qikupaysdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ExecuteParamsCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new ExecuteParams(parcel);
    }

    public final Object[] newArray(int size) {
        return new ExecuteParams[size];
    }

    ExecuteParamsCreator() {
    }
}
