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
}
