package com.ralrevex.orionandroid.model.bookmarks;

import androidx.annotation.Nullable;

/**
 * A playback bookmark: which item (by id and type), where playback stopped (offset, play state),
 * whether it was watched or completed, and when it was last updated (ms).
 */
public interface IBookmark {

    String getItemId();

    int getType();

    @Nullable
    String getCpeId();

    long getOffset();

    String getPlayState();

    boolean isWatched();

    boolean isCompleted();

    long getLastUpdated();
}
