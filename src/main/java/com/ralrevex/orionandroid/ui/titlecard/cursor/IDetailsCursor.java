/*
 * Contract for the fields a details view shows, mostly as display strings. isHD and
 * isOutOfCountryEnable return Boolean objects, not primitives, so callers must allow for null
 * before unboxing.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

/**
 * Base interface for Details display
 */
public interface IDetailsCursor {
    String getProviderTitle();

    String getTitle();

    String getSubTitle();

    String getDuration();

    String getDate();

    String getDescription();

    String getCast();

    String getDirector();

    String getGenre();

    String getLang();

    String getYear();

    String getAgeRating();

    String getPoster();

    String getLogo();
    boolean hasVideoStream();
    String getChannelTitle();
    Boolean isHD();
    Boolean isOutOfCountryEnable();
}
