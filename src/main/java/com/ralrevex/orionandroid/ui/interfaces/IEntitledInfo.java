package com.ralrevex.orionandroid.ui.interfaces;

import android.content.ContentValues;

/**
 * Supplies entitlement data as a ContentValues set.
 */
public interface IEntitledInfo {
	ContentValues getEntitledInfo();
}
