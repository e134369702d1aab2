package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of downloaded ad media files.
 */
public final class AdVideoCache
{
	private AdVideoCache() {}

	/** The media file columns. */
	public static final String[] PROJECTION = {"_id", "assetUrl", "filePath", "mimeType", "pending", "currentSize",
			"expectedSize", "contentLength", "completeTime", "modifyTime", "errorCount", "errorType", "httpStatusCode"};

	/** The columns read when looking a media file up by url; the same as PROJECTION. */
	public static final String[] V = PROJECTION;

	public static final class Columns
	{
		private Columns() {}

		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/advideo");
		}

		/** The media files still waiting to download, in download order. */
		public static Uri MEDIA_DOWNLOAD_QUEUE_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/advideo/next");
		}
	}
}
