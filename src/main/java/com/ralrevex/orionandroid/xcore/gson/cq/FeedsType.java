/*
 * Source-only annotation used as a constant holder. Each of its six values equals one of
 * LaneFeed's JSON keys.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeedsType {

    String OESP_STATIONS    = "oesp_stations";
    String OESP_MEDIAGROUP  = "oesp_jalnero";
    String OESP_RENG        = "oesp_reng";
    String M4W              = "m4w";
    String NATIVE           = "native";
    String AEM              = "aem";
}
