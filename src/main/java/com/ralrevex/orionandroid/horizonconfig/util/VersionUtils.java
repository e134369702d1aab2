package com.ralrevex.orionandroid.horizonconfig.util;

/**
 * The feature switches under the name the newer config code imports; all members are inherited.
 */
public final class VersionUtils extends com.ralrevex.orionandroid.utils.VersionUtils {

    private VersionUtils() {
    }
}
