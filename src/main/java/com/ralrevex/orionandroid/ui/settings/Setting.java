/*
 * Maps stored preference codes such as "PIN_CODE" to enum constants. get() returns the constant
 * for a code, or null when the code is unknown.
 */
package com.ralrevex.orionandroid.ui.settings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Setting {
    countryCode("COUNTRY_CODE"), pinCode("PIN_CODE"), dvr("DVR"), contentRating("CONTENT_RATING");

    public static final int MODE = 0;
    public static final String PREF_NAME = "ORION_PREF_NAME1";

    private final static Map<String, Setting> codeToSetting = new HashMap<>(1);

    static {
        // The lookup map is filled once, when the class initializes, from every constant's code.
        for (Setting s : EnumSet.allOf(Setting.class)) {
            codeToSetting.put(s.getCode(), s);
        }
    }

    private final String code;

    Setting(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public static Setting get(String code) {
        return codeToSetting.get(code);
    }
}
