package com.ralrevex.orionandroid.componentprovider.tracking;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

/**
 * Visitor, app mode and content ids the tracking reports carry; an app service.
 */
public interface IAppDataProvider extends IAppServiceKey {

    String getVisitorIdHash();

    int getVisitorSegment();

    String getVisitorType();

    String getVisitorCountry();

    String getAppMode();

    String getChannelId(@NonNull String stationId);

    String getProgramId(@NonNull String idAsString);
}
