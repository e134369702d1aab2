/*
 * Source-only annotation that groups the allowed device class strings; the SOURCE retention drops
 * it at compile time.
 */
package com.ralrevex.orionandroid.viewmodel.settings.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IDevice$DeviceClass {
    String DESKTOP = "desktop";
    String PHONE = "phone";
    String TABLET = "tablet";
    String OTHER = "other";
}
