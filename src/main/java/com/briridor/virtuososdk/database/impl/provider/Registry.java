package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of name/value pairs the SDK keeps for itself.
 */
public final class Registry
{
	private Registry() {}

	public static final class RegistryColumns
	{
		private RegistryColumns() {}

		public static final String NAME = "name";
		public static final String VALUE = "value";

		/** Name first, then value: readers take them by index. */
		public static final String[] DEFAULT_PROJECTION = {NAME, VALUE};

		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/registry");
		}
	}
}
