/*
 * Contract for one BoW lane: required class name, URI and lane position, an optional title and
 * string options map, nullable channel and video result lists, and flags for expandable, paging
 * and empty.
 */
package com.ralrevex.orionandroid.viewmodel.m4w;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;

import java.util.HashMap;
import java.util.List;

public interface IBoWLineModel {

    @Nonnull
    String getClassName();

    @Nonnull
    String getUri();

    @Nullable
    String getTitle();

    @Nonnull
    int getLanePosition();

    @Nullable
    HashMap<String, String> getOptions();

    @Nullable
    List<Channel> getResultChannels();

    @Nullable
    List<Video> getResultVideos();

    boolean getIsExpandable();

    boolean isHasPaging();

    boolean isEmpty();
}
