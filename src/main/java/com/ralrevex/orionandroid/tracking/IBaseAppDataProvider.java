/*
 * Read-only contract for the visitor and app attributes that tracking needs: an int segment;
 * non-null strings for app mode, visitor id hash, visitor type and country; and program and
 * channel ids, looked up by a non-null package name, that may be null.
 */
package com.ralrevex.orionandroid.tracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IBaseAppDataProvider {

    int getVisitorSegment();

    @Nullable
    String getProgramId(@NonNull String packageName);

    @Nullable
    String getChannelId(@NonNull String packageName);

    @NonNull
    String getAppMode();

    @NonNull
    String getVisitorIdHash();

    @NonNull
    String getVisitorType();

    @NonNull
    String getVisitorCountry();
}
