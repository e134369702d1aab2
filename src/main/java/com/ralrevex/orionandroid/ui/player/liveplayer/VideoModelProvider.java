/*
 * Loads a VideosCursor off the main thread by starting a new thread for each call. One overload
 * works from a channel and an optional listing id, the other from a single video id; results come
 * back through the ISuccess callback.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer;

import android.app.Activity;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.player.liveplayer.cursors.VideosCursor;

import unnamed.ChannelVideoModelRunnable;
import unnamed.VideoModelRunnable;

public final class VideoModelProvider {


    public static void getVideoModel(final Activity activity, final long channelId, final Long listingId, final ISuccess<VideosCursor> successCallback) {

        new Thread(new ChannelVideoModelRunnable(activity, successCallback, channelId, listingId)).start();

    }

    public static void getVideoModel(final Activity activity, final long videoId, final ISuccess<VideosCursor> successCallback) {

        new Thread(new VideoModelRunnable(activity, videoId, successCallback)).start();

    }

}
