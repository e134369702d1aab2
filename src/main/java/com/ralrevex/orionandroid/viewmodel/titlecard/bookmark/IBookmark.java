/*
 * Serializable read-only bookmark contract. The listing id, media item id and viewing state may
 * each be null.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

import com.google.common.internal.annotations.Nullable;

import java.io.Serializable;

public interface IBookmark extends Serializable {

    long offset();

    @Nullable
    String listingId();

    @Nullable
    String mediaItemId();

    @Nullable
    String viewingState();

    String playState();

    long lastUpdated();

    boolean completed();

    boolean watched();
}
