package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of asset plays not yet reported to the backplane (_id, assetId, uuid).
 */
public final class AssetViewed
{
	private AssetViewed() {}

	public static final class Columns
	{
		private Columns() {}

		/** The table's uri under the SDK content provider of this authority. */
		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/assetviewed");
		}
	}
}
