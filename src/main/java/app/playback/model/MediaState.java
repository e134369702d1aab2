package app.playback.model;

import app.bookmarks.model.Bookmark;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for the playback state of a media item.
 */
public abstract class MediaState {

	@SerializedName("offset")
	private final long offset;

	@SerializedName("playState")
	private final String playState;

	public MediaState(Bookmark bookmark) {
		this.offset = bookmark.offsetMillis;

		// An "unknown" or null play state becomes null, which default Gson output leaves out.
		if (!"unknown".equals(bookmark.playState)) {
			this.playState = bookmark.playState;
		} else {
			this.playState = null;
		}
	}
}
