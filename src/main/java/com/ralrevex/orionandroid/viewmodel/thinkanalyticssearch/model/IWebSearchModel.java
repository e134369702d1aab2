package com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.model;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;

import java.util.List;

/**
 * The web (Best of Web) part of a search result: channels and videos, either may be null.
 */
public interface IWebSearchModel {

    List<Channel> getChannels();

    List<Video> getVideos();
}
