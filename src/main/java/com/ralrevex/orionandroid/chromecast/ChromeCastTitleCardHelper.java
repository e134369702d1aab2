/*
 * Keeps a title-card screen in step with Chromecast state and loads images into its views.
 * updateUI reads the selected cast device and the cast player. With no device it hides the cast
 * notification. With a device it shows a "playing on" message, and then either marks the card as
 * playing the channel from the arguments or offers a play button for it. updateListingImage and
 * displayImage do not load images on the calling thread: the first starts a worker thread and the
 * second posts a task to the view.
 */
package com.ralrevex.orionandroid.chromecast;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;

import com.google.android.gms.cast.CastDevice;
import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import unnamed.DefaultImageLoadingListener;
import unnamed.ListingImageLoader;
import unnamed.PostDisplayImageTask;

public class ChromeCastTitleCardHelper {

    /**
     * One static listener, created once and returned to every caller of getImageLoadingListener.
     */
    private static ImageLoadingListener imageLoadingListener = new DefaultImageLoadingListener();

    public static ImageLoadingListener getImageLoadingListener() {
        return imageLoadingListener;
    }

    public static void displayImage(ImageView thumbImage, String imageUrl) {
        postDisplayImage(thumbImage, imageUrl, BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
    }

    public static void displayImage(ImageView thumbImage, String imageUrl, DisplayImageOptions bitmapDisplayOptions) {
        postDisplayImage(thumbImage, imageUrl, bitmapDisplayOptions);
    }

    /**
     * Returns true only when the cast player is already playing the channel whose id is in args
     * under "extra_channel_id". It returns false when no device is selected, when there is no
     * player, or when another channel is playing.
     */
    public static boolean updateUI(View parentView, FragmentActivity parentActivity, Bundle args) {
        boolean flagUpdateListing = false;
        View mediaRouteViewContainer = parentView.findViewById(R.id.mediaRouteViewContainer);
        View logo = parentView.findViewById(R.id.logo);

        // The device is looked up through the context from ContextHolder, but the player further
        // down is looked up through parentActivity.
        CastDevice selectedDevice = ChromeCastHelper.get(ContextHolder.get()).getSelectedDevice();

        if (selectedDevice == null) {
            NotificationHelper.get(parentActivity).hideNotification();
        } else {
            String deviceName = selectedDevice.getFriendlyName();
            String playingOnChromeCastMessage = String.format(ContextHolder.get().getString(R.string.playingOnChromeCast), deviceName);
            TextView playingMessageText = ((TextView) parentView.findViewById(R.id.playMessage));
            playingMessageText.setText(playingOnChromeCastMessage);
            ChromeCastPlayerImpl chromeCastPlayer = ChromeCastHelper.get(parentActivity).getChromeCastPlayer();
            // Bundle.getLong returns 0 for a missing key, so a missing id becomes the string "0"
            // and is compared as such.
            String channelId = String.valueOf(args.getLong("extra_channel_id"));
            if (chromeCastPlayer != null) {
                mediaRouteViewContainer.setVisibility(View.VISIBLE);
                if (chromeCastPlayer.isPlayingChannel(channelId)) {
                    playingMessageText.setVisibility(View.VISIBLE);
                    updateListingImage(parentView, true, parentActivity, args);
                    logo.setVisibility(View.VISIBLE);
                    flagUpdateListing = true;
                } else {
                    playingMessageText.setVisibility(View.INVISIBLE);
                    logo.setVisibility(View.GONE);
                    updateListingImage(parentView, false, parentActivity, args);
                    // For a channel that is not playing, the card gets a play button bound to this
                    // channel id, and the listing image loads in non-playing mode.
                    ChromeCastControllerService.initPlayCurrentListingButton(parentView, channelId);
                }
            } else {
                // A device is selected but there is no player yet, so the route controls are
                // hidden and only the logo is shown.
                mediaRouteViewContainer.setVisibility(View.GONE);
                logo.setVisibility(View.VISIBLE);
            }
        }
        return flagUpdateListing;
    }

    /**
     * Does nothing if any argument is null or if either view is missing from parentView.
     */
    public static void updateListingImage(final View parentView, final boolean isPlaying, final Activity parentActivity, final Bundle args) {
        if (parentView == null || parentActivity == null || args == null) {
            return;
        }

        ImageView titleCardImageView = (ImageView) parentView.findViewById(R.id.titleCardImageView);
        ImageView playButton = (ImageView) parentView.findViewById(R.id.playButton);

        if (titleCardImageView == null || playButton == null) {
            return;
        }

        // Both views stay hidden until the loader, which is handed both of them and the isPlaying
        // flag, finishes its work.
        titleCardImageView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);

        // Falls back to listing id 0 when the key is absent.
        long listingId = args.getLong("extra_listing_id", 0);
        // Each call starts a new thread, so repeated calls can run several loads at the same time
        // against the same views.
        new Thread(new ListingImageLoader(parentActivity, listingId, titleCardImageView, isPlaying, playButton)).start();
    }

    /**
     * View.post queues the task on the view's UI thread, so displayImage may be called from any
     * thread.
     */
    private static void postDisplayImage(final ImageView thumbImage, final String imageUrl, final DisplayImageOptions bitmapDisplayOptions) {
        thumbImage.post(new PostDisplayImageTask(imageUrl, thumbImage, bitmapDisplayOptions));
    }

}
