package com.ralrevex.orionandroid.ui.myvideos;

import android.content.res.Resources;

import app.myvideos.recordings.DaysLeftFormatter;

/** The recordings' "time left" text; the app's DaysLeftFormatter does the work. */
public class ExpireTimeConverter extends DaysLeftFormatter {

    public ExpireTimeConverter(Resources resources) {
        super(resources);
    }

    public String convertExpireTime(long expireTime) {
        return formatTimeLeft(expireTime);
    }
}
