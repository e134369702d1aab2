package com.ralrevex.m4w.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A category of web videos (a lane of category tiles, the grid's category filter). Parcelable, as the
 * grid's loader and filter picker carry it in their arguments.
 */
public class Category implements Serializable, Parcelable {
    private String categoryId;
    private String title;
    private String imageUrl;

    public Category() {
    }

    /** A category made on the device (a picker's "all" entry), with its title only. */
    protected Category(String title) {
        this.title = title;
    }

    protected Category(Parcel in) {
        categoryId = in.readString();
        title = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(title);
        dest.writeString(imageUrl);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
