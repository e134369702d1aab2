/*
 * Reports a selected video id through the view-model factory of the core singleton's app module,
 * enqueuing the call with a null callback.
 */
package com.ralrevex.m4w.ui.utils;

import com.ralrevex.m4w.core.M4WBaseCore;

public class VideoHistoryUtil {

    private final static String logTag = VideoHistoryUtil.class.getSimpleName();

    public static void actionVideoSelected(String videoId) {
        M4WBaseCore.getInstance().getAppModule().getViewModelFactory()
                .actionVideoSelected(videoId)
                .enqueue(null);
    }

}
