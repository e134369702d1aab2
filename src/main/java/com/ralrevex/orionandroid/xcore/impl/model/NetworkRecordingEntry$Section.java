/*
 * Names of the sections a recording entry can be stored under.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

public interface NetworkRecordingEntry$Section {
    String MY_VIDEOS = "MY_VIDEOS";
    String RELATED = "RELATED";
    String TITLE_CARD = "TITLE_CARD";
}
