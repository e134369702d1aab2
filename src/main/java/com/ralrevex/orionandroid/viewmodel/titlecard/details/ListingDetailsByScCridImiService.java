package com.ralrevex.orionandroid.viewmodel.titlecard.details;

/**
 * Loads and stores the full listing by its scCridImi, the listing id the listings URL takes.
 */
public class ListingDetailsByScCridImiService extends ListingDetailsService {

    public ListingDetailsByScCridImiService(String scCridImi) {
        super(scCridImi);
    }
}
