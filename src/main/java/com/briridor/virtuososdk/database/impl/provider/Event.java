package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of recorded events waiting to be sent to the backplane.
 */
public final class Event
{
	private Event() {}

	public static final class EventColumns
	{
		private EventColumns() {}

		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/event");
		}
	}
}
