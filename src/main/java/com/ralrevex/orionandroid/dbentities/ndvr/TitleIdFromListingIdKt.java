package com.ralrevex.orionandroid.dbentities.ndvr;

public final class TitleIdFromListingIdKt {

    public static final String IMI = "imi:";

    public static final String getTitleId(String listingId) {
        if (listingId == null) {
            return "";
        }
        // the title id is the part before the separator that precedes IMI
        int firstIndexOfImi = listingId.indexOf(IMI) - 1;
        if (firstIndexOfImi > 0) {
            return listingId.substring(0, firstIndexOfImi);
        }
        return listingId;
    }
}
