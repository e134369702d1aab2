/*
 * Callbacks for player errors, either as a bare error code with a playback position or as a
 * PlaybackException. The constants are negative, consecutive codes from -2002 to -2019.
 * onVideoError sends these either to the Chromecast player or to the parent fragment.
 */
package com.ralrevex.orionandroid.ui.player.containers;

import com.ralrevex.orionandroid.player.PlaybackException;

public interface CommonPlayerContainerFragment$OnVideoErrorListener {
    /**
     * Called by onVideoError only when no PlaybackException is available; time carries the
     * position passed to onVideoError.
     */
    public void onError(int error, Long time);

    /**
     * Preferred over onError whenever onVideoError has an exception object.
     */
    public void onPlaybackException(PlaybackException mediaException);

    public static final int NO_VIDEO_ERROR_CODE = -2002;
    public static final int VIDEO_CONCURRENCY_ERROR_CODE = -2003;
    public static final int IO_ERROR = -2004;
    public static final int LICENSE_ERROR = -2005;
    public static final int ADULT_CONTENT_ERROR = -2006;
    public static final int VERIFY_PIN_ERROR = -2007;
    public static final int FORBIDDEN_ERROR = -2008;
    public static final int NOT_FOUND_ERROR = -2009;
    public static final int INVALID_TOKEN = -2010;
    public static final int GENERAL_ERROR = -2011;
    public static final int IP_BLOCKED_ERROR = -2012;
    public static final int GEO_LOCATION_ERROR = -2013;
    public static final int BLACKOUT = -2014;
    public static final int VIDEO_ERROR = -2015;
    public static final int DEVICE_UNREGISTRED = -2016;
    public static final int DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED = -2017;
    public static final int DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED = -2018;
    /**
     * Reported by refresh when there is no web session or the session has no location id.
     */
    public static final int NO_SESSION_OR_LOCATION_ID = -2019;
}
