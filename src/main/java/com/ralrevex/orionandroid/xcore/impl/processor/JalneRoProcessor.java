package com.ralrevex.orionandroid.xcore.impl.processor;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

/**
 * The media group feed processor's notify URI: the MediaGroup URI with the feed url appended, so
 * each feed strip watches its own rows and a change to MediaGroup.URI (JalneRoSyncHandler's
 * notification) reaches them all.
 */
public class JalneRoProcessor {

    public static Uri generateNotifyUri(String url) {
        return Uri.withAppendedPath(MediaGroup.URI, String.valueOf(url));
    }
}
