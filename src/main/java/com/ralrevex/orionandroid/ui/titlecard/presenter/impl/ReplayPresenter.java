/*
 * Title-card presenter for replay and start-over listings. Loading yields a ReplayTitleCardCursor
 * whose START_TIME and END_TIME columns drive the pre-replay, start-over and play flags. Two
 * main-thread timers keyed off END_TIME, a push-to-TV refresh and a recording relaunch, are
 * re-armed when boxes load and their flags are set. A local receiver for "ListingUpdated" is
 * registered after each non-series load, onPause and onDestroy unregister it, and onDestroy also
 * cancels both timers. The query source, fetch URL, selection and processor change with whether
 * the item came from a media group.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.model.omniture.LinearBundle;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.helper.WatchListHelper;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IPlayerControlListener;
import com.ralrevex.orionandroid.ui.player.containers.ReplayPlayerContainer;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardHelper;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ReplayTitleCardCursor;
import com.ralrevex.orionandroid.ui.titlecard.presenter.ListingPresenter;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import java.util.List;

import unnamed.ListingUpdateReceiver;
import unnamed.NextSectionCallback;
import unnamed.PushToTvRunnable;
import unnamed.RecordingStartRunnable;
import unnamed.StartOverCallback;

public class ReplayPresenter extends ListingPresenter {

    /**
     * This main-looper handler is shared by both timers and by next-section reloads, so their
     * runnables run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pushToTvRunnable = new PushToTvRunnable(this);

    private final BroadcastReceiver listingUpdateReceiver = new ListingUpdateReceiver(this);
    private final Runnable recordingRunnable = new RecordingStartRunnable(this);

    // Reloads the next section of the replay cursor on the main handler
    public static void updateNextSection(ReplayPresenter presenter) {
        Cursor cursor = presenter.getCursor();
        // Only an open, non-empty ReplayTitleCardCursor can load a next section; any other cursor
        // is left alone.
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof ReplayTitleCardCursor) {
            ((ReplayTitleCardCursor) cursor).updateNextSection(presenter.getActivity(), presenter.handler, new NextSectionCallback(presenter));
        }
    }

    public ReplayPresenter(CommonTitleCardFragment fragment, Bundle bundle, TitleCardFactory.Type type) {
        super(fragment, bundle, type);
        // A start-over item opens straight into playback; onActivityCreated reads these flags
        // later.
        if (getItem().isStartOver()) {
            addFlag(TitleCardFactory.Flag.AUTO_PLAY);
            addFlag(TitleCardFactory.Flag.CLOSE_IMMEDIATELY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listingUpdateReceiver);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
        if(!testFlag(TitleCardFactory.Flag.SERIES)) {
            // The receiver is unregistered first so that repeated load completions do not stack
            // duplicate registrations; series cards never listen.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listingUpdateReceiver);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(listingUpdateReceiver, new IntentFilter("ListingUpdated"));
        }
    }

    @Override
    public void onActivityCreated(FragmentActivity activity, Bundle bundle) {
        super.onActivityCreated(activity, bundle);
        // This path needs a logged-in user. The player goes fullscreen through the first responder
        // that implements the listener, and playback is maximized only if AUTO_PLAY is also set.
        if (testFlag(TitleCardFactory.Flag.CLOSE_IMMEDIATELY) && HorizonConfig.getInstance().isLoggedIn()) {
            CommonPlayerContainerFragment$IPlayerControlListener playerListener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
            if (playerListener != null) {
                playerListener.setFullscreenMode(true);
            }
            if (testFlag(TitleCardFactory.Flag.AUTO_PLAY)) {
                getFragment().onMaximize();
            }
        }
    }

    @Override
    public void onItemClickListener(View view, int position, ContentValues item) {
        // A click moves to another listing, so all start-over state is cleared before the parent
        // handles it, which keeps the new item from auto-playing full screen.
        removeFlag(TitleCardFactory.Flag.START_OVER);
        removeFlag(TitleCardFactory.Flag.AUTO_PLAY);
        removeFlag(TitleCardFactory.Flag.FULL_SCREEN);
        getItem().setStartOver(false);
        super.onItemClickListener(view, position, item);
    }

    @Override
    public void bindActions(View view, Cursor cursor) {
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && VersionUtils.isWatchEnabled() && HorizonConfig.getInstance().isLoggedIn()) {
            if(VersionUtils.isShowAddToWatchList()){
                // The flag is set before super.bindActions so the parent sees the bookmarks
                // button. It requires an open, non-empty cursor, watch support, a login and the
                // watch-list setting.
                addFlag(TitleCardFactory.Flag.HAS_BOOKMARKS_BUTTON);
                WatchListHelper.initButton(getActivity(), view, CursorUtils.getString("MEDIA_GROUP_ID", cursor), CursorUtils.getString("TITLE", cursor));
            }
        }
        super.bindActions(view, cursor);
    }

    @Override
    public CursorModel onCreateCursor(Cursor cursor) {
        ReplayTitleCardCursor replayTitleCardCursor = new ReplayTitleCardCursor(cursor, this);
        String itemId = getCurrentPlayingItemId();
        // The row to select is the item now playing, with the listing id as the fallback when
        // nothing is playing.
        replayTitleCardCursor.setSelectedItemId(StringUtil.isEmpty(itemId) ? getListingId() : itemId);
        replayTitleCardCursor.setStartTime(DateUtils.roundDownTo(1, ServerTimeUtils.getServerTime()));
        replayTitleCardCursor.setStartTime(getItem().getStartTime());
        replayTitleCardCursor.setAlreadyLoaded(isAlreadyLoaded());
        // Only media-group items pass their own id; all others get an empty string.
        replayTitleCardCursor.setMediaGroupId(getItem().isFromMediaGroup() ? getItem().getIdAsString() : "");
        return replayTitleCardCursor;
    }

    @Override
    public String getMenuTitle() {
        return getString(R.string.replay);
    }

    @Override
    public Uri getUri() {
        // Media-group items query Listing rows through the replay SQL; all others use the parent's
        // URI.
        return getItem().isFromMediaGroup() ?
                ModelContract.getSQLQueryUri(ReplayTitleCardCursor.SQL_REPLAY, ModelContract.getUri(Listing.class)) : isItemIdEqualToId()
                ? super.getUri() : super.getUri();
    }

    @Override
    public String[] getSelectionArgs() {
        // A single selection argument, the item's id, is used when the item comes from a media
        // group or its item id matches its id; otherwise the parent's arguments apply.
        return getItem().isFromMediaGroup() ? new String[] { getItem().getIdAsString() } : isItemIdEqualToId()
                ? new String[] { getItem().getIdAsString() } : super.getSelectionArgs();
    }

    @Override
    public String getUrl() {
        final String itemId = getItem().getIdAsString();
        // This returns null for media-group items, for an empty id, or when the item id equals the
        // id; otherwise it returns the full listing URL for that id.
        return !getItem().isFromMediaGroup() && !StringUtil.isEmpty(itemId) && !isItemIdEqualToId() ? Api.getFullListingURI(itemId, null) : null;
    }

    @Override
    public void onReceiverOnDone(Bundle resultData) {
        if (resultData.containsKey("xcore:result_key")) {
            Parcelable responseParcelable = resultData.getParcelable("xcore:result_key");
            // An empty listing array hides the secondary progress indicator; any other result
            // leaves it as it is.
            if (responseParcelable instanceof ListingArrayResponse && ((ListingArrayResponse) responseParcelable).getEntryCount() == 0) {
                setSecondaryProgressVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getProcessorKey() {
        // Media-group items are parsed with the recommendations array processor; all others keep
        // the parent's processor.
        return getItem().isFromMediaGroup() ? "xcore:recommendations:array:processor" : super.getProcessorKey();
    }

    @Override
    public void updatePlayBackInfo(Fragment playerFragment, ContentValues item) {
        // An arguments bundle is created first if none exists, so the container always has one to
        // write into.
        if (playerFragment.getArguments() == null) {
            playerFragment.setArguments(new Bundle());
        }
        if (item != null) {
            Long listingId = item.getAsLong("extra_listing_id");
            // Without a listing id nothing is passed on; a missing channel id or recording padding
            // defaults to 0.
            if (listingId != null) {
                Long channelId = item.getAsLong("extra_channel_id");
                if (channelId == null) {
                    channelId = 0L;
                }
                Integer recordingPadding = item.getAsInteger("station_recordingPadding");
                if (recordingPadding == null) {
                    recordingPadding = 0;
                }

                ReplayPlayerContainer.setArguments(playerFragment, listingId,
                                                   channelId,
                                                   item.getAsString("PROGRAM_ID_AS_STRING"),
                                                   testFlag(TitleCardFactory.Flag.START_OVER),
                                                   recordingPadding,
                                                   getType(),
                                                   item);
            }
        }
    }

    @Override
    public void onBoxesLoaded(List<ContentValues> boxes) {
        super.onBoxesLoaded(boxes);
        if(testFlag(TitleCardFactory.Flag.HAS_PUSH_TV_BUTTON))
        {
            //refresh push to tv
            handler.removeCallbacks(pushToTvRunnable);
            Cursor cursor = getCursor();
            if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
                // The push-to-TV runnable is scheduled for END_TIME: an end of 1,000,000 with a
                // current time of 400,000 gives a 600,000 ms delay. A past end gives a negative
                // delay, which Handler treats as zero, so the runnable runs at once. Any earlier
                // post is removed first, so only one is pending.
                final long currentServerTime = ServerTimeUtils.getServerTime();
                Long endTime = CursorUtils.getLong("END_TIME", cursor);
                if (endTime != null) {
                    handler.postDelayed(pushToTvRunnable, endTime - currentServerTime);
                }
            }
        }
        if(testFlag(TitleCardFactory.Flag.START_OVER) && (testFlag(TitleCardFactory.Flag.HAS_RECORDING_BUTTON)))
        {
            //relaunch recording
            handler.removeCallbacks(recordingRunnable);
            Cursor cursor = getCursor();
            if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
                final long currentServerTime = ServerTimeUtils.getServerTime();
                Long endTime = CursorUtils.getLong("END_TIME", cursor);
                if(endTime != null)
                {
                    // The recording runnable fires 300,000 ms (five minutes) before END_TIME: with
                    // 600,000 ms left the delay is 300,000 ms. With five minutes or less left,
                    // nothing is posted.
                    long recordTime = (endTime - currentServerTime) - 300000L;
                    if(recordTime > 0)
                    {
                        handler.postDelayed(recordingRunnable, recordTime);
                    }
                }
            }
        }
    }

    @Override
    public CommonPlayerContainerFragment createPlayerFragment() {
        return new ReplayPlayerContainer();
    }

    @Override
    public int getSearchType() {
        return Api.SEARCH_TYPE.replay.ordinal();
    }

    @Override
    public void bindDetails(View view, Cursor cursor) {
        super.bindDetails(view, cursor);
        // Two views from the parent's details layout are hidden for replay.
        view.findViewById(2131559124).setVisibility(View.GONE);
        view.findViewById(2131559125).setVisibility(View.GONE);
    }

    @Override
    public void bindFlags(Cursor cursor) {
        // Because the cast-button flag has just been cleared, an active cast session always
        // removes CAN_PLAY before the parent binds its flags.
        removeFlag(TitleCardFactory.Flag.HAS_CHROME_CAST_BUTTON);
        if (!testFlag(TitleCardFactory.Flag.HAS_CHROME_CAST_BUTTON) && ChromeCastHelper.isChromeCastActive()) {
            removeFlag(TitleCardFactory.Flag.CAN_PLAY);
        }
        super.bindFlags(cursor);

        if(!CursorUtils.isEmpty(cursor) && !CursorUtils.isClosed(cursor)) {
            Long endTime = CursorUtils.getLong("END_TIME", cursor);
            // Pre-replay applies only when start-over is disabled and the current time is before
            // END_TIME plus 7,500,000 ms (125 minutes). For example, an end of 10,000,000 and a
            // current time of 15,000,000 give 15,000,000 < 17,500,000, so play is removed.
            boolean isPreReplay = !VersionUtils.isStartOverEnable() && endTime != null && ServerTimeUtils.getServerTime() < endTime + 7500000L;
            if(isPreReplay){
                addFlag(TitleCardFactory.Flag.PRE_REPLAY);
                removeFlag(TitleCardFactory.Flag.CAN_PLAY);
            }else{
                removeFlag(TitleCardFactory.Flag.PRE_REPLAY);
            }
        }

        if (getItem().isStartOver()) {
            addFlag(TitleCardFactory.Flag.START_OVER);
        } else {
            Long startTime = CursorUtils.getLong("START_TIME", cursor);
            Long endTime = CursorUtils.getLong("END_TIME", cursor);
            long currentServerTime = ServerTimeUtils.getServerTime();
            // For an item that is not already start-over, a listing airing now (start < now < end,
            // both bounds strict) passes its ID_AS_STRING to TitleCardHelper with a callback on
            // this presenter.
            boolean isStartOver = startTime != null && endTime != null && startTime < currentServerTime && endTime > currentServerTime;
            if (isStartOver) {
                TitleCardHelper.handleStartOver(getActivity(), new Handler(Looper.getMainLooper()), CursorUtils.getString("ID_AS_STRING", cursor), new StartOverCallback(this));
            }
        }
    }

    @Override
    public void showNoVideoStreamMessage() {
        showToast(R.string.general_text_programme_no_video_stream, -1L);
    }

    @Override
    public void onPlaybackPause() {
        super.onPlaybackPause();
        // Tracking runs only when the Omniture data, cast to LinearBundle, is present.
        LinearBundle bundle = (LinearBundle)getOmnitureData();
        if(bundle != null) {
            OmnitureHelper.trackReplayPause(bundle);
        }
    }

    @Override
    public void onScrub() {
        // A scrub goes through the parent's pause handling, then records a scrub event rather than
        // a pause event.
        super.onPlaybackPause();
        LinearBundle bundle = (LinearBundle)getOmnitureData();
        if(bundle != null) {
            OmnitureHelper.trackReplayScrub(bundle);
        }
    }

    @Override
    protected String getRemoteBoxType(){
        if(testFlag(TitleCardFactory.Flag.START_OVER)){
            Cursor cursor = getCursor();
            if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
                final long currentServerTime = ServerTimeUtils.getServerTime();
                Long startTime = CursorUtils.getLong("START_TIME", cursor);
                Long endTime = CursorUtils.getLong("END_TIME", cursor);
                // A remote box type is offered only in start-over mode while the current time is
                // within [START_TIME, END_TIME); every other case yields an empty string.
                if(startTime != null && endTime != null && currentServerTime >= startTime && currentServerTime < endTime) {
                    return super.getRemoteBoxType();
                }
            }
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers and the receiver are released so that nothing fires into a destroyed
        // presenter.
        handler.removeCallbacks(pushToTvRunnable);
        handler.removeCallbacks(recordingRunnable);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listingUpdateReceiver);
    }

    @Override
    protected void initRecordButton(List<ContentValues> boxes) {
        // Recording controls are set up only in start-over mode.
        if(testFlag(TitleCardFactory.Flag.START_OVER)){
            super.initRecordButton(boxes);
        }
    }

    @Override
    protected String getContentState(){
        return getItem().isStartOver() ? "StartOver" : "Replay";
    }

    private boolean isItemIdEqualToId() {
        String itemId = getItem().getItemId();
        // A null item id counts as not equal.
        return itemId != null && itemId.equals(getItem().getIdAsString());
    }

}
