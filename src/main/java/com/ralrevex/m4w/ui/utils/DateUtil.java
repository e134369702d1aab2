package com.ralrevex.m4w.ui.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
    private DateUtil() {
    }

    /**
     * The video's creation time as the device's short date. The backend sends it as an ISO 8601
     * UTC time; text that does not start with one gives an empty string.
     */
    /** The date a video was added, as getVideoDateFormater gives it. */
    public static String addedDate(String createdAt, Context context) {
        return getVideoDateFormater(createdAt, context);
    }

    public static String getVideoDateFormater(String createdAt, Context context) {
        if (createdAt == null) {
            return "";
        }
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return DateFormat.getDateFormat(context).format(parser.parse(createdAt));
        } catch (ParseException e) {
            return "";
        }
    }
}
