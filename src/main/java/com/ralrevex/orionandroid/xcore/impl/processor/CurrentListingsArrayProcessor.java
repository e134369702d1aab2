/*
 * Batch-loads listings from a JSON response into the Listing table. Once the base processing ends,
 * it notifies content observers of each listing in the response through that listing's own URI, so
 * screens watching a single listing see the change.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;

public class CurrentListingsArrayProcessor extends AbstractGsonBatchProcessor<ListingArrayResponse> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:currentlistings:array:processor";

    public CurrentListingsArrayProcessor(IDBContentProviderSupport support) {
        super(Listing.class, ListingArrayResponse.class, support);
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest request, ListingArrayResponse response) throws Exception {
        super.onProcessingFinish(request, response);
        // A null response skips notification; a non-null one must return a non-null listings
        // array, and an empty array notifies nothing.
        if (response != null) {
            ContentValues[] listings = response.getListings();
            if (listings.length > 0) {
                //Notifying observers of every listing included in the response
                Context context;
                for (ContentValues listing : listings) {
                    String listingId = listing.getAsString("id_as_string");
                    context = ContextHolder.get();
                    context.getContentResolver().notifyChange(generateNotifyUriById(listingId), null);
                }
            }
        }
    }

    /**
     * Appends the id as the last path segment of the Listing content URI, so id 42 gives the
     * listing URI followed by /42.
     */
    private static Uri generateNotifyUriById(String id) {
        return Uri.withAppendedPath(ModelContract.getUri(Listing.class), id);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
