package com.ralrevex.m4w.core.models;

import java.util.List;

/**
 * One page of web videos.
 */
public class Videos implements IVideosModel {
    private List<Video> videos;
    private Page page;

    @Override
    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
