package com.ralrevex.m4w.core.utils;

/**
 * Best of Web features the screens show or hide: channel genres in tracking and sharing in the
 * title card and popup menus. Both are on; the feed configures no switch for them.
 */
public final class FeaturesUtil {
    private FeaturesUtil() {
    }

    public static boolean isChannelGenresEnabled() {
        return true;
    }

    public static boolean isSharingEnabled() {
        return true;
    }
}
