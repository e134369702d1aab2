/*
 * Picks the EPG listing table when the navigation source equals "epg", and the base Listing table
 * for any other value, null included.
 */
package com.ralrevex.orionandroid.dbentities.listing;

import kotlin.jvm.internal.Intrinsics;

public final class ListingEpgKt {

    public static final String getListingTableByListingContext(String navigationSource) {
        return Intrinsics.areEqual(navigationSource, ListingEpg.LISTING_CONTEXT_EPG)
                ? ListingEpg.getTABLE()
                : Listing.TABLE;
    }

}
