package com.ralrevex.orionandroid.dbentities.listing;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import by.eltafen.android.xcore.source.DataSourceRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A parsed listing row without an id gets the id of its source, station, start and listing id. */
@RunWith(RobolectricTestRunner.class)
public class ListingIdTest {
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void parsedRowIdIncludesTheRequestsSource() {
        DataSourceRequest request = new DataSourceRequest("content://listings").putParam(Listing.LISTING_SOURCE_ID, "source-1");
        ContentValues row = new ContentValues();
        row.put(Listing.ID_AS_STRING, "listing-1");
        row.put(Listing.STATION_ID, "station-1");
        row.put(Listing.START_TIME, 1_000_000L);
        ContentValues same = new ContentValues(row);
        new Listing().onProceedEntity(null, null, request, null, row, 0, null);
        assertEquals(new Listing().generateId(null, null, request, same), (long) row.getAsLong(Listing.ID));
    }
}
