package app.playback.model;

import app.bookmarks.model.Bookmark;

import com.google.gson.annotations.SerializedName;

/**
 * Media state identified by a media item id.
 */
public class MediaItem2 extends MediaState {

	@SerializedName("mediaItemId")
	private final String mediaItemId;

	public MediaItem2(Bookmark bookmark) {
		super(bookmark);
		// The bookmark's itemId is sent here under the JSON key mediaItemId.
		this.mediaItemId = bookmark.itemId;
	}
}
