package com.ralrevex.orionandroid.xcore.gson.response;

import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;

/**
 * One station's listings for a time window (ListingProcessor): the listings page as the
 * current-listings processor reads it.
 */
public class ListingsResponse extends ListingArrayResponse {
}
