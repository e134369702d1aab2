package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.ImageView;

import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.chromecast.ChromeCastTitleCardHelper;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

/**
 * The cast title card's listing image: the listing's image is read off the main thread, then the
 * image view shows it and the play button shows when the device is not playing this channel.
 * Without a stored listing both views stay hidden.
 */
public final class ListingImageLoader implements Runnable {
    private final Activity activity;
    private final long listingId;
    private final ImageView titleCardImageView;
    private final boolean isPlaying;
    private final ImageView playButton;

    public ListingImageLoader(Activity activity, long listingId, ImageView titleCardImageView, boolean isPlaying, ImageView playButton) {
        this.activity = activity;
        this.listingId = listingId;
        this.titleCardImageView = titleCardImageView;
        this.isPlaying = isPlaying;
        this.playButton = playButton;
    }

    @Override
    public void run() {
        ContentValues listing = ContentUtils.getEntity(activity, Listing.class, listingId, Listing.LISTING_IMAGE);
        if (listing == null) {
            return;
        }
        final String imageUrl = listing.getAsString(Listing.LISTING_IMAGE);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleCardImageView.setVisibility(View.VISIBLE);
                ChromeCastTitleCardHelper.displayImage(titleCardImageView, imageUrl);
                playButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            }
        });
    }
}
