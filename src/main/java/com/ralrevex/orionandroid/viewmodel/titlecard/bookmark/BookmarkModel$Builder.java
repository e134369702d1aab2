/*
 * Abstract fluent builder for BookmarkModel. Each setter returns the builder so the calls can be
 * chained, and build produces the model. BookmarkModel.newBuilder hands out the concrete
 * BookmarkModelBuilder.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

public abstract class BookmarkModel$Builder {

    public abstract BookmarkModel$Builder offset(final long offset);
    public abstract BookmarkModel$Builder listingId(final String listingId);
    public abstract BookmarkModel$Builder mediaItemId(final String mediaItemId);
    public abstract BookmarkModel$Builder viewingState(final String viewingState);
    public abstract BookmarkModel$Builder playState(final String playState);
    public abstract BookmarkModel$Builder lastUpdated(final long lastUpdated);
    public abstract BookmarkModel$Builder completed(final boolean completed);
    public abstract BookmarkModel$Builder watched(final boolean watched);
    public abstract BookmarkModel build();
}
