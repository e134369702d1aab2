package com.briridor.virtuososdk.client;

import android.os.Parcelable;

/**
 * Identifies an item the SDK stores: its row id, its type and its unique id.
 */
public interface IIdentifier extends Parcelable
{
	int getId();

	int getType();

	String getUuid();
}
