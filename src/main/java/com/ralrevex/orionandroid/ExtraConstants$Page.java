/*
 * Holds a single string key for passing a page id.
 */
package com.ralrevex.orionandroid;

public interface ExtraConstants$Page {
    String EXTRA_PAGE_ID = "EXTRA_PAGE_ID";
}
