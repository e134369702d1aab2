package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

/**
 * Builds the bookmark a title card reads back from the stored bookmark row.
 */
final class BookmarkModelBuilder extends BookmarkModel$Builder {

    private long offset;
    private String listingId;
    private String mediaItemId;
    private String viewingState;
    private String playState;
    private long lastUpdated;
    private boolean completed;
    private boolean watched;

    @Override
    public BookmarkModel$Builder offset(final long offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public BookmarkModel$Builder listingId(final String listingId) {
        this.listingId = listingId;
        return this;
    }

    @Override
    public BookmarkModel$Builder mediaItemId(final String mediaItemId) {
        this.mediaItemId = mediaItemId;
        return this;
    }

    @Override
    public BookmarkModel$Builder viewingState(final String viewingState) {
        this.viewingState = viewingState;
        return this;
    }

    @Override
    public BookmarkModel$Builder playState(final String playState) {
        this.playState = playState;
        return this;
    }

    @Override
    public BookmarkModel$Builder lastUpdated(final long lastUpdated) {
        this.lastUpdated = lastUpdated;
        return this;
    }

    @Override
    public BookmarkModel$Builder completed(final boolean completed) {
        this.completed = completed;
        return this;
    }

    @Override
    public BookmarkModel$Builder watched(final boolean watched) {
        this.watched = watched;
        return this;
    }

    @Override
    public BookmarkModel build() {
        return new Model(this);
    }

    private static final class Model extends BookmarkModel {

        private final long offset;
        private final String listingId;
        private final String mediaItemId;
        private final String viewingState;
        private final String playState;
        private final long lastUpdated;
        private final boolean completed;
        private final boolean watched;

        Model(BookmarkModelBuilder builder) {
            offset = builder.offset;
            listingId = builder.listingId;
            mediaItemId = builder.mediaItemId;
            viewingState = builder.viewingState;
            playState = builder.playState;
            lastUpdated = builder.lastUpdated;
            completed = builder.completed;
            watched = builder.watched;
        }

        @Override
        public long offset() {
            return offset;
        }

        @Override
        public String listingId() {
            return listingId;
        }

        @Override
        public String mediaItemId() {
            return mediaItemId;
        }

        @Override
        public String viewingState() {
            return viewingState;
        }

        @Override
        public String playState() {
            return playState;
        }

        @Override
        public long lastUpdated() {
            return lastUpdated;
        }

        @Override
        public boolean completed() {
            return completed;
        }

        @Override
        public boolean watched() {
            return watched;
        }
    }
}
