package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of download-complete reports not yet sent to the backplane.
 */
public final class OutstandingDownloadEnds
{
	private OutstandingDownloadEnds() {}

	public static final class Columns
	{
		private Columns() {}

		/** The table's uri under the SDK content provider of this authority. */
		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/dend");
		}
	}
}
