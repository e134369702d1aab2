package com.ralrevex.m4w.coredi.utils;

import android.os.Bundle;

import java.util.List;

/**
 * Turns the screens' bundles into Omniture events (ui.tools.tracking.OmnitureHelper).
 */
public interface IOmnitureHelper {
    void trackSelectCategories(List<String> categories);

    void trackSelectChannels(List<String> channels);

    void trackPlayerEvents(String action, Bundle bundle);

    void trackPlayerStart(Bundle bundle);

    void trackPlayerStop(Bundle bundle, int timePlayed);

    void trackAddFavoriteVideo(Bundle bundle);

    void trackRemoveFavoriteVideo(Bundle bundle);

    void trackSocialSharing(Bundle bundle);
}
