package com.briridor.virtuososdk.client;

import android.database.Cursor;
import android.net.Uri;

/**
 * A set of assets the SDK stores, read through its content provider uri.
 */
public interface IAssetProvider
{
	/** The uri of this set of assets. */
	Uri E();

	/** The provider's content URI (E), the name ExpiryWorker uses. */
	default Uri getUri() { return E(); }

	/** Queries the set. */
	Cursor a(String[] projection, String selection, String[] selectionArgs);

	/** Queries the set in the given order. */
	Cursor p(String[] projection, String selection, String[] selectionArgs, String sortOrder);

	/** All rows of the set. */
	Cursor z();

	default Cursor getCursor(String[] projection, String selection, String[] selectionArgs)
	{
		return a(projection, selection, selectionArgs);
	}
}
