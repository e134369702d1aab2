/*
 * Read-only set of display values for an item: text fields, image URLs, an airing date as an
 * integer and string pair, and reminder, replay and live flags.
 */
package com.ralrevex.orionandroid.viewmodel.formatter;

import androidx.core.util.Pair;

public interface IPlayerInfoFormatter {

    String getTitle();

    String getChannelLogoUrl();

    String getPosterUrl();

    String getEpisodeIndicator();

    String getSynopsis();

    String getPromptMessage();

    Pair<Integer, String> getAiringDate();

    String getDuration();

    String getYearOfProduction();

    String getAgeRating();

    String getMainGenre();

    String getSubGenre();

    String getVideoStream();

    String getVideoProtection();

    String getAvailability();

    boolean hasReminder();

    boolean hasReplay();

    boolean isLive();

    String getSubtitles();

    String getStillImage();
}
