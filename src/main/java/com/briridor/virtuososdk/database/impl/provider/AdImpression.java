package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of ad impressions waiting to be sent.
 */
public final class AdImpression
{
	private AdImpression() {}

	public static final String[] PROJECTION = {"_id", "impType", "impId", "senttime", "url"};

	public static final class Columns
	{
		private Columns() {}

		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/adimpression");
		}
	}
}
