package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of subscription feeds.
 */
public final class Feed
{
	private Feed() {}

	public static final class FeedColumns
	{
		private FeedColumns() {}

		/** The table's uri under the SDK content provider of this authority. */
		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/feed");
		}
	}
}
