/*
 * Logging helpers for cast code: the method-dump and error hooks do nothing. Three mappers turn
 * player, media-status and idle-reason codes into readable names, returning "WTF" for any unlisted
 * value. The two communication methods write their arguments to the debug log.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import by.eltafen.android.xcore.utils.Log;

import com.google.android.gms.cast.MediaStatus;

import java.util.Arrays;

public final class ChromeCastLog {

    public static String ERROR_LOG = "error";
    public static String METADATA_LOG = "metadata";
    public static String ERROR_CODE_LOG = "errorCode";
    public static String CODE_LOG = "code";

    private ChromeCastLog() {
    }

    // Intentionally a no-op.
    public static void dumpMethod(Object... args) {
    }

    // Intentionally a no-op.
    public static void dumpMethod() {
    }

    // Intentionally a no-op.
    public static void e(Object... args) {
    }

    /**
     * Only codes 0 to 2 have names.
     */
    public static String gePlayerStateAsString(int state) {
        switch (state) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "LOADING";
            case 2:
                return "ERROR";
            default:
                return "WTF";
        }
    }

    /**
     * Codes 0 to 4 have names; anything else becomes "WTF".
     */
    public static String getMediaStatusAsString(int state) {
        switch (state) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "IDLE";
            case 2:
                return "PLAYING";
            case 3:
                return "PAUSED";
            case 4:
                return "BUFFERING";
            default:
                return "WTF";
        }
    }

    /**
     * The cases follow the MediaStatus idle-reason constants.
     */
    public static String getIdleReasonAsString(int reason) {
        switch (reason) {
            case MediaStatus.IDLE_REASON_NONE:
                return "NONE";
            case MediaStatus.IDLE_REASON_FINISHED:
                return "FINISHED";
            case MediaStatus.IDLE_REASON_CANCELED:
                return "CANCELED";
            case MediaStatus.IDLE_REASON_INTERRUPTED:
                return "INTERRUPTED";
            case MediaStatus.IDLE_REASON_ERROR:
                return "ERROR";
            default:
                return "WTF";
        }
    }


    public static void castCommunicationSend(String... args) {
        // Arrays.toString formats the varargs as a bracketed, comma-separated list; separate tags
        // for sent and received traffic let the log be filtered by direction.
        Log.d("CAST_COMMUNICATION_SEND", Arrays.toString(args));
    }

    public static void castCommunicationGet(String... args) {
        Log.d("CAST_COMMUNICATION_GET", Arrays.toString(args));
    }
}
