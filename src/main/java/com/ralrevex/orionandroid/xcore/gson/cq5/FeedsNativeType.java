/*
 * Source-retained annotation grouping six string constants for native feed types; it is gone at
 * runtime and only the constant values remain.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeedsNativeType {
    String MOST_WATCHED = "most_watched";
    String GENRES = "genres";
    String NOW_ON_TV = "now_on_tv";
    String SAVED_CONTENT = "saved_content";
    String ARTICLES = "articles";
    String CONTINUE_WATCHING = "continue_watching";
}
