/*
 * Declares a single accessor that returns entitlement data as ContentValues.
 */
package com.ralrevex.orionandroid.ui.base.interfaces;

import android.content.ContentValues;

public interface IEntitledInfo {
    ContentValues getEntitledInfo();
}
