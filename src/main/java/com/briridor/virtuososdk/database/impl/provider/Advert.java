package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of downloaded adverts (one row per ad of an asset).
 */
public final class Advert
{
	private Advert() {}

	/** The advert columns an advert record is read from. */
	public static final String[] PROJECTION = {"_id", "adid", "assetid", "seq", "adsystem", "title", "descript", "url",
			"modifyTime", "refreshTime", "inactive", "timeOffset", "breakType", "breakId", "repeatAfter", "sourceId",
			"allowMulti", "followRedirects", "vmapTracking"};

	/** The advert columns alone; this table's rows hold no asset metadata, so it equals PROJECTION. */
	public static final String[] PROJECTION_NO_ASSET_META = PROJECTION;

	/** The columns read when adverts are loaded for parsing; the same as PROJECTION. */
	public static final String[] V = PROJECTION;

	public static final class Columns
	{
		private Columns() {}

		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/vastad");
		}
	}
}
