package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import android.database.Cursor;

import app.episodes.ChromecastSupportMapper;
import app.listing2.ChromecastSupportDetails;

/**
 * The older screens' name for reading a title card row's cast capabilities; the reading is
 * ChromecastSupportMapper's.
 */
public final class ChromeCastSupportsDetails {

    private ChromeCastSupportsDetails() {
    }

    public static ChromecastSupportDetails fromTitleCardCursor(Cursor cursor) {
        return new ChromecastSupportMapper().invoke(cursor);
    }
}
