package com.ralrevex.orionandroid.viewmodel.titlecard.details;

/**
 * What a details executable loads: the item id (listing, media item, media group, station or
 * recording id, by executable), whether the bookmark is wanted, and for a media group its type and
 * the provider whose default item is shown.
 */
public final class DetailsParams {

    private final String id;
    private final boolean needBookmark;
    private final String mediaGroupType;
    private final String providerId;

    private DetailsParams(Builder builder) {
        id = builder.id;
        needBookmark = builder.needBookmark;
        mediaGroupType = builder.mediaGroupType;
        providerId = builder.providerId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public boolean isNeedBookmark() {
        return needBookmark;
    }

    public String getMediaGroupType() {
        return mediaGroupType;
    }

    public String getProviderId() {
        return providerId;
    }

    public static final class Builder {

        private String id;
        private boolean needBookmark = true;
        private String mediaGroupType;
        private String providerId;

        Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setNeedBookmark(boolean needBookmark) {
            this.needBookmark = needBookmark;
            return this;
        }

        public Builder setMediaGroupType(String mediaGroupType) {
            this.mediaGroupType = mediaGroupType;
            return this;
        }

        public Builder setProviderId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        public DetailsParams build() {
            return new DetailsParams(this);
        }
    }
}
