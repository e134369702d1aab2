package com.ralrevex.orionandroid.viewmodel.bookmarks.model;

import androidx.annotation.Nullable;

/**
 * The value class and builder AutoValue generates for BookmarkModel.
 */
final class AutoValue_BookmarkModel extends BookmarkModel {

    private final String itemId;
    private final int type;
    private final String cpeId;
    private final long offset;
    private final String playState;
    private final boolean watched;
    private final boolean completed;
    private final long lastUpdated;

    private AutoValue_BookmarkModel(Builder builder) {
        this.itemId = builder.itemId;
        this.type = builder.type;
        this.cpeId = builder.cpeId;
        this.offset = builder.offset;
        this.playState = builder.playState;
        this.watched = builder.watched;
        this.completed = builder.completed;
        this.lastUpdated = builder.lastUpdated;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public int getType() {
        return type;
    }

    @Nullable
    @Override
    public String getCpeId() {
        return cpeId;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public String getPlayState() {
        return playState;
    }

    @Override
    public boolean isWatched() {
        return watched;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public long getLastUpdated() {
        return lastUpdated;
    }

    static final class Builder extends BookmarkModel.Builder {

        private String itemId;
        private int type;
        private String cpeId;
        private long offset;
        private String playState;
        private boolean watched;
        private boolean completed;
        private long lastUpdated;

        @Override
        public BookmarkModel build() {
            if (itemId == null || playState == null) {
                throw new IllegalStateException("Missing required properties: itemId, playState");
            }
            return new AutoValue_BookmarkModel(this);
        }

        @Override
        public BookmarkModel.Builder setItemId(String value) {
            itemId = value;
            return this;
        }

        @Override
        public BookmarkModel.Builder setType(int value) {
            type = value;
            return this;
        }

        @Override
        public BookmarkModel.Builder setCpeId(@Nullable String cpeId) {
            this.cpeId = cpeId;
            return this;
        }

        @Override
        public BookmarkModel.Builder setOffset(long value) {
            offset = value;
            return this;
        }

        @Override
        public BookmarkModel.Builder setPlayState(String value) {
            playState = value;
            return this;
        }

        @Override
        public BookmarkModel.Builder setWatched(boolean value) {
            watched = value;
            return this;
        }

        @Override
        public BookmarkModel.Builder setCompleted(boolean value) {
            completed = value;
            return this;
        }

        @Override
        public BookmarkModel.Builder setLastUpdated(long value) {
            lastUpdated = value;
            return this;
        }
    }
}
