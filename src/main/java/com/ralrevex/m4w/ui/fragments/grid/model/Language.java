package com.ralrevex.m4w.ui.fragments.grid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A language of the grid's language filter: its code (the request option) and its name.
 */
public class Language implements Parcelable {
    private final String code;
    private final String name;

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel source) {
            return new Language(source.readString(), source.readString());
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
