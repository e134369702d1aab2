package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import android.database.Cursor;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;

/**
 * The details of the listing on air now on a station; with no stored listing on air, the empty
 * listing model.
 */
public class ListingDetailsByStationIdExecutable extends BaseExecutable<ITitleCardDetailsModel> {

    private static final String SQL = "SELECT id_as_string FROM " + Listing.TABLE
            + " WHERE stationId = ? AND startTime <= ? AND endTime > ? ORDER BY startTime DESC LIMIT 1";

    private final String stationId;

    public ListingDetailsByStationIdExecutable(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public ITitleCardDetailsModel execute() throws Exception {
        String now = String.valueOf(IServerTime.Impl.get().getServerTime());
        Cursor cursor = ContentProvider.readableConnection().rawQuery(SQL, new String[]{stationId, now, now});
        String listingId = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                listingId = cursor.getString(0);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        if (listingId == null) {
            return TitleCardDetailsModel.getEmptyListingModelBuilder().build();
        }
        return new ListingDetailsExecutable(DetailsParams.builder().setId(listingId).build()).execute();
    }
}
