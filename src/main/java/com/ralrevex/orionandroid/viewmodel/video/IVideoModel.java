package com.ralrevex.orionandroid.viewmodel.video;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.model.MediaType;

/**
 * The stream of one playable item: its manifest URL, protection key, content locator, the URL that
 * closes its playback session and the kind of content it carries.
 */
public interface IVideoModel {

    String getStream();

    @Nullable
    String getProtection();

    @Nullable
    String getContentLocator();

    @Nullable
    String getClosePlaybackSessionUrl();

    @Nullable
    MediaType getContentType();
}
