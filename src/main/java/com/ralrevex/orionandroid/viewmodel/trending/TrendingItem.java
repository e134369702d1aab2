package com.ralrevex.orionandroid.viewmodel.trending;

import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.trending.ITrendingModel;

/**
 * A trending search result: a listing or a media group, with its image and channel.
 */
public abstract class TrendingItem implements Parcelable, ITrendingModel.ITrendingItem {

    public abstract String getId();

    public abstract String getTitle();

    public abstract boolean isListing();

    @Nullable
    public abstract String getImageUri();

    @Nullable
    public abstract String getStationId();

    @Nullable
    public abstract String getProviderTitle();

    static Builder builder() {
        return new Builder();
    }

    static final class Builder {
        private String id;
        private String title;
        private boolean listing;
        private String imageUri;
        private String stationId;
        private String providerTitle;

        Builder setId(String id) {
            this.id = id;
            return this;
        }

        Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        Builder setListing(boolean listing) {
            this.listing = listing;
            return this;
        }

        Builder setImageUri(@Nullable String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        Builder setStationId(@Nullable String stationId) {
            this.stationId = stationId;
            return this;
        }

        Builder setProviderTitle(@Nullable String providerTitle) {
            this.providerTitle = providerTitle;
            return this;
        }

        TrendingItem build() {
            return new AutoValue_TrendingItem(id, title, listing, imageUri, stationId, providerTitle);
        }
    }
}
