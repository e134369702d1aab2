/*
 * Source-only string constants naming feed classes; with SOURCE retention the annotation is erased
 * and only the compile-time values remain.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeedClassName {
    String EDITORIAL = "editorial";
    String PROMOTION = "promotion";
    String VIDEOS = "videos";
    String COLLECTION = "collection";
    String CHANNELS_PROMOTIONAL = "channels_promotional";
    String NONE = "none";
}
