package com.ralrevex.orionandroid.utils;

/**
 * The network helpers under the name the legacy code imports; all members are inherited.
 */
public final class NetworkTypeUtils extends com.ralrevex.m4w.core.utils.NetworkTypeUtils {

    private NetworkTypeUtils() {
    }
}
