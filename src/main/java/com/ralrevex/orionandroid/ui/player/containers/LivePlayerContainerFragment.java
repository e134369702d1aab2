/*
 * Container for live TV playback that builds the player and control fragments and reacts to
 * listing and channel changes. The chosen listing lives in the fragment arguments:
 * updateCurrentListing writes the ids there, refreshes and notifies the first
 * IPlayerControlListener responder, and prepareAndPlay reads the channel and listing ids back to
 * request a video model. continueWithPlaybackContent is the public step that hides progress and
 * resolves the stream URL. While the fragment is resumed a local receiver listens for the
 * Chromecast listing-update action. pausePlayer closes the player fragment and posts forcePause
 * when closing does not force the pause.
 */
package com.ralrevex.orionandroid.ui.player.containers;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.model.omniture.LinearBundle;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.OrionPlayerFactory$Type;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment$IGetCurrentListing;
import com.ralrevex.orionandroid.player.impl.LivePlayerFragment;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.IChannelHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.ITitleChangeListener;
import com.ralrevex.orionandroid.ui.player.liveplayer.StandaloneControlFragment;
import com.ralrevex.orionandroid.ui.share.ShareHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.VideoErrorHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.VideoModelProvider;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.TitleCardControlFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import unnamed.ListingUpdateReceiver;
import unnamed.ListingUpdateRunnable;
import unnamed.VideoModelCallback;
import unnamed.ObtainUrlCallback;

public class LivePlayerContainerFragment extends CommonPlayerContainerFragment implements IChannelHelper, ITitleChangeListener {

    public static final String CHANNEL_ID = "CHANNEL_ID";
    /**
     * Format string with three %d slots: the station id, then a start-time bound and an end-time
     * bound; passing one instant for both selects the listing airing at that instant.
     */
    public static final String SQL_LISTING = "SELECT "
            + "l._id AS _id"
            + ",l.id_as_string AS id_as_string"
            + ",l.program_title AS program_title"
            + ",l.startTime AS startTime"
            + ",l.endTime AS endTime"
            + ",l.drateRenAvailable AS drateRenAvailable"
            + ",c._id AS " + CHANNEL_ID
            + ",c.station_title AS station_title"
            + " FROM " + DBHelper.getTableName(Channel.class) + " AS c LEFT JOIN " + DBHelper.getTableName(Listing.class) + " AS l "
            + "ON l.stationId = station_id AND l.stationId = %d WHERE l.startTime"
            + " < %d AND l.endTime > %d";

    /**
     * Registered in onResume and unregistered in onPause, so it only gets updates while the
     * fragment is resumed.
     */
    private BroadcastReceiver mUpdateListing = new ListingUpdateReceiver(this);

    public LivePlayerContainerFragment() {
        //empty
    }

    /**
     * Picks the Chromecast subclass when the default player type is CHROMECAST, otherwise the
     * plain live container; the extras become the arguments, so they must be non-null for initArgs
     * to work later.
     */
    public static LivePlayerContainerFragment newInstance(Bundle extras) {
        LivePlayerContainerFragment fragment;
        if (OrionPlayerFactory.getDefaultPlayer() == OrionPlayerFactory$Type.CHROMECAST) {
            fragment = new CCLivePlayerContainerFragment();
        } else {
            fragment = new LivePlayerContainerFragment();
        }
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Same choice as above, but with an empty Bundle, so initArgs always has arguments to write
     * into.
     */
    public static LivePlayerContainerFragment newInstance() {
        LivePlayerContainerFragment fragment;
        if (OrionPlayerFactory.getDefaultPlayer() == OrionPlayerFactory$Type.CHROMECAST) {
            fragment = new CCLivePlayerContainerFragment();
        } else {
            fragment = new LivePlayerContainerFragment();
        }
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Needs non-null arguments; id and channelId are unboxed by putLong, so a null for either
     * throws NullPointerException.
     */
    public void initArgs(Long id, String idAsString, Long channelId, boolean startOver) {
        Bundle args = getArguments();
        args.putLong("extra_listing_id", id);
        args.putString("extra_listing_string_id", idAsString);
        args.putLong("extra_channel_id", channelId);
        args.putBoolean("EXTRA_START_OVER", startOver);
    }

    /**
     * Does nothing when no IPlayerControlListener responder is found; otherwise it sends
     * title-card arguments marked as a channel update.
     */
    public void startUpdateListing(Long id, String listingStringId, Long channelId, boolean startOver) {
        CommonPlayerContainerFragment$IPlayerControlListener listener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
        if (listener != null) {
            listener.onUpdateListing(new TitleCardFactory.TitleCardArguments.Builder().setIdAsString(listingStringId)
                    .setChannelId(channelId).setId(id).setStartOver(startOver).setIsChannelUpdate(true).build());
        }
    }

    /**
     * Writes the ids into the arguments first, where prepareAndPlay reads them, then refreshes and
     * notifies the listener.
     */
    public void updateCurrentListing(Long id, String idAsString, Long channelId, boolean startOver) {
        initArgs(id, idAsString, channelId, startOver);
        refresh();
        startUpdateListing(id, idAsString, channelId, startOver);
    }

    public void updateCurrentListing(Bundle args) {
        // Each call starts a new thread with this fragment and the bundle instead of doing the
        // update on the caller's thread.
        new Thread(new ListingUpdateRunnable(this, args)).start();
    }

    /**
     * A channel picked in the live controls: its current listing is looked up and played.
     */
    @Override
    public void changeChannel(Cursor cursor, long channelId, boolean isNotSameRequest) {
        Fragment controlFragment = getControlFragment();
        // The channel is started only for a new request while the maximized
        // StandaloneControlFragment controls are showing; otherwise the call is ignored.
        if (isNotSameRequest && controlFragment instanceof StandaloneControlFragment) {
            ((StandaloneControlFragment) controlFragment).startNewChannel(channelId, cursor, this);
        }
    }

    @Override
    public void share() {
        PlaybackContent video = getVideo();
        // Needs both a video and an attached activity; the shared text is only the program title.
        if (video != null && getActivity() != null) {
            ShareHelper.share(getActivity(), video.getProgramTitle());
        }
    }

    /**
     * The strip's program title goes to the live controls' title texts.
     */
    @Override
    public void onTitleChanged(String title, String subtitle) {
        Fragment controlFragment = getControlFragment();
        // When minimized, the controls are a TitleCardControlFragment, so the titles are dropped.
        if (controlFragment instanceof StandaloneControlFragment) {
            ((StandaloneControlFragment) controlFragment).setTitles(title, subtitle);
        }
    }

    @Override
    protected void prepareAndPlay(FragmentActivity activity) {
        // Both ids read as 0 when missing from the arguments.
        VideoModelProvider.getVideoModel(activity, getArguments().getLong("extra_channel_id"), getArguments().getLong("extra_listing_id"),
                new VideoModelCallback(this));
    }

    public void continueWithPlaybackContent() {
        // Progress is hidden even when there is no handler and the URL step is skipped.
        hideProgress();
        Handler handler = getHandler();
        if (handler != null) {
            PlaybackContent currentVideo = getVideo();
            // getVideo is dereferenced without a null check, so this must only run after a video
            // has been set.
            Log.d("TEST_PERFORMANCE", System.currentTimeMillis() + " - " + getClass().getSimpleName() + " - PLAYER - start obtain correct url from thePlatform " + currentVideo.getUrl());
            VideoErrorHelper.obtainCorrectUrl(handler, currentVideo, new ObtainUrlCallback(this));
        }
    }

    @Override
    protected String getUrlPostFix() {
        // Live streams use this suffix; ReplayPlayerContainer returns a replay-specific one.
        return "Orion-HSS";
    }

    @Override
    public String updateUrl(String url) {
        // Live URLs pass through unchanged.
        return url;
    }

    @Override
    protected void onViewCreated(View v) {
        //empty
    }

    @Override
    protected int getViewLayout() {
        return 2130903176;
    }

    @Override
    protected ControlFragment createMinimizedControlFragment() {
        // Minimized controls are title-card controls, and maximized ones are
        // StandaloneControlFragment; both get the arguments and the previous volume.
        return TitleCardControlFragment.newInstance(getArguments(), getPreviousVolume(), true);
    }

    @Override
    protected Fragment createPlayerFragment(PlaybackContent video) {
        return LivePlayerFragment.newInstance(video, getVideoType());
    }

    /**
     * This is an enum ordinal, so reordering TitleCardFactory.Type changes the value returned.
     */
    @Override
    public int getVideoType() {
        return TitleCardFactory.Type.LIVE.ordinal();
    }

    @Override
    protected Fragment createMaximizedControlFragment() {
        return StandaloneControlFragment.newInstance(getArguments(), getPreviousVolume());
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(mUpdateListing,
                    new IntentFilter("com.ralrevex.orionandroid.chromecast.ACTION_UPDATE_LISTING"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            HorizonConfig.getInstance().isLarge();
            // Pairs with the registration in onResume, so the receiver never stays registered
            // across a pause.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mUpdateListing);
        }
    }

    @Override
    protected String getOmniturePlayerModeAction() {
        return "linear.modechange";
    }

    @Override
    public void resumePlayer() {
        super.resumePlayer();
        // The controls switch to playing and the fragment refreshes only after the superclass has
        // resumed.
        updatePlayingControls(true);
        refresh();
    }

    @Override
    public void pausePlayer() {     
        // The controls show paused before the player fragment is closed.
        updatePlayingControls(false);
        BasePlayerFragment playerFragment = getPlayerFragment();

        if (playerFragment != null) {
            // The result of closeCommon decides whether forcePause is still needed: false
            // schedules it 100 ms later.
            boolean force = playerFragment.closeCommon();

            // The player fragment is removed only when this container is detached, hidden, being
            // removed or not visible; a visible container keeps it.
            if (isDetached() || !isAdded() || isHidden() || isRemoving() || !isVisible()) {
                try {
                    getChildFragmentManager().beginTransaction().remove(playerFragment).commit();
                } catch (IllegalStateException e) {
                    // removal may fail once the state is saved; ignored
                }
            }

            if (!force) {
                Handler handler = getHandler();
                if (handler != null) {
                    handler.postDelayed(forcePause, 100);
                }
            }
        } else {
            // Without a player fragment, forcePause is always posted when a handler exists.
            Handler handler = getHandler();
            if (handler != null) {
                handler.postDelayed(forcePause, 100);
            }
        }
    }

    @Override
    public void sendOmnitureWifiError() {
        // Tracks the error only when a responder exists and returns listing parameters; otherwise
        // nothing is sent.
        BasePlayerFragment$IGetCurrentListing responder = findFirstResponderFor(BasePlayerFragment$IGetCurrentListing.class);
        if (responder != null) {
            LinearBundle bundle = responder.getCurrentListingParams();
            if (bundle != null) {
                OmnitureHelper.trackError(bundle, "Cannot stream via 3G", null);
            }
        }
    }

    @Override
    protected boolean isAvailablePinchToZoom() {
        return true;
    }

}
