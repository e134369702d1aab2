package com.ralrevex.orionandroid.model.feeds;

import android.os.Parcelable;

/**
 * One item of a feed lane; FeedModel parcels each item as its own concrete type.
 */
public interface IFeedItem extends Parcelable {
}
