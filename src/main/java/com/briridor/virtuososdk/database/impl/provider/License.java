package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of stored DRM licences.
 */
public final class License
{
	private License() {}

	public static final class LicenseColumns
	{
		private LicenseColumns() {}

		/** The table's uri under the SDK content provider of this authority. */
		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/license");
		}
	}
}
