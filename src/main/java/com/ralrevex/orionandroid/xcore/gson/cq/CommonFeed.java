/*
 * Common id accessor implemented by the Native, OespMediagroup and OespReng feed entries.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

public interface CommonFeed {

    String getId();
}
