/*
 * Source-only annotation holding two update periods in milliseconds: 15000 and 10000.
 */
package com.ralrevex.horizon.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UIComponentsUpdater$Frequency {
    long SECONDS_15 = 1000 * 15;
    long SECONDS_10 = 1000 * 10;
}
