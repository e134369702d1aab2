package com.ralrevex.m4w.ui.player;

/**
 * The played video as the player screens name it: core.models.IPlayVideoModel with what the web
 * player loads (media, source ids, ad cue points, the start position in seconds).
 */
public interface IPlayVideoModel extends com.ralrevex.m4w.core.models.IPlayVideoModel {
    String getMediaUrl();

    /** The feed video this model plays. */
    com.ralrevex.m4w.core.models.Video getVideoModel();

    String getChannelLogoUrl();

    String getVideoId();

    String getSourceId();

    String getAdCuePoints();

    int getStartPosition();

    void setStartPosition(int startPosition);
}
