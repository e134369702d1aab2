package com.ralrevex.orionandroid.horizonconfig.util;

/**
 * The network helpers under the name the orion code imports; all members are inherited.
 */
public final class NetworkTypeUtils extends com.ralrevex.m4w.core.utils.NetworkTypeUtils {

    private NetworkTypeUtils() {
    }
}
