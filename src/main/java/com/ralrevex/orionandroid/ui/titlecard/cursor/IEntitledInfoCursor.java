/*
 * Exposes entitlement data as ContentValues, plus whether the item is a replay.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;

public interface IEntitledInfoCursor {
    ContentValues getEntitledInfo();
    boolean isReplay();
}
