package com.ralrevex.m4w.ui.player;

import com.ralrevex.m4w.ui.manager.PromotionalVideosManager;

/**
 * A player part that lists the videos to play next, from the player model's path, after the given
 * video.
 */
public interface INextPlayVideos {
    void initNextPlayVideos(PromotionalVideosManager.PlayerModel playerModel, IPlayVideoModel videoModel);
}
