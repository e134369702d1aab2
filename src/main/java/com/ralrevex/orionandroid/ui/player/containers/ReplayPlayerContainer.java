/*
 * Container for replay playback, built on the VOD container. Its arguments carry the replay video
 * as a parcelled ContentValues plus a start-over flag: setArguments fills them, and prepareAndPlay
 * reads the video back and hands it to a replay callback. The start-over flag changes behaviour in
 * three places: it inverts the forced phone orientation, enables pinch-to-zoom and stops full
 * screen from being forced.
 */
package com.ralrevex.orionandroid.ui.player.containers;

import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.ui.helper.ScreenHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.VideoModelProvider;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;

import unnamed.ReplayVideoModelCallback;

public class ReplayPlayerContainer extends VodPlayerContainerFragment {

    public static ReplayPlayerContainer newInstance(Bundle args) {
        ReplayPlayerContainer replayPlayerContainer = new ReplayPlayerContainer();
        replayPlayerContainer.setArguments(args);
        return replayPlayerContainer;
    }

    /**
     * f must already have arguments. A null startOver throws when it is unboxed, and a null
     * titleCardType throws on name().
     */
    public static void setArguments(Fragment f, long listingId, long channelId, String mediaItemId,
            Boolean startOver, int responsePadding, TitleCardFactory.Type titleCardType, ContentValues video) {
        Bundle args = f.getArguments();
        args.putString("extra_media_item_id", mediaItemId);
        args.putLong("extra_listing_id", listingId);
        args.putLong("extra_channel_id", channelId);
        args.putBoolean("extra_key_is_replay", true);
        args.putBoolean("EXTRA_START_OVER", startOver);
        args.putInt("extra_recording_padding", responsePadding);
        args.putParcelable("extra_video", video);
        args.putString("extra_titlecard_type", titleCardType.name());
    }

    @Override
    protected String getOmniturePlayerModeAction() {
        return "linear.modechange";
    }
    
    @Override
    protected void forcePhoneOrientation(FragmentActivity activity, boolean portraitOrientation) {
        // For start-over the opposite orientation is requested: portrait asks for sensor landscape
        // and landscape for sensor portrait; other replays keep the VOD behaviour.
        if (isStartOver()) {
            if (portraitOrientation) {
                ScreenHelper.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                ScreenHelper.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else {
            super.forcePhoneOrientation(activity, portraitOrientation);
        }
    }
    
    @Override
    protected boolean forceFullScreen() {
        // A replay that is not start-over always forces full screen; a start-over one does so only
        // while it is already full screen.
        return isFullScreen() || !isStartOver();
    }
    
    protected boolean isStartOver() {
        Bundle args = getArguments();
        // With no arguments or no flag, the replay counts as a normal one.
        return args != null ? args.getBoolean("EXTRA_START_OVER", false) : false;
    }
    
    @Override
    protected String getUrlPostFix() {
        return "Orion-Replay-HSS";
    }

    @Override
    public int getVideoType() {
        // Enum ordinal, so the value depends on the declaration order of TitleCardFactory.Type.
        return TitleCardFactory.Type.REPLAY.ordinal();
    }
    
    @Override
    protected boolean isAvailablePinchToZoom() {
        return isStartOver();
    }
    
    @Override
    protected void prepareAndPlay(FragmentActivity activity) {
        Bundle args = getArguments();
        // With no arguments nothing is requested and progress is left as it is.
        if (args != null) {
            ContentValues mVideo = (ContentValues) args.getParcelable("extra_video");
            if (mVideo == null) {
                onVideoError(-2002, null, 0L);
                // Progress is hidden here because no model request follows the error.
                hideProgress();
                return;
            }
            // Only the listing id goes to the provider, unlike the live container, which also
            // sends the channel id; the callback gets the arguments and the video.
            VideoModelProvider.getVideoModel(activity, getArguments().getLong("extra_listing_id"),
                    new ReplayVideoModelCallback(this, args, mVideo));
        }
    }
}
