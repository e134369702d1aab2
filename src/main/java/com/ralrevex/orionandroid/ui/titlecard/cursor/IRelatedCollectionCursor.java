/*
 * Supplies related items as a list of ContentValues rows.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;

import java.util.List;

public interface IRelatedCollectionCursor {
    List<ContentValues> getRelatedCollection();
}
