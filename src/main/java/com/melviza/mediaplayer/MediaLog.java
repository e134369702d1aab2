package com.melviza.mediaplayer;

import android.util.Log;

/** The media player's log, written to the Android log. */
final class MediaLog {
    static void e(String tag, String message) {
        Log.e(tag, message);
    }

    static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
