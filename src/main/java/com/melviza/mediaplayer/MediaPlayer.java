package com.melviza.mediaplayer;

/**
 * The PlayReady media player's public types that the app reads.
 */
public class MediaPlayer
{
	/**
	 * One audio, video or subtitle track of the playing stream.
	 */
	public static class TrackInfo
	{
		public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
		public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
		public static final int MEDIA_TRACK_TYPE_SUBTITLE = 3;

		private final int trackType;
		private final String language;
		private final String name;

		public TrackInfo(int trackType, String language, String name)
		{
			this.trackType = trackType;
			this.language = language;
			this.name = name;
		}

		public int getTrackType()
		{
			return trackType;
		}

		/** The track's language code. */
		public String getLanguage()
		{
			return language;
		}

		/** The track's display name. */
		public String getName()
		{
			return name;
		}
	}
}
