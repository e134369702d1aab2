package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of the lines of stored root manifests (uuid, line, lang, type,
 * sub_folder).
 */
public final class RootManifest
{
	private RootManifest() {}

	public static final class RootManifestColumns
	{
		private RootManifestColumns() {}

		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/manifest");
		}
	}
}
