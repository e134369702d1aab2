/*
 * Holds one row for a popup list of boxes: a title, an optional box device, a row type and a
 * clickable flag, filled through chained setters that each return the same object.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

import android.support.annotation.IntDef;

import com.ralrevex.orionandroid.boxes.BoxDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaBoxInfo {
    private String title;
    private BoxDevice boxDevice;

    /**
     * Unset, it stays 0, which equals BOX.
     */
    @RemoteItemForPopupAdapterType
    private int itemType;

    /**
     * Starts false and can only be turned on, since setClickable takes no argument.
     */
    private boolean clickable;

    public MediaBoxInfo setBoxDevice(BoxDevice boxDevice) {
        this.boxDevice = boxDevice;
        return this;
    }


    public MediaBoxInfo setClickable() {
        this.clickable = true;
        return this;
    }

    public MediaBoxInfo setItemType(@RemoteItemForPopupAdapterType int itemType) {
        this.itemType = itemType;
        return this;
    }

    public BoxDevice getBoxDevice() {
        return boxDevice;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isClickable() {
        return clickable;
    }

    public MediaBoxInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Source retention means the type check happens only at compile or lint time; at run time
     * itemType is a plain int and any value is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef
    public @interface RemoteItemForPopupAdapterType {
        int BOX = 0;
        int TITLE = 1;
        int BUTTON = 2;
    }
}
