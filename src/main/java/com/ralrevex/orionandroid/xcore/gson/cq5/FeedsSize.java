/*
 * Source-retained string constants for the small, medium and large feed sizes.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeedsSize {
    String SMALL = "small";
    String MEDIUM = "medium";
    String LARGE = "large";
}
