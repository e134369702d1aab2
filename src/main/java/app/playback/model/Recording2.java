package app.playback.model;

import app.bookmarks.model.Bookmark;

import com.google.gson.annotations.SerializedName;

/**
 * Media state identified by a recording id.
 */
public class Recording2 extends MediaState {

	@SerializedName("recordingId")
	private final String recordingId;

	public Recording2(Bookmark bookmark) {
		super(bookmark);
		// The bookmark's itemId is sent here under the JSON key recordingId.
		this.recordingId = bookmark.itemId;
	}
}
