package com.ralrevex.orionandroid.xcore.impl.processor;

import android.net.Uri;

import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

/**
 * The full listing ("xcore:fulllisting:object:processor"): a title card watches its listing's
 * notify URI, the Listing URI with the listing's id string appended, as the current-listings
 * processor notifies it.
 */
public class FullListingProcessor {

    public static Uri generateNotifyUriById(String id) {
        return Uri.withAppendedPath(ModelContract.getUri(Listing.class), id);
    }
}
