package com.ralrevex.m4w.core.models;

import java.util.List;

/**
 * A page of videos as the search reads it (Videos).
 */
public interface IVideosModel extends IPageSupportModel {
    List<Video> getVideos();
}
