package com.ralrevex.orionandroid.viewmodel.offline;

import android.os.Parcelable;

/** An offline asset (queued, downloaded or waiting for its licence) as the download bar, notifications and tracking read it. */
public interface IBaseAssetItem extends Parcelable {

    String getId();

    String getMediaItemName();

    String getMediaGroupId();

    String getMediaGroupTitle();

    String getGenre();

    String getProviderId();

    String getChannelTitle();

    String getStationId();

    boolean isReplay();
}
