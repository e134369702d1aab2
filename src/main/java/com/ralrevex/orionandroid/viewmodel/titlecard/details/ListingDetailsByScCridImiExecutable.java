/*
 * Loads listing details starting from a scCridImi value. It first fetches and stores the matching
 * listing through a service, then looks up that listing's id in the local listing table and hands
 * it to ListingDetailsExecutable.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;

public class ListingDetailsByScCridImiExecutable extends BaseExecutable<ITitleCardDetailsModel> {

    private final String scCridImi;

    public ListingDetailsByScCridImiExecutable(DetailsParams params) {
        this.scCridImi = params.getId();
    }

    @Override
    public ITitleCardDetailsModel execute() throws Exception {
        // Must run before queryListingId, which only reads the local table and therefore depends
        // on this call having stored the row.
        new ListingDetailsByScCridImiService(scCridImi).loadAndStore();
        String listingId = queryListingId();
        return new ListingDetailsExecutable(DetailsParams.builder().setId(listingId).build()).execute();
    }

    @VisibleForTesting
    private String queryListingId() {
        CursorModel cursor = ContentProvider.core()
                .table(Listing.TABLE)
                .where("scCridImi=?")
                .whereArgs(scCridImi)
                .projection("id_as_string")
                .cursor();

        // A null cursor is treated as a bad identifier and raises an IllegalArgumentException,
        // which propagates out of execute.
        if (cursor == null) {
            throw new IllegalArgumentException("wrong media group id");
        }
        try {
            return cursor.getString("id_as_string");
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
