package com.ralrevex.orionandroid.viewmodel.feeds;

import java.util.List;

/**
 * One loaded feed: its id, title, place on the page, items and the sorting it was loaded with.
 */
public final class FeedModel implements IFeedModel {

    private final String id;
    private final String title;
    private final int orderPosition;
    private final boolean expandable;
    private final String defaultSorting;
    private final List<IFeedItem> items;

    private FeedModel(Builder builder) {
        id = builder.id;
        title = builder.title;
        orderPosition = builder.orderPosition;
        expandable = builder.expandable;
        defaultSorting = builder.defaultSorting;
        items = builder.items;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<IFeedItem> getFeedItems() {
        return items;
    }

    @Override
    public int getOrderPosition() {
        return orderPosition;
    }

    @Override
    public boolean getIsExpandable() {
        return expandable;
    }

    @Override
    public String getDefaultSorting() {
        return defaultSorting;
    }

    public static final class Builder {
        private String id;
        private String title;
        private int orderPosition;
        private boolean expandable;
        private String defaultSorting;
        private List<IFeedItem> items;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOrderPosition(int orderPosition) {
            this.orderPosition = orderPosition;
            return this;
        }

        public Builder setExpandable(boolean expandable) {
            this.expandable = expandable;
            return this;
        }

        public Builder setDefaultSorting(String defaultSorting) {
            this.defaultSorting = defaultSorting;
            return this;
        }

        public Builder setItems(List<IFeedItem> items) {
            this.items = items;
            return this;
        }

        public FeedModel build() {
            return new FeedModel(this);
        }
    }
}
