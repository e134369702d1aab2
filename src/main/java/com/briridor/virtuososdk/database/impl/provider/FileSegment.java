package com.briridor.virtuososdk.database.impl.provider;

import android.net.Uri;

/**
 * The SDK provider table of the segments of segmented assets.
 */
public final class FileSegment
{
	private FileSegment() {}

	public static final class SegmentColumns
	{
		private SegmentColumns() {}

		public static Uri CONTENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/fragment");
		}

		/** The segments of one asset: append the asset's uuid. */
		public static String CONTENT_BY_PARENT_URI(String authority)
		{
			return "content://" + authority + "/fragment/parent/";
		}

		/** Segment counts by type for one asset: append the asset's uuid. */
		public static String COUNT_BY_TYPE_URI_BY_PARENT(String authority)
		{
			return "content://" + authority + "/fragment/counts/";
		}

		/** Segment size statistics for one asset: append the asset's uuid. */
		public static String SEGMENT_SIZE_STATS(String authority)
		{
			return "content://" + authority + "/fragment/sizeinfo/";
		}

		/** Segments whose asset no longer exists. */
		public static Uri ORPHANED_FRAGMENT_URI(String authority)
		{
			return Uri.parse("content://" + authority + "/fragment/orphaned");
		}
	}
}
