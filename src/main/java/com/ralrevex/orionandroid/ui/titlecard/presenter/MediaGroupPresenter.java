/*
 * Drives the title card for a media group: a movie, a series or a show. It queries the group row
 * by real_id from the local MediaGroup content URI, falls back once to the network when that
 * result is empty, and wraps the row in a MediaGroupTitleCardCursor that carries the presenter's
 * season and selected-item state. bindFlags turns the row into TitleCardFactory flags (SHOW,
 * SERIES, CAN_PLAY, entitlement reasons), and bindActions, bindCollectionHeader and bindViewHolder
 * read those flags to choose buttons, the season header and row statuses. Playback callbacks keep
 * a pause-adjusted start time and a main-thread heartbeat that feed Omniture VOD events, and item
 * clicks either switch episodes in place or open another title card.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter;

import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IPlayerControlListener;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.model.StbPushVod;
import com.ralrevex.orionandroid.model.omniture.VodBundle;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.remote.BoxDevice;
import com.ralrevex.orionandroid.remote.IRemoteHelper;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.transactions.Transaction;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.helper.WatchListHelper;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.containers.VodPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.Event;
import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.SeasonSelectorRecyclerHeader;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.adapter.RecyclerViewAdapter;
import com.ralrevex.orionandroid.ui.titlecard.cursor.IDetailsCursor;
import com.ralrevex.orionandroid.ui.titlecard.cursor.MediaGroupTitleCardCursor;
import com.ralrevex.orionandroid.ui.titlecard.other.TitleCardDialogHelper;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;

import unnamed.HeartbeatRunnable;
import unnamed.MediaGroupViewHolder;
import unnamed.PushToTvSuccessCallback;
import unnamed.SeasonChangeListener;

public abstract class MediaGroupPresenter extends AbstractTitleCardPresenter<TitleCardFactory.TitleCardArguments> implements View.OnClickListener {
    /**
     * Created once, on the first bind of a show with a usable cursor, and then reused; later binds
     * only update its selected season.
     */
    private SeasonSelectorRecyclerHeader seasonHeader;

    /**
     * Season the cursor has been switched to through changeSeason. When it differs from
     * selectedSeason, rows are bound without the base binding and the next item click switches the
     * cursor to the selected season.
     */
    public int currentSeason;

    /**
     * Season marked in the season header. It is copied into every new cursor along with
     * currentSeason, so a reload keeps the same season shown.
     */
    public int selectedSeason;

    /**
     * Time of the last accepted item click in milliseconds. It starts at 0, so the first click
     * always passes the 500 ms debounce.
     */
    private long lastItemClickTime;

    /**
     * Set once the single network fallback has been started, so a second empty load is handed to
     * the base class instead of retrying.
     */
    private boolean networkRetried;

    /**
     * real_id of the item the card is focused on. It is set from the item id on activity creation,
     * on bindWithPlay, on episode clicks and in updateSelectedItemId, and it is passed to each new
     * cursor.
     */
    private String mediaItemRealId;

    /**
     * Main-looper handler that schedules the heartbeat and also receives the push-to-TV results.
     */
    private final Handler handler5      = new Handler(Looper.getMainLooper());
    private final Runnable   heartbeatTask = new HeartbeatRunnable(this);
    /**
     * Server time at which playback started. Resume and stop shift it forward by the paused span,
     * so "now minus playStartTime" counts only time spent playing.
     */
    private Long playStartTime = 0L;
    /**
     * Server time of the last pause, or 0 when playback is not paused.
     */
    private Long pauseTime     = 0L;

    @Override
    public int getAdapterLayout() {
        return R.layout.single_season_row;
    }

    /**
     * Row status labels, resolved once in the constructor so that binding rows does no resource
     * lookups.
     */
    public final String mWatched;
    public final String mContinue;
    protected final String mRented;

    public MediaGroupPresenter(CommonTitleCardFragment fragment, Bundle savedInstanceState,
                               TitleCardFactory.Type type) {
        super(fragment, savedInstanceState, type);
        // Tracks the title card page view once, at construction, and only when the launching
        // arguments carried Omniture parameters. sectionLevel2 defaults to an empty string.
        Bundle omnitureParams = getItem().getOmnitureParams();
        if (omnitureParams != null) {
            OmnitureHelper.trackState(omnitureParams.getString("identifier"),
                    omnitureParams.getString("sectionLevel2", ""), "Titlecard", omnitureParams.getString("pageName"));
        }
        mWatched = getString(R.string.mediagroup_media_item_watched);
        mContinue = getString(R.string.mediagroup_media_item_continue);
        mRented = getString(R.string.mediagroup_media_item_rental_title);
    }

    @Override
    public String getHeaderTitle() {
        // SERIES is checked before SHOW, so a row flagged as both gets the series header. Anything
        // else gets the movie header.
        if (testFlag(TitleCardFactory.Flag.SERIES)) {
            return getString(R.string.titlecard_serie_header_seasons);
        } else if (testFlag(TitleCardFactory.Flag.SHOW)) {
            return getString(R.string.titlecard_show_header_seasons);
        }
        return getString(R.string.titlecard_movie_header_seasons);
    }

    @Override
    protected String getRemoteBoxType() {
        return "isRemotePushCapable";
    }

    @Override
    public Uri getUri() {
        return ModelContract.getUri(MediaGroup.class);
    }

    @Override
    public String getUrl() {
        return Api.getMediaGroupById(getItem().getIdAsString());
    }

    public abstract String getDate(ContentValues contentValues);

    /**
     * An item counts as watched only when its bookmark offset is exactly 0 and its play state is
     * STOPPED. For example, offset 0 with STOPPED is watched, while offset 0 with any other state,
     * or a null offset, is not.
     */
    public boolean isWatched(Long offset, String playState) {
        return offset != null && offset == 0L && StringUtil.isEquals(BookMark.PlayState.STOPPED.getState(), playState);
    }

    /**
     * Any positive offset means continue watching. For example, offset 1200 shows the continue
     * label, while 0 or null does not.
     */
    public boolean isContinue(Long offset) {
        return offset != null && 0L < offset;
    }

    public boolean isRented(Integer widowEndDate) {
        return widowEndDate != null && widowEndDate > 0;
    }

    public abstract String getRecommendationsUrl();

    /**
     * Watched is checked first, so a stopped item at offset 0 never shows continue. When neither
     * case applies, the status view is hidden rather than cleared.
     */
    protected void handleItemStatus(MediaGroupViewHolder viewHolder, Long offset, String playState) {
        if (isWatched(offset, playState)) {
            MediaGroupViewHolder.getStatusView(viewHolder).setText(mWatched);
        } else if (isContinue(offset)) {
            MediaGroupViewHolder.getStatusView(viewHolder).setText(mContinue);
        } else {
            MediaGroupViewHolder.getStatusView(viewHolder).setVisibility(View.GONE);
        }
    }

    @Override
    public String getProcessorKey() {
        return "xcore:media_group_processor:";
    }

    @Override
    public CursorModel onCreateCursor(Cursor cursor) {
        MediaGroupTitleCardCursor mediaGroupCursor = new MediaGroupTitleCardCursor(this, cursor);
        mediaGroupCursor.setRecommendationsUrl(getRecommendationsUrl());
        mediaGroupCursor.setMediaItemRealId(mediaItemRealId);
        mediaGroupCursor.setSelectedSeason(selectedSeason);
        mediaGroupCursor.setCurrentSeason(currentSeason);
        mediaGroupCursor.setAlreadyLoaded(this.isAlreadyLoaded());
        return mediaGroupCursor;
    }

    @Override
    public CommonPlayerContainerFragment createPlayerFragment() {
        return new VodPlayerContainerFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_chrome_cast:
                TitleCardDialogHelper.showChromeCastError((FragmentActivity) getActivity(), getString(R.string.chromecast_trailer_error));
                break;
            case R.id.trailer_button:
                // The trailer starts only when the card has its own cast button or no cast session
                // is active. Otherwise the click does nothing.
                if (testFlag(TitleCardFactory.Flag.HAS_CHROME_CAST_BUTTON) || !ChromeCastHelper.isChromeCastActive()) {
                    // TRAILER hides the trailer button in bindActions and is cleared again in
                    // onPlaybackStop. PIN_INVALID is dropped so that a failed PIN for the main
                    // content does not block the trailer.
                    addFlag(TitleCardFactory.Flag.TRAILER);
                    removeFlag(TitleCardFactory.Flag.PIN_INVALID);
                    final CommonTitleCardFragment fragment = getFragment();
                    // Removes the current player before starting a new one, so the trailer
                    // replaces whatever was playing.
                    fragment.removePlayerFragment();
                    fragment.startPlayer();
                    handleActionsContainer(getDetailsView());
                }
                break;
        }
    }

    @Override
    public void updateSelectedItemId() {
        final Cursor cursor = getCursor();
        // Reads real_id only when the cursor is on a row. Before the first row or after the last
        // one, the previous id is kept.
        if (!CursorUtils.isEmpty(cursor) && !cursor.isAfterLast() && !cursor.isBeforeFirst()) {
            mediaItemRealId = CursorUtils.getString("real_id", cursor);
        }
    }

    public void showProvider(View parent, Cursor cursor) {
        // Does nothing unless the cursor is open, non-empty and an IDetailsCursor. The logo view
        // is shown only when a logo URL is present.
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof IDetailsCursor) {
            IDetailsCursor iDetailsCursor = (IDetailsCursor) cursor;
            final String channelLogoUrl = iDetailsCursor.getLogo();

            final View providerView = parent.findViewById(R.id.vodcard_provider_logo);
            if (!StringUtil.isEmpty(channelLogoUrl)) {
                providerView.setVisibility(View.VISIBLE);
            } else {
                providerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceiverOnDone(Bundle resultData) {
        super.onReceiverOnDone(resultData);
    }

    @Override
    public void onReceiverOnCached(Bundle savedData) {
        super.onReceiverOnCached(savedData);
    }

    @Override
    public RecyclerView.ViewHolder createRecyclerViewHolder(View view) {
        return new MediaGroupViewHolder(this, view);
    }

    @Override
    public void updatePlayBackInfo(Fragment playerFragment, ContentValues values) {
        // Ensures the player fragment has an arguments bundle before
        // VodPlayerContainerFragment.setArguments fills it in.
        if (playerFragment.getArguments() == null) {
            playerFragment.setArguments(new Bundle());
        }
        if (values != null) {
            // A missing station_recordingPadding value is passed as 0.
            Integer startBuffering = values.getAsInteger("station_recordingPadding");
            VodPlayerContainerFragment.setArguments(playerFragment, values, false, startBuffering == null ? 0 : startBuffering, getType());
        }
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[]{getItem().getIdAsString()};
    }

    @Override
    public String getSelection() {
        return "real_id = ?";
    }

    @Override
    public void bindCollectionHeader() {
        // For shows, large screens hide the simple list instead of using the base header, and a
        // season selector header is added to the adapter. Other media groups use only the base
        // header.
        if (testFlag(TitleCardFactory.Flag.SHOW)) {
            if (!HorizonConfig.getInstance().isLarge()) {
                super.bindCollectionHeader();
            } else if (getFragment() != null) {
                View view = getFragment().getView();
                if (view != null) {
                    view.findViewById(R.id.simplelist).setVisibility(View.GONE);
                }
            }
            final RecyclerViewAdapter adapter = getAdapter();
            final Cursor cursor = getCursor();
            if (!CursorUtils.isEmpty(cursor) && !CursorUtils.isClosed(cursor)) {
                if (cursor instanceof MediaGroupTitleCardCursor) {
                    if (seasonHeader == null) {
                        // The seasons list and the change listener are fixed when the header is
                        // first built. Later binds only move the selection to the cursor's
                        // selected season.
                        seasonHeader = new SeasonSelectorRecyclerHeader(getActivity(), ((MediaGroupTitleCardCursor) cursor).getSeasons(), new SeasonChangeListener(this));
                    }
                    seasonHeader.setSelected(((MediaGroupTitleCardCursor) cursor).getSelectedSeason());
                    adapter.addHeader(seasonHeader);
                }
            }
        } else {
            super.bindCollectionHeader();
        }
    }

    @Override
    public void bindActions(View detailsView, Cursor cursor) {
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
            // The watchlist button needs the watch feature enabled and a signed-in user.
            // HAS_BOOKMARKS_BUTTON is set for the base class, along with the button.
            if (VersionUtils.isWatchEnabled() && HorizonConfig.getInstance().isLoggedIn()) {
                addFlag(TitleCardFactory.Flag.HAS_BOOKMARKS_BUTTON);
                WatchListHelper.initButton(getActivity(), detailsView, getItem().getIdAsString(), CursorUtils.getString("title", cursor));
            }
            final View trailerView = detailsView.findViewById(R.id.trailer_button);
            // The trailer button is shown only when the row has a trailer and the trailer is not
            // already playing. The click listener is attached only in that case.
            if (testFlag(TitleCardFactory.Flag.HAS_TRAILER_BUTTON) && !testFlag(TitleCardFactory.Flag.TRAILER)) {
                setTrailerButtonVisibility(View.VISIBLE);
                trailerView.setOnClickListener(this);
            } else {
                setTrailerButtonVisibility(View.GONE);
            }
        }
        // The base binding runs even when the cursor is closed or empty, after the
        // media-group-specific buttons have been set up.
        super.bindActions(detailsView, cursor);
    }

    @Override
    public void startEpisode(Integer seriesEpisodeNumber) {
        final Cursor cursor = getCursor();
        // The current media is paused before any episode switch.
        onMediaPause();
        // A null episode number on a show, with the cursor on its last row, means the season has
        // ended. The cursor then moves to the next season, first episode; for example, the end of
        // season 2 starts season 3 at position 0.
        if (seriesEpisodeNumber == null && testFlag(TitleCardFactory.Flag.SHOW) && !CursorUtils.isEmpty(cursor)
                && !CursorUtils.isClosed(cursor) && cursor instanceof MediaGroupTitleCardCursor &&
                cursor.isLast()) {
            MediaGroupTitleCardCursor mediaCursor = ((MediaGroupTitleCardCursor) cursor);
            mediaCursor.changeSeason(mediaCursor.getCurrentSeason() + 1);
            mediaCursor.setSelectedPosition(0);
            mediaCursor.setSelectedSeason(mediaCursor.getCurrentSeason());
            currentSeason = mediaCursor.getCurrentSeason();
            selectedSeason = mediaCursor.getCurrentSeason();
            // The presenter fields, the header, the adapter items and both scroll positions are
            // all moved to the new season before playback starts at index 0.
            seasonHeader.setSelected(selectedSeason);
            getAdapter().updateItems(mediaCursor.getSeasonSeries(selectedSeason));
            seasonHeader.scrollToPosition(selectedSeason);
            scrollToPosition(getRecycleView(), 0);
            super.startEpisode(0);
        } else {
            super.startEpisode(seriesEpisodeNumber);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final ContentValues values, final int isCursor) {
        // Rows of a season other than the current one skip the base binding, and their favorite
        // check is cleared, so a selection from the playing season does not show on them.
        if (currentSeason == selectedSeason) {
            super.bindViewHolder(holder, values, isCursor);
        } else {
            final View showFavoriteCheck = holder.itemView.findViewById(R.id.show_favorite_check);
            if (showFavoriteCheck != null) {
                showFavoriteCheck.setSelected(false);
            }
        }
        final MediaGroupViewHolder viewHolder = (MediaGroupViewHolder) holder;
        if (testFlag(TitleCardFactory.Flag.SERIES) || testFlag(TitleCardFactory.Flag.SHOW)) {
            final String secondaryTitle = values.getAsString("secondaryTitle");
            // For series and shows, the secondary title is preferred, and the main title is used
            // only when the secondary title is empty.
            if (StringUtil.isEmpty(secondaryTitle)) {
                MediaGroupViewHolder.getTitleView(viewHolder).setText(values.getAsString("title"));
            } else {
                MediaGroupViewHolder.getTitleView(viewHolder).setText(secondaryTitle);
            }
            MediaGroupViewHolder.getStatusView(viewHolder).setVisibility(View.VISIBLE);
            final Long offset = values.getAsLong("offset");
            final String playState = values.getAsString("playState");
            final String localPlayState = values.getAsString("local_playState");
            // The row at the selected position of the current season, while the item can play,
            // takes its status from local_playState. Every other row uses the server playState.
            if (currentSeason == selectedSeason && getSelectedPosition() == isCursor && testFlag(TitleCardFactory.Flag.CAN_PLAY)) {
                handleItemStatus(viewHolder, offset, localPlayState);
            } else {
                handleItemStatus(viewHolder, offset, playState);
            }
            if (testFlag(TitleCardFactory.Flag.SHOW) && MediaGroupViewHolder.getEpisodeNumberView(viewHolder) != null) {
                MediaGroupViewHolder.getEpisodeNumberView(viewHolder).setVisibility(View.GONE);
                final String seriesEpisodeNumber = values.getAsString("seriesEpisodeNumber");
                // The episode number appears only when the threshold is configured and the number
                // parses and does not exceed it. For example, with a threshold of 99, "12" is
                // shown, while "150" or a non-numeric value stays hidden.
                final Integer episodeNumberThreshold = HorizonConfig.getInstance().getCq5().getEpisodeNumberThreshold();
                if (episodeNumberThreshold != null && !TextUtils.isEmpty(seriesEpisodeNumber)) {
                    try {
                        if (Integer.valueOf(seriesEpisodeNumber) <= episodeNumberThreshold) {
                            MediaGroupViewHolder.getEpisodeNumberView(viewHolder).setText(seriesEpisodeNumber);
                            MediaGroupViewHolder.getEpisodeNumberView(viewHolder).setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        } else {
            MediaGroupViewHolder.getTitleView(viewHolder).setText(values.getAsString("title"));
            // For movies, the subclass supplies the row status through getDate. An empty result
            // hides the status view.
            final String status = getDate(values);
            if (!StringUtil.isEmpty(status)) {
                MediaGroupViewHolder.getStatusView(viewHolder).setText(status);
                MediaGroupViewHolder.getStatusView(viewHolder).setVisibility(View.VISIBLE);
            } else {
                MediaGroupViewHolder.getStatusView(viewHolder).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindFlags(Cursor cursor) {
        // CAN_PLAY starts out set and is then removed when the item is not entitled, has no video
        // URL, or when a cast session is active and the card has no cast button.
        addFlag(TitleCardFactory.Flag.CAN_PLAY);
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof MediaGroupTitleCardCursor && !cursor.isAfterLast()) {
            MediaGroupTitleCardCursor cursorGroup = (MediaGroupTitleCardCursor) cursor;
            if (cursorGroup.isShow()) {
                addFlag(TitleCardFactory.Flag.SHOW);
            } else {
                removeFlag(TitleCardFactory.Flag.SHOW);
            }
            if (cursorGroup.isSeries()) {
                addFlag(TitleCardFactory.Flag.SERIES);
            } else {
                removeFlag(TitleCardFactory.Flag.SERIES);
            }
            if (cursorGroup.isAdult()) {
                addFlag(TitleCardFactory.Flag.ADULT);
            } else {
                removeFlag(TitleCardFactory.Flag.ADULT);
            }
            // HAS_TRAILER_BUTTON is only ever added here and is never removed.
            if (cursorGroup.getTrailer() != null) {
                addFlag(TitleCardFactory.Flag.HAS_TRAILER_BUTTON);
            }
            ContentValues values = new ContentValues();
            // The current row is copied into ContentValues so that isItemEntitled can inspect it
            // and report a reason under ENTITLEMENT_ERROR.
            CursorUtils.cursorRowToContentValues(cursor, values);
            // Entitlement is checked only for signed-in users, so for signed-out users the
            // entitlement flags are left as they are.
            if (HorizonConfig.getInstance().isLoggedIn()) {
                if (!cursorGroup.isItemEntitled(values)) {
                    String reason = values.getAsString("ENTITLEMENT_ERROR");
                    removeFlag(TitleCardFactory.Flag.CAN_PLAY);
                    addFlag(TitleCardFactory.Flag.NOT_RENTED);

                    // A null reason sets NO_ENTITLED_REASON. Reasons other than the three listed
                    // strings add no reason flag at all.
                    if (reason == null) {
                        addFlag(TitleCardFactory.Flag.NO_ENTITLED_REASON);
                    } else if ("noSvodEntitlement".equals(reason)) {
                        addFlag(TitleCardFactory.Flag.NOT_ENTITLED_SVOD);
                    } else if ("notTvodCapable".equals(reason)) {
                        addFlag(TitleCardFactory.Flag.NOT_CAPABLE_TVOD);
                    } else if ("notPurchased".equals(reason)) {
                        addFlag(TitleCardFactory.Flag.NOT_PURCHASED);
                    }
                } else {
                    removeFlag(TitleCardFactory.Flag.NOT_ENTITLED_SVOD);
                    removeFlag(TitleCardFactory.Flag.NOT_CAPABLE_TVOD);
                    removeFlag(TitleCardFactory.Flag.NOT_PURCHASED);
                }
            }

            if (StringUtil.isEmpty(cursorGroup.getVideoUrl())) {
                removeFlag(TitleCardFactory.Flag.CAN_PLAY);
            }
        }

        // This check runs even when the cursor is empty or closed.
        if (!testFlag(TitleCardFactory.Flag.HAS_CHROME_CAST_BUTTON) && ChromeCastHelper.isChromeCastActive()) {
            removeFlag(TitleCardFactory.Flag.CAN_PLAY);
        }

        super.bindFlags(cursor);
    }

    @Override
    public void onPlaybackStart() {
        // Records the start time and sends the play event, then schedules the heartbeat 15 seconds
        // later on the main-thread handler.
        playStartTime = ServerTimeUtils.getServerTime();
        trackVodEvent("vod.play");
        this.handler5.postDelayed(heartbeatTask, 15000L);
    }

    @Override
    public void onPlaybackResume() {
        // Shifts the start time forward by the pause length. For example, a start at 1000, a pause
        // at 5000 and a resume at 8000 move playStartTime to 4000.
        if (0L < pauseTime) {
            playStartTime -= (pauseTime - ServerTimeUtils.getServerTime());
        }
        pauseTime = 0L;
    }

    @Override
    public void onPlaybackPause() {
        pauseTime = ServerTimeUtils.getServerTime();
    }

    @Override
    public void onPlaybackStop() {
        // A stop while paused first applies the pending pause adjustment, so the paused span is
        // not counted in the time played.
        if (0L < pauseTime) {
            playStartTime -= (pauseTime - ServerTimeUtils.getServerTime());
            pauseTime = 0L;
        }
        // The end of a trailer clears TRAILER and re-runs flag and action handling, which brings
        // the trailer button and the main content state back.
        if (testFlag(TitleCardFactory.Flag.TRAILER)) {
            removeFlag(TitleCardFactory.Flag.TRAILER);
            handleFlagCondition(getCursor());
            handleActionsContainer(getDetailsView());
        }
        trackVodEvent("vod.stop");
        // The heartbeat is removed only after the stop event has been sent.
        this.handler5.removeCallbacks(heartbeatTask);
    }

    /**
     * Lets code that holds only a presenter reference send a VOD event through the private
     * trackVodEvent.
     */
    public static void trackPlaybackEvent(MediaGroupPresenter presenter, String event) {
        presenter.trackVodEvent(event);
    }

    private void trackVodEvent(String event) {
        // No event is sent when there is no playback info, no player container or no player
        // fragment.
        VodBundle bundle = ((VodBundle) getOmnitureData());
        CommonPlayerContainerFragment playerContainerFragment = getPlayerContainerFragment();
        if (playerContainerFragment != null) {
            BasePlayerFragment playerFragment = playerContainerFragment.getPlayerFragment();
            if (bundle != null && playerFragment != null) {
                if ("vod.stop".equals(event)) {
                    // Only the stop event carries the offset and the time played, both divided by
                    // 1000. For example, with start 4000 after the pause shift and a stop at
                    // 10000, timePlayed is 6.
                    bundle.setOffset(String.valueOf(playerFragment.getCurrentPosition() / 1000L));
                    bundle.setTimePlayed((ServerTimeUtils.getServerTime() - playStartTime) / 1000L);
                }
                OmnitureHelper.trackVod(bundle, event);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The first empty local result starts one network load and returns without handing the
        // empty cursor to the base class. A later empty result, or a missing activity, goes
        // through normally.
        if (CursorUtils.isEmpty(data)) {
            final Activity activity = getActivity();
            if (activity != null && !networkRetried) {
                networkRetried = true;
                // super is called directly because this class overrides loadMainContentFromNetwork
                // with an empty body.
                super.loadMainContentFromNetwork(activity);
                return;
            }
        }
        super.onLoadFinished(loader, data);
    }

    @Override
    protected void loadMainContentFromNetwork(Activity activity) {
        // the network load is started from onLoadFinished once the local data turns out empty
    }

    @Override
    public void onError(Exception e, DataSourceRequest request) {
        if (e instanceof IOStatusException) {
            final String responseString = ((IOStatusException) e).getEntityValue();
            final int responseCode = ((IOStatusException) e).getStatusCode();
            if (403 == responseCode) {
                // A 403 with this reason stores the item as adult and notifies the MediaGroup URI.
                // The loader then re-queries, and bindFlags sets ADULT from the new row. Other 403
                // reasons get no handling here and are not passed to super.
                if (StringUtil.isEquals(GsonFactory.getInstance().fromJson(responseString, BadRequest.class).getReason(), "device not authorised")) {
                    ContentValues values = new ContentValues();
                    values.put("real_id", getItem().getIdAsString());
                    values.put("isAdult", 1);

                    final Activity activity = getActivity();
                    if (activity != null) {
                        ContentUtils.putEntity(activity, MediaGroup.class, values);
                        activity.getContentResolver().notifyChange(ModelContract.getUri(MediaGroup.class), null);
                    }
                }
            } else if (404 == responseCode) {
                // A 404 marks the content as not available instead of taking the base error path.
                handleContentNotAvailable();
            } else {
                super.onError(e, request);
            }
        } else {
            super.onError(e, request);
        }
    }

    @Override
    public Object getOmnitureData() {
        // Returns null when there is no playback info. Callers then skip tracking.
        VodBundle result = null;
        final ContentValues values = getPlayBackInfo();
        if (values != null) {
            final String mediaGroupId = values.getAsString("mediaGroupId");
            final String mediaGroupTitle = values.getAsString("MEDIA_GROUP_TITLE");
            final String mediaItemId = values.getAsString("real_id");
            final String mediaItemTitle = values.getAsString("title");
            final String mediaVodProvider = values.getAsString("PROVIDER_ID");
            final TitleCardFactory.Type type = getType();
            // ON_DEMAND and MY_PRIME report their entry page as "On Demand". Every other type
            // reports "Missed".
            final String entryPage = TitleCardFactory.Type.ON_DEMAND == type
                    || TitleCardFactory.Type.MY_PRIME == type ?
                    "On Demand"
                    : "Missed";

            result = new VodBundle(mediaGroupId, mediaGroupTitle, mediaItemId, mediaItemTitle, mediaVodProvider, entryPage);
        }
        return result;
    }

    @Override
    public void trackOmnitureError(String errorType, Integer errorCode, String errorText) {
        VodBundle omnitureData = (VodBundle) this.getOmnitureData();
        if (omnitureData != null) {
            OmnitureHelper.trackError(omnitureData, errorType, errorCode, errorText);
        }
    }

    @Override
    public void onActivityCreated(FragmentActivity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Asks the first responder that implements the player control listener to switch to
        // fullscreen mode, then focuses the card on the launching item's id.
        final CommonPlayerContainerFragment$IPlayerControlListener iCommonPlayerControlListener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
        if (iCommonPlayerControlListener != null) {
            iCommonPlayerControlListener.setFullscreenMode(true);
        }
        mediaItemRealId = getItem().getItemId();
    }

    @Override
    public void bindWithPlay(Cursor cursor) {
        // The focused item is taken from the row being played, before the base class binds it.
        mediaItemRealId = CursorUtils.getString("real_id", cursor);
        super.bindWithPlay(cursor);
    }

    @Override
    public void onItemClickListener(View view, int position, ContentValues values) {
        final long eventTime = System.currentTimeMillis();
        // Clicks less than 500 ms after the last accepted click are dropped, and the base handler
        // is skipped too. For example, clicks at t, t+300 and t+600 handle only the first and the
        // third.
        if (500L <= eventTime - lastItemClickTime) {
            lastItemClickTime = eventTime;
            removeFlag(TitleCardFactory.Flag.TRAILER);
            if (testFlag(TitleCardFactory.Flag.SERIES) || testFlag(TitleCardFactory.Flag.SHOW)) {
                final Cursor cursor = getCursor();
                if (!CursorUtils.isEmpty(cursor) && !CursorUtils.isClosed(cursor)) {
                    MediaGroupTitleCardCursor mediaCursor = ((MediaGroupTitleCardCursor) cursor);
                    // When the user has browsed to another season, the click first switches the
                    // cursor to that season, so the clicked episode comes from the shown list.
                    if (currentSeason != selectedSeason) {
                        currentSeason = mediaCursor.getSelectedSeason();
                        mediaCursor.changeSeason(mediaCursor.getSelectedSeason());
                    }
                }
                mediaItemRealId = values.getAsString("real_id");
            } else {
                // A click on a non-episodic group opens that item in a new title card, tagged "On
                // Demand" for tracking, after the current player has been removed.
                final Bundle omnitureParams = new Bundle();
                omnitureParams.putString("identifier", "On Demand");
                omnitureParams.putString("pageName", values.getAsString("title"));
                TitleCardFactory.TitleCardArguments itemBundle = new TitleCardFactory.TitleCardArguments.Builder()
                        .setIdAsString(values.getAsString("real_id")).setOmnitureParams(omnitureParams).build();
                final CommonTitleCardFragment fragment = getFragment();
                fragment.removePlayerFragment();
                ((BaseMenuActivity) getActivity()).showTitleCard(itemBundle, getType());
            }
            super.onItemClickListener(view, position, values);
        }
    }

    @Override
    public void onSendToTVClick(final ContentValues values) {
        final Activity activity = getActivity();
        if (activity != null && values != null) {
            final String smartCardId = values.getAsString("smartCardId");
            // Nothing happens without a smart card id or while a push is locked.
            if (smartCardId != null) {
                if (!isLocked()) {
                    // PUSH_TV_LOCKED blocks repeated pushes while one is in flight. It is cleared
                    // here only on error.
                    addFlag(TitleCardFactory.Flag.PUSH_TV_LOCKED);
                    final ContentValues playBackInfo = getPlayBackInfo();
                    // With no playback info, an empty item id is pushed.
                    final String currentItemId = playBackInfo != null ? playBackInfo.getAsString("real_id") : "";
                    final String boxIp = values.getAsString("current_box_ip");

                    Transaction.pushToTVVod(activity, new StbPushVod(currentItemId, smartCardId),
                            new StatusResultReceiver(handler5) {
                                @Override
                                public void onStart(Bundle bundle) {

                                }

                                @Override
                                public void onDone(Bundle resultData) {
                                    // After the push transaction succeeds, the push key is also
                                    // sent to the box when its IP is known.
                                    if (!StringUtil.isEmpty(boxIp)) {
                                        IRemoteHelper.Impl.get(activity).sendKey(new BoxDevice(boxIp, smartCardId), Event.EK_PUSH_VOD.getActionCode());
                                    }
                                    if (values != null) {
                                        // Tracking is tagged "Player" in full screen and
                                        // "Titlecard" otherwise.
                                        final String type = testFlag(TitleCardFactory.Flag.FULL_SCREEN) ? "Player" : "Titlecard";
                                        OmnitureHelper.trackVodPTTV((VodBundle) getOmnitureData(), type, values.getAsString("boxType"));
                                    }
                                    PushToTVHelper.showSuccess(activity, new PushToTvSuccessCallback(MediaGroupPresenter.this));
                                }

                                @Override
                                public void onError(Exception e) {
                                    removeFlag(TitleCardFactory.Flag.PUSH_TV_LOCKED);
                                    Toast.makeText(activity, getString(R.string.push_to_tv_error), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When RESTART_PLAYER is set, returning to the screen marks the player for initialisation
        // and starts it again.
        if (testFlag(TitleCardFactory.Flag.RESTART_PLAYER)) {
            addFlag(TitleCardFactory.Flag.PLAYER_INIT);
            CommonTitleCardFragment fragment = getFragment();
            if (fragment != null) {
                fragment.startPlayer();
            }
        }
    }
}
