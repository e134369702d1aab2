package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

/**
 * ListingHelper.updatePlaybackContent's full-listing request is done: the processor has stored the listing, so its
 * image and times are read from the stored row into the playback content, which then goes to the caller's callback.
 */
public final class ListingUpdateCallback implements ISuccess<Object> {
    private final PlaybackContent playbackContent;
    private final ISuccess<PlaybackContent> success;

    public ListingUpdateCallback(PlaybackContent playbackContent, ISuccess<PlaybackContent> success) {
        this.playbackContent = playbackContent;
        this.success = success;
    }

    @Override
    public void success(Object data) {
        ContentValues listing = ContentUtils.getEntity(ContextHolder.get(), Listing.class, "id_as_string = ? ", playbackContent.getListingId());
        if (listing != null) {
            playbackContent.setPosterUrl(listing.getAsString("LISTING_IMAGE"));
            playbackContent.setListingStartTime(listing.getAsLong("startTime"));
            playbackContent.setListingEndTime(listing.getAsLong("endTime"));
        }
        if (success != null) {
            success.success(playbackContent);
        }
    }
}
