package com.ralrevex.m4w.ui.fragments.grid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sort order of the channels grid: the value sent as the "sort" request option.
 */
public class Sort implements Parcelable {
    private final String param;

    public Sort(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(param);
    }

    public static final Creator<Sort> CREATOR = new Creator<Sort>() {
        @Override
        public Sort createFromParcel(Parcel source) {
            return new Sort(source.readString());
        }

        @Override
        public Sort[] newArray(int size) {
            return new Sort[size];
        }
    };
}
