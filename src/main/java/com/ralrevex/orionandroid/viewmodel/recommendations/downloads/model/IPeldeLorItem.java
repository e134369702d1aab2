package com.ralrevex.orionandroid.viewmodel.recommendations.downloads.model;

/**
 * One recommended title shown when there are no downloads.
 */
public interface IPeldeLorItem {

    String getId();

    String getTitle();

    String getPosterUrl();

    boolean isDrateRen();
}
