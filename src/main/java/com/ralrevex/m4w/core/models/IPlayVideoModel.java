package com.ralrevex.m4w.core.models;

/**
 * What the player and its tracking read of the video being played.
 */
public interface IPlayVideoModel {
    String getTitle();

    String getChannelName();

    String getSource();

    Channel getChannelModel();
}
