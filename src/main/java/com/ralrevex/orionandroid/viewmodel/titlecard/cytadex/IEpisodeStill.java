package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

/**
 * The images an episode still can be drawn from, with whether the episode is live.
 */
public interface IEpisodeStill {

    boolean isLive();

    String getImageUrlLandProductionStillUrl();

    String getStreamImageUrl();

    String getScreenGrab1Url();

    String getStillUrl();

    String getImageUrlLand();

    String getImageUrlPortrait();

    String getBoxArtUrl();
}
