package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of download removals not yet reported to the backplane.
 */
public final class OutstandingDownloadsRemoved
{
	private OutstandingDownloadsRemoved() {}

	public static final class Columns
	{
		private Columns() {}

		/** The table's uri under the SDK content provider of this authority. */
		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/dremoved");
		}
	}
}
