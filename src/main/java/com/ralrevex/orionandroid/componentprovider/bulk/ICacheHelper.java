package com.ralrevex.orionandroid.componentprovider.bulk;

import android.content.Context;

/**
 * Fills the caches the app needs before and after login.
 */
public interface ICacheHelper {

    void preloadData(Context context);

    void prepareAfterLogin(Context context);

    void prepareProviders(Context context);

    void prepareListingGenres(Context context);

    void preCacheRecordings();
}
