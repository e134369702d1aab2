/*
 * Holds two SQL count statements over the ListingShort table, built once in the constructor, next
 * to the account capabilities and clock service passed in; callers bind the ? placeholders in
 * order.
 */
package programme.tiles;

import app.session5.AccountCapabilities;

import com.ralrevex.orionandroid.dbentities.ListingShort;

import time.ClockService;

public final class ListingCountQueries {
    public final String countByStationQuery;
    public final String countQuery;
    public final AccountCapabilities appConfig;
    public final ClockService serverTime;

    public ListingCountQueries(AccountCapabilities accountCapabilities, ClockService clockService) {
        rf0.Intrinsics.C(accountCapabilities, "appConfig");
        rf0.Intrinsics.C(clockService, "serverTime");
        this.appConfig = accountCapabilities;
        this.serverTime = clockService;
        // Counts a station's listings that overlap one instant when the station id and then the
        // same time t are bound twice; a listing with s=900, e=1100 matches t=1000.
        this.countQuery = "select count() from " + ListingShort.TABLE + " where st_id = ? AND s < ? AND e > ?";
        // Counts a station's listings whose end time is at or after the bound time.
        this.countByStationQuery = "select count() from " + ListingShort.TABLE + " where st_id = ? AND e >= ?";
    }
}
