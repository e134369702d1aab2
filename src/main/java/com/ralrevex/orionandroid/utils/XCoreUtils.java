package com.ralrevex.orionandroid.utils;

import com.ralrevex.orionandroid.extensions.util.StringUtil;

/**
 * String checks of the xcore screens.
 */
public final class XCoreUtils {

    private XCoreUtils() {
    }

    public static boolean isEmptyString(String value) {
        return StringUtil.isEmpty(value);
    }
}
