package com.ralrevex.m4w.coredi.utils;

import java.util.List;

/**
 * The Omniture tracker of the Best of Web screens (ui.tools.tracking.OmnitureTracker): the page
 * tracking of ui.tracking.IOmnitureTracker plus the player, favourite, sharing and preference
 * events.
 */
public interface IOmnitureTracker extends com.ralrevex.m4w.ui.tracking.IOmnitureTracker {
    void trackPlayerEvents(String event, String title, String channelName, String source, String features,
                           String category, String subCategory, List<String> optionalParam);

    void trackPlayerStart(String title, String channelName, String source, String features, String category,
                          String subCategory, List<String> optionalParam);

    void trackPlayerStop(String title, String channelName, String source, String features, String category,
                         String subCategory, int timePlayed, List<String> optionalParam);

    void trackFavoriteVideo(String action, String title, String channelName, String source, String features,
                            String category, String subCategory, List<String> optionalParam);

    void trackSocialSharing(String action, String title, String channelName, String source, String features,
                            String category, String subCategory);

    void trackSelectedPreferences(String action, String selectionsType, List<String> selections);

    String getPrevPageName();
}
