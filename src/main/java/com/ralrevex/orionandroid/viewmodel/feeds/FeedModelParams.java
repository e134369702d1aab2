package com.ralrevex.orionandroid.viewmodel.feeds;

import com.ralrevex.orionandroid.xcore.gson.cq.Params;

/**
 * The feed parameters the provider lines build.
 */
public final class FeedModelParams implements IFeedModelParams {

    private final Builder builder;

    private FeedModelParams(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getId() {
        return builder.id;
    }

    @Override
    public String getTitle() {
        return builder.title;
    }

    @Override
    public int getOrderPosition() {
        return builder.orderPosition;
    }

    @Override
    public int getItemsOffset() {
        return builder.itemsOffset;
    }

    @Override
    public int getItemsCount() {
        return builder.itemsCount;
    }

    @Override
    public boolean getParentProviderIdUsage() {
        return builder.parentProviderIdUsage;
    }

    @Override
    public boolean getIsExpandable() {
        return builder.isExpandable;
    }

    @Override
    public boolean getIsDataLoaded() {
        return builder.isDataLoaded;
    }

    @Override
    public String getDefaultSorting() {
        return builder.defaultSorting;
    }

    @Override
    public Params getParams() {
        return builder.params;
    }

    @Override
    public FeedExecutable.AdditionalFeedType getAdditionalFeedType() {
        return builder.additionalFeedType;
    }

    @Override
    public String getUrlSqlMark() {
        return builder.urlSqlMark;
    }

    public static final class Builder {
        private String id;
        private String title;
        private int orderPosition;
        private int itemsOffset;
        private int itemsCount;
        private boolean parentProviderIdUsage;
        private boolean isExpandable;
        private boolean isDataLoaded;
        private String defaultSorting;
        private Params params;
        private FeedExecutable.AdditionalFeedType additionalFeedType = FeedExecutable.AdditionalFeedType.EMPTY;
        private String urlSqlMark;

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

        public Builder setItemsOffset(int itemsOffset) {
            this.itemsOffset = itemsOffset;
            return this;
        }

        public Builder setItemsCount(int itemsCount) {
            this.itemsCount = itemsCount;
            return this;
        }

        public Builder setParentProviderIdUsage(boolean parentProviderIdUsage) {
            this.parentProviderIdUsage = parentProviderIdUsage;
            return this;
        }

        public Builder setIsExpandable(boolean isExpandable) {
            this.isExpandable = isExpandable;
            return this;
        }

        public Builder setIsDataLoaded(boolean isDataLoaded) {
            this.isDataLoaded = isDataLoaded;
            return this;
        }

        public Builder setDefaultSorting(String defaultSorting) {
            this.defaultSorting = defaultSorting;
            return this;
        }

        public Builder setParams(Params params) {
            this.params = params;
            return this;
        }

        public Builder setAdditionalFeedType(FeedExecutable.AdditionalFeedType additionalFeedType) {
            this.additionalFeedType = additionalFeedType;
            return this;
        }

        public Builder setUrlSqlMark(String urlSqlMark) {
            this.urlSqlMark = urlSqlMark;
            return this;
        }

        public FeedModelParams build() {
            return new FeedModelParams(this);
        }
    }
}
