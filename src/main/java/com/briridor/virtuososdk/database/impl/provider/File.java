package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of downloadable assets (files and segmented files).
 */
public final class File
{
	private File() {}

	/** The asset columns a file object is built from. */
	public static final String[] PROJECTION = {"_id", "contentType", "subContentType", "uuid", "assetUrl", "assetId",
			"mimeType", "bitrate", "audio_bitrate", "hlsVersion", "playlistType", "hlsFragmentCount",
			"hlsVideoFragmentCount", "hlsRetryCount", "hlsFragmentCompletedCount", "hlsVideoFragmentCompletedCount",
			"targetDuration", "durationSeconds", "manifest_string", "hlsdownloadEncryptionKeys", "contentState",
			"contentLength", "creationTime", "modifyTime", "completeTime", "httpStatusCode", "filePath", "errorType",
			"errorCount", "pending", "clientAuthority", "queuePosition", "autoCreated", "subscribed", "feedUuid", "eap",
			"ead", "description", "startWindow", "endWindow", "firstPlayTime", "customHeaders", "currentSize",
			"expectedSize", "playlist"};

	public static final class FileColumns
	{
		private FileColumns() {}

		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/content");
		}
	}
}
