package com.ralrevex.orionandroid.componentprovider.highresmatcher;

import androidx.annotation.Nullable;

/**
 * Adds a width, snapped to a served size, to an image url; the type picks the width for a screen
 * place. A null or empty url gives null.
 */
public interface IHighResMatcher {

    @Nullable
    String getHighResLandscapeUrl(int highResolutionType, @Nullable String url);

    @Nullable
    String getHighResLandscapeUrl(@Nullable String url, int width);

    @Nullable
    String getHighResPortraitUrl(int highResolutionType, @Nullable String url);

    @Nullable
    String getHighResPortraitUrl(@Nullable String url, int width);
}
