package app.playback.model;

import app.bookmarks.model.Bookmark;

import com.google.gson.annotations.SerializedName;

/**
 * Media state identified by a listing id.
 */
public class ListingMedia extends MediaState {

	@SerializedName("listingId")
	private final String listingId;

	public ListingMedia(Bookmark bookmark) {
		super(bookmark);
		// The bookmark's itemId is sent under the JSON key listingId.
		this.listingId = bookmark.itemId;
	}
}
