/*
 * Supplies the trailer row and the main play row as ContentValues.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;

public interface IPlayBackInfo {
    ContentValues getTrailerItem();
    ContentValues getPlayItem();
}
