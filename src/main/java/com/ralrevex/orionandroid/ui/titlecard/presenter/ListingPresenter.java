/*
 * Presents the title card for a TV listing, loading it by text id, numeric id or channel id,
 * binding its list rows and flags from a ListingTitleCardCursor, and opening other cards when a
 * row is clicked. Playback callbacks, getOmnitureData and the stop methods share playStartTime,
 * pauseTime, channelStopped and linearViewPending to report play, pause-adjusted elapsed time and
 * stops to analytics. A main-looper handler runs a tracking runnable 15 seconds after a start and
 * a refresh runnable at the listing's start or end time. Pushes to a set-top box are serialized by
 * the PUSH_TV_LOCKED flag, and the recording helper is created when boxes load and released in
 * onDestroy.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.StbPushLinear;
import com.ralrevex.orionandroid.model.omniture.LinearBundle;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.transactions.Transaction;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.helper.ListingHelper;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.containers.LivePlayerContainerFragment;
import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.TitleCardArguments;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Type;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ISeriesCursor;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;
import com.ralrevex.orionandroid.ui.titlecard.other.RecordingHelper;
import com.ralrevex.orionandroid.ui.titlecard.other.RecordingHelper$IRecordingEvents;
import com.ralrevex.orionandroid.ui.titlecard.other.TitleCardDialogHelper;
import com.ralrevex.orionandroid.ui.titlecard.other.TitleCardDialogHelper$TitleCardDialogType;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.utils.XCoreUtils;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;
import com.ralrevex.orionandroid.xcore.impl.processor.FullListingProcessor;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.ItemSwitchRunnable;
import unnamed.ProgramTrackingRunnable;

public abstract class ListingPresenter extends
		AbstractTitleCardPresenter<TitleCardArguments> implements
		RecordingHelper$IRecordingEvents {

	/**
	 * Created by the first initRecordButton call, reused by later ones and finished and nulled in
	 * onDestroy; null before boxes load.
	 */
	private RecordingHelper recordingHelper;

	/**
	 * Selected listing id, passed to a successor presenter in init and to each new cursor in
	 * onCreateCursor.
	 */
	private String listingId;
	/**
	 * Server time in ms when the tracked play began, or 0 when nothing is tracked; pauses move it
	 * forward so elapsed time excludes them.
	 */
	private Long playStartTime = 0L;

	/**
	 * Its channelId, itemId and adult fields are filled by initRefreshTimer before each posting.
	 */
	private final ItemSwitchRunnable refreshRunnable = new ItemSwitchRunnable(this);
	private final Runnable trackingRunnable = new ProgramTrackingRunnable(this);

	/**
	 * Bound to the main looper so both runnables run on the UI thread and can be cancelled with
	 * removeCallbacks.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by stopProgramTracking so the next onLoadFinished starts tracking the newly loaded
	 * program.
	 */
	private boolean resumeProgramTracking;
	/**
	 * Server time when playback was paused, or 0 when not paused.
	 */
	private Long pauseTime = 0L;
	/**
	 * Makes stopChannelTracking report at most once per onPlaybackStart.
	 */
	private boolean channelStopped;
	/**
	 * True until a linear view is reported after the last channel stop.
	 */
	private boolean linearViewPending = true;
	private final FastDateFormat dateTimeFormat;
	private final String adultTitle;
	private final String emptyTitle;
	private final String nowPlayingLabel;
	private final String watchedLabel;
	private final String continueLabel;

	/**
	 * Does nothing without playback info; otherwise passes whether this is the first view since
	 * the last channel stop, then clears that state.
	 */
	public static void trackLinearView(final ListingPresenter listingPresenter) {
		LinearBundle bundle = (LinearBundle) listingPresenter.getOmnitureData();
		if (bundle != null) {
			OmnitureHelper.trackLinearView(bundle,
					listingPresenter.linearViewPending);
			listingPresenter.linearViewPending = false;
		}
	}

	// Tracks a successful push of the current channel to a set-top box.
	static void trackPushToTV(final ListingPresenter listingPresenter,
							  final ContentValues remoteBox,
							  final ContentValues playBackInfo) {
		if (remoteBox != null) {
			// The source is "Player" in full screen and "Titlecard" otherwise; the box type comes
			// from the remote box values.
			OmnitureHelper.trackLinearPTTV(playBackInfo.getAsString("STATION_ID"),
					playBackInfo.getAsString("station_title"),
					playBackInfo.getAsString("PROGRAM_ID_AS_STRING"),
					playBackInfo.getAsString("TITLE"),
					listingPresenter.testFlag(Flag.FULL_SCREEN) ? "Player" : "Titlecard",
					remoteBox.getAsString("boxType"));
		}
	}

	/**
	 * Ends tracking of the current program and cancels the pending tracking runnable;
	 * resumeProgramTracking makes onLoadFinished restart tracking once the next program's data
	 * arrives. Does nothing when there is no playback info.
	 */
	public static void stopProgramTracking(
			final ListingPresenter listingPresenter) {
		LinearBundle bundle = (LinearBundle) listingPresenter.getOmnitureData();
		if (bundle != null) {
			listingPresenter.playStartTime = 0L;
			OmnitureHelper.trackLinearStopProgram(bundle);

			listingPresenter.resumeProgramTracking = true;
			listingPresenter.handler.removeCallbacks(listingPresenter.trackingRunnable);
		}
	}

	public ListingPresenter(final CommonTitleCardFragment fragment,
							final Bundle arguments,
							final Type type) {
		super(fragment, arguments, type);
		// Reports the page state only when the item carries analytics params; the labels cached
		// below are used by bindViewHolder for every row.
		Bundle params = getItem().getOmnitureParams();
		if (params != null) {
			OmnitureHelper.trackState(
					params.getString("identifier"),
					params.getString("sectionLevel2"),
					"Titlecard",
					params.getString("pageName"));
		}
		dateTimeFormat = TimeFormatUtils.getBaseDateTimeFormat();
		adultTitle = getString(2131100371);
		emptyTitle = getString(2131100376);
		nowPlayingLabel = getString(2131100306);
		watchedLabel = getString(2131100308);
		continueLabel = getString(2131100305);
	}

	@Override
	public void onActivityCreated(FragmentActivity activity, Bundle savedInstanceState) {
		super.onActivityCreated(activity, savedInstanceState);
		// Starts from the arguments; later changed by updateSelectedItemId and row clicks.
		listingId = getItem().getIdAsString();
	}

	@Override
	protected void loadMainContentFromNetwork(final Activity activity) {
		// Adult items and items reopened after an error are not fetched from the network; getUrl
		// also yields null for adult items.
		if (!getItem().isAdult() && !getItem().isAfterError()) {
			super.loadMainContentFromNetwork(activity);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonPlayerContainerFragment fragment = getPlayerContainerFragment();
		// The player is resumed only when RESTART_PLAYER is set.
		if (fragment != null && testFlag(Flag.RESTART_PLAYER)) {
			fragment.resumePlayer();
		}
	}

	@Override
	public void onError(Exception ex, DataSourceRequest request) {
		CommonTitleCardFragment fragment = getFragment();
		if (fragment != null) {
			if (ex instanceof IOStatusException) {
				String entityValue = ((IOStatusException) ex).getEntityValue();
				int statusCode = ((IOStatusException) ex).getStatusCode();
				// A 403 whose body contains "device not authorised" is handled as an adult block:
				// the dialog is shown, the player removed and the card rebuilt for the same id
				// marked adult, which makes getUri choose the partial query and getUrl return
				// null. Every other error goes to updateListingAfterError.
				if (statusCode == HttpURLConnection.HTTP_FORBIDDEN && !StringUtil.isEmpty(entityValue) && entityValue.contains("device not authorised")) {
					TitleCardDialogHelper.showDialog(TitleCardDialogHelper$TitleCardDialogType.ADULT, getActivity());
					fragment.removePlayerFragment();

					fragment.replacePresenterTo(getType(), new TitleCardArguments.Builder().setIdAsString(getListingId())
							.setAdult(true).build());
					return;
				}
			}
			updateListingAfterError();
		}
	}

	/**
	 * With a listing id it rebuilds the card for that id marked after error, which skips network
	 * loads and picks the partial query. Without one it keeps only start time and channel id, so
	 * getUri can query by channel when that id is non-zero; with no item it does nothing.
	 */
	private void updateListingAfterError(){
		CommonTitleCardFragment fragment = getFragment();
		if (fragment != null) {
			TitleCardArguments.Builder builder = new TitleCardArguments.Builder();
			if (getListingId() != null) {
				builder.setIdAsString(getListingId())
						.setIsAfterListingError(true)
						.setIsAfterError(true);
			} else {
				TitleCardArguments item = getItem();
				if (item == null) {
					return;
				}
				builder.setIdAsString(null)
						.setIsAfterListingError(true)
						.setStartTime(item.getStartTime())
						.setChannelId(item.getChannelId());
			}
			fragment.onUpdateListing(builder.build());
		}
	}

	@Override
	public void showNoVideoStreamMessage() {
		showToast(2131100345, -1L);
	}

	public RecordingHelper getRecordingHelper() {
		return recordingHelper;
	}

	@Override
	public void onReceiverOnDone(final Bundle resultData) {
		super.onReceiverOnDone(resultData);
	}

	@Override
	public void onReceiverOnCached(final Bundle resultData) {
		super.onReceiverOnCached(resultData);
	}

	/**
	 * Keys are checked in a fixed order, text id, then numeric id, then channel id, and
	 * getSelectionArgs uses the same order so the single argument matches the chosen query. Only
	 * the text-id case gets a notify URI. With no usable key it stops auto play, minimizes,
	 * reports content not available and returns null. Example: empty text id, id 0, channel id 42
	 * gives the station query with argument "42".
	 */
	@Override
	public Uri getUri() {
		TitleCardArguments item = getItem();
		String idAsString = item.getIdAsString();
		Long id = item.getId();
		Long channelId = item.getChannelId();
		boolean isAdult = item.isAdult();
		boolean afterError = item.isAfterError();

		String sqlQuery;

		Uri uri = null;
		if (!StringUtil.isEmpty(idAsString)) {
			// The full listing query is used only for non-adult items not reopened after an error.
			sqlQuery = !isAdult && !afterError ? ListingTitleCardCursor.SQL_LISTING
					: ListingTitleCardCursor.SQL_FOR_PARTLY_TITLECARD;
			uri = FullListingProcessor.generateNotifyUriById(idAsString);
		} else if (id != null && id != 0) {
			sqlQuery = ListingTitleCardCursor.SQL_FOR_NO_PROGRAM;
		} else if (channelId != null && channelId != 0) {
			sqlQuery = ListingTitleCardCursor.SQL_LISTING_BY_STATION_ID;
		} else {
			removeFlag(Flag.AUTO_PLAY);
			onMinimize();
			handleContentNotAvailable();
			return uri;
		}
		return ModelContract.getSQLQueryUri(sqlQuery, uri);
	}

	@Override
	public String[] getSelectionArgs() {
		TitleCardArguments item = getItem();
		String idAsString = item.getIdAsString();
		Long id = item.getId();
		Long channelId = item.getChannelId();

		// Stays null when no key is usable, the same case in which getUri returns null.
		String[] selectionArgs = null;
		if (!StringUtil.isEmpty(idAsString)) {
			selectionArgs = new String[]{idAsString};
		} else if (id != null && id != 0) {
			selectionArgs = new String[]{String.valueOf(id)};
		} else if (channelId != null && channelId != 0) {
			selectionArgs = new String[]{String.valueOf(channelId)};
		}
		return selectionArgs;
	}

	@Override
	public void init(AbstractTitleCardPresenter<TitleCardArguments> presenter) {
		super.init(presenter);
		// Carries the selected listing over when the card switches to another listing presenter.
		if (presenter instanceof ListingPresenter) {
			((ListingPresenter) presenter).listingId = listingId;
		}
	}

	@Override
	public void startEpisode(Integer offset, boolean forceForStart) {
		getItem().setStartOver(getItem().isStartOver());
		super.startEpisode(offset, forceForStart);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The refresh is rescheduled only by a later initRefreshTimer call.
		handler.removeCallbacks(refreshRunnable);
	}

	@Override
	public void onPlaybackStart() {
		// Cleared so the next stop is reported again.
		channelStopped = false;
		LinearBundle tileCardData = (LinearBundle) getOmnitureData();
		if (tileCardData != null) {
			playStartTime = ServerTimeUtils.getServerTime();

			OmnitureHelper.trackLinearPlayChannel(tileCardData);

			// Removing first keeps at most one tracking runnable pending.
			handler.removeCallbacks(trackingRunnable);
			handler.postDelayed(trackingRunnable, 15000L);
		}
	}

	@Override
	public void onPlaybackResume() {
		// Shifts the start forward by the paused span. Example: start 1000, paused at 5000,
		// resumed at 8000 gives 1000 - (5000 - 8000) = 4000, so elapsed is 4000 ms both at the
		// pause and at the resume.
		if (pauseTime > 0L && playStartTime > 0L) {
			playStartTime -= pauseTime - ServerTimeUtils.getServerTime();
		}
		pauseTime = 0l;
	}

	@Override
	public void onPlaybackPause() {
		pauseTime = ServerTimeUtils.getServerTime();
	}

	@Override
	public void setItem(TitleCardArguments item) {
		if (item.isChannelUpdate()) {
			// Stops tracking while the old item is still set, before super replaces it.
			stopChannelTracking();
		}
		super.setItem(item);
	}

	@Override
	public void onPlaybackStop() {
		stopChannelTracking();
	}

	/**
	 * Reports a channel stop at most once per start; when there is no playback info the stop is
	 * marked done but nothing is reported.
	 */
	private void stopChannelTracking() {
		if (!channelStopped) {
			channelStopped = true;
			// Folding the open pause in before getOmnitureData keeps it out of the reported
			// elapsed time.
			if (pauseTime > 0L) {
				playStartTime -= pauseTime - ServerTimeUtils.getServerTime();
				pauseTime = 0L;
			}
			LinearBundle tileCardData = (LinearBundle) getOmnitureData();
			if (tileCardData != null) {
				playStartTime = 0L;

				OmnitureHelper.trackLinearStopChannel(tileCardData);

				handler.removeCallbacks(trackingRunnable);
				// The next linear view after this stop is reported as the first one.
				linearViewPending = true;
			}
		}
	}

	@Override
	public void trackOmnitureError(final String eventName, final Integer resultCode, final String errorDescription) {
		LinearBundle tileCardData = (LinearBundle) getOmnitureData();
		if (tileCardData != null) {
			OmnitureHelper.trackError(tileCardData, eventName, resultCode, errorDescription);
		}
	}

	/**
	 * Returns null without playback info, which turns every tracking call here into a no-op.
	 * Elapsed time is whole seconds since playStartTime, e.g. 90500 ms gives 90, or 0 when not
	 * tracking; the content state comes from getContentState.
	 */
	@Override
	public Object getOmnitureData() {
		ContentValues playBackInfo = getPlayBackInfo();
		LinearBundle bundle = null;
		if (playBackInfo != null) {
			long elapsedSeconds = 0L;
			if (playStartTime > 0L) {
				elapsedSeconds = (ServerTimeUtils.getServerTime() - playStartTime) / 1000L;
			}
			bundle = new LinearBundle(
					playBackInfo.getAsString("STATION_ID"),
					playBackInfo.getAsString("station_title"),
					playBackInfo.getAsString("PROGRAM_ID_AS_STRING"),
					playBackInfo.getAsString("TITLE"),
					testFlag(Flag.REPLAY),
					elapsedSeconds,
					getContentState());
		}
		return bundle;
	}

	/**
	 * Schedules the switch away from the current listing. ON_TV cards target the selected item,
	 * other cards the next one. A future listing switches at its start; a live one switches at its
	 * end on LIVE cards and at once on ON_TV cards; an ended one switches at once to whatever airs
	 * now on the same station. Example: start = now + 60000 posts with a 60000 ms delay. When
	 * start or end equals the current time exactly, nothing is posted.
	 */
	public void initRefreshTimer() {
		Cursor cursor = getCursor();
		if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)
				&& cursor instanceof ListingTitleCardCursor) {
			Long start = CursorUtils.getLong("START_TIME", cursor);
			Long end = CursorUtils.getLong("END_TIME", cursor);
			Long current = ServerTimeUtils.getServerTime();
			handler.removeCallbacks(refreshRunnable);
			ListingTitleCardCursor listingCursor = (ListingTitleCardCursor) cursor;
			refreshRunnable.channelId = listingCursor.getChannelId();
			if (Type.ON_TV == getType()) {
				refreshRunnable.itemId = listingCursor.getSelectedItemId();
				refreshRunnable.adult = listingCursor.isAdult();
			} else {
				refreshRunnable.itemId = listingCursor.getNextItemId();
				refreshRunnable.adult = listingCursor.isNextAdult();
			}

			if (start != null && end != null) {
				if (start > current) { // if current time less then start time
					handler.postDelayed(refreshRunnable, start - current);
				} else if (start < current && end > current) { // if Live listing
					if (Type.LIVE == getType()) {
						handler.postDelayed(refreshRunnable, end - current);
					} else if (Type.ON_TV == getType()) {
						handler.post(refreshRunnable);
					}
				} else if (start < current && end < current) { // if listing has already ended
					// Finds the EPG entry with start <= now < end on the same station; its program
					// id and adult flag replace the target while the channel id stays the
					// cursor's. If none is found, nothing is posted.
					ContentValues cv = ContentUtils.getEntity(getActivity(), ListingEpg.class,
							"startTime <= ? AND endTime > ? AND " + ListingEpg.STATION_ID + " = ?",
							String.valueOf(current), String.valueOf(current),
							String.valueOf(CursorUtils.getLong("STATION_ID", cursor)));
					if (cv != null) {
						refreshRunnable.itemId = cv.getAsString("program_id_as_string");
						refreshRunnable.channelId = listingCursor.getChannelId();
						refreshRunnable.adult = cv.getAsBoolean("program_isAdult");
						handler.post(refreshRunnable);
					}
				}
			}
		}
	}

	/**
	 * Missing times give LIVE. A listing live now takes the fragment's initial context if set,
	 * else REPLAY on a replay card with replay available, else LIVE. An ended listing with replay
	 * gives REPLAY. Anything else, including future listings, ended ones without replay and a
	 * bound equal to now, gives ON_TV.
	 */
	protected Type getItemType(Long startTime, Long endTime, boolean replayAvailable) {
		if (startTime == null || endTime == null) {
			return Type.LIVE;
		} else {
			Long currentTime = ServerTimeUtils.getServerTime();
			boolean isLive = startTime < currentTime && endTime > currentTime;
			boolean isReplay = endTime < currentTime;
			Type initialTitleCardContext = Type.ON_TV;
			if (isLive) {
				initialTitleCardContext = getFragment().getInitialTitleCardContext();
				if (initialTitleCardContext == null) {
					if (Type.REPLAY == getType() && replayAvailable) {
						initialTitleCardContext = Type.REPLAY;
					} else {
						initialTitleCardContext = Type.LIVE;
					}
				}
			} else if (isReplay && replayAvailable) {
				initialTitleCardContext = Type.REPLAY;
			}
			return initialTitleCardContext;
		}
	}

	@Override
	public void updateSelectedItemId() {
		Cursor cursor = getCursor();
		// An empty cursor keeps the previous id.
		if (!CursorUtils.isEmpty(cursor)) {
			listingId = CursorUtils
					.getString("ID_AS_STRING", cursor);
		}
	}

	public String getListingId() {
		return listingId;
	}

	@Override
	public CursorModel onCreateCursor(Cursor cursor) {
		// Each new cursor starts with the current selection so it survives reloads.
		ListingTitleCardCursor titleCardCursor = new ListingTitleCardCursor(cursor, this);
		titleCardCursor.setSelectedItemId(listingId);
		return titleCardCursor;
	}

	@Override
	public String getUrl() {
		// Null means nothing is fetched: no item, empty id or an adult item.
		String uri = null;
		TitleCardArguments item = getItem();
		if (item == null) {
			return null;
		}
		String idAsString = item.getIdAsString();
		if (!XCoreUtils.isEmptyString(idAsString)) {
			if (!item.isAdult()) {
				uri = Api.getFullListingURI(idAsString);
			}
		}
		return uri;
	}

	@Override
	public String getProcessorKey() {
		return "xcore:fulllisting:object:processor";
	}

	@Override
	public void updatePlayBackInfo(final Fragment fragment, ContentValues contentValues) {
		final Bundle arguments;
		// A missing arguments bundle is created and attached only after values are written; an
		// existing one is changed in place. Nothing is written when contentValues is null.
		boolean create = fragment.getArguments() == null;

		if (create) {
			arguments = new Bundle();
		} else {
			arguments = fragment.getArguments();
		}
		if (contentValues != null) {
			arguments.putLong("extra_listing_id",
					contentValues.getAsLong("extra_listing_id"));
			arguments.putLong("extra_channel_id",
					contentValues.getAsLong("extra_channel_id"));
			arguments.putBoolean("EXTRA_START_OVER", testFlag(Flag.START_OVER));
			if (create) {
				fragment.setArguments(arguments);
			}
		}
	}

	@Override
	public CommonPlayerContainerFragment createPlayerFragment() {
		return LivePlayerContainerFragment.newInstance();
	}

	/**
	 * Replay counts only when VersionUtils.isShowReplay() allows it and the row flags it.
	 * Non-series cards open a fresh card through the host activity, which must be a
	 * BaseMenuActivity. Series cards keep the clicked listing selected and either switch presenter
	 * type or let the superclass handle the click.
	 */
	@Override
	public void onItemClickListener(final View view, final int position,
			final ContentValues item) {
		final CommonTitleCardFragment fragment = getFragment();
		if (fragment == null || item == null) {
			return;
		}
		Long start = item.getAsLong("START_TIME");
		Long end = item.getAsLong("END_TIME");
		Integer replayAvailable = item.getAsInteger("REPLAY_TV_AVAILABLE");
		Integer isAdult = item.getAsInteger("IS_ADULT");
		String id = item.getAsString("ID_AS_STRING");
		Long channelId = item.getAsLong("CHANNEL_ID");
		// Missing channel id and replay flag become 0 so the comparisons below never unbox null.
		channelId = channelId == null ? 0 : channelId;
		String stationTitle = item.getAsString("station_title");
		replayAvailable = replayAvailable == null ? 0 : replayAvailable;
		boolean adult = isAdult != null && 1 == isAdult;
		boolean drateRen = VersionUtils.isShowReplay() && 1 == replayAvailable;

		Type type = getItemType(start, end, drateRen);

		Bundle omnitureParameters = new Bundle();
		// page name is the channel's title
		omnitureParameters.putString("identifier", "Watch TV");
		omnitureParameters.putString("pageName", stationTitle);
		TitleCardArguments.Builder titleCardArguments = new TitleCardArguments.Builder()
				.setIdAsString(id)
				.setChannelId(channelId)
				.setOmnitureParams(omnitureParameters)
				.setAdult(adult)
				.setStartTime(start)
				.setContext(getFragment().getInitialTitleCardContext());

		if (!testFlag(Flag.SERIES)) {
			// The current fragment is paused and its player removed before the new card is shown.
			fragment.onPause();
			fragment.removePlayerFragment();
			((BaseMenuActivity) getActivity()).showTitleCard(titleCardArguments.build(), type);
		} else {
			listingId = id;
			// A different type needs a new presenter, so the cursor's selection is updated first
			// and the arguments carry the item id.
			if (type != getType()) {
				titleCardArguments.setItemId(listingId);
				Cursor cursor = getCursor();
				if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
					if (cursor instanceof ISeriesCursor) {
						((ISeriesCursor) cursor).setSelectedPosition(position);
					}
					if (cursor instanceof ListingTitleCardCursor) {
						((ListingTitleCardCursor) cursor).setSelectedItemId(listingId);
					}
				}
				fragment.changePresenterTo(type, titleCardArguments.build());
			} else {
				Cursor cursor = getCursor();
				if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
					if (cursor instanceof ListingTitleCardCursor) {
						((ListingTitleCardCursor)cursor).setSelectedItemId(item.getAsString("ID_AS_STRING"));
					}
				}
				super.onItemClickListener(view, position, item);
			}
		}
	}

	@Override
	public int getSearchType() {
		return Api.SEARCH_TYPE.linear.ordinal();
	}

	@Override
	public String getHeaderTitle() {
		// Series cards use a different header string than single listings.
		if (testFlag(Flag.SERIES)) {
			return getString(2131100338);
		}
		return getString(2131100124);
	}

	@Override
	public void bindDetails(View detailsView, Cursor cursor) {
		super.bindDetails(detailsView, cursor);
		// The recording button is shown only when a listing cursor with data is bound.
		if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)
				&& cursor instanceof ListingTitleCardCursor) {
			detailsView.findViewById(R.id.title_card_recording_button).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public RecyclerView.ViewHolder createRecyclerViewHolder(View view) {
		return new ListingPresenter$ListingViewHolder(view);
	}

	@Override
	public void bindFlags(Cursor cursor) {
		// CAN_PLAY starts set and is removed when the cursor is unusable or has no video stream.
		// ADULT, NO_VIDEO and SERIES mirror the current row each time, clearing flags left by a
		// previous listing; all are set before super.bindFlags runs.
		addFlag(Flag.CAN_PLAY);
		if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof ListingTitleCardCursor) {
			ListingTitleCardCursor listingCursor = (ListingTitleCardCursor) cursor;
			if (listingCursor.isAdult()) {
				addFlag(Flag.ADULT);
			} else {
				removeFlag(Flag.ADULT);
			}
			if (!listingCursor.hasVideoStream()) {
				addFlag(Flag.NO_VIDEO);
				removeFlag(Flag.CAN_PLAY);
			} else {
				removeFlag(Flag.NO_VIDEO);
			}
			if (listingCursor.isHasSeries()) {
				addFlag(Flag.SERIES);
			} else {
				removeFlag(Flag.SERIES);
			}
		} else {
			removeFlag(Flag.CAN_PLAY);
		}
		super.bindFlags(cursor);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, ContentValues values, int position) {
		super.bindViewHolder(holder, values, position);
		ListingPresenter$ListingViewHolder listingHolder = (ListingPresenter$ListingViewHolder) holder;
		TextView timeTextView = listingHolder.listingTime;
		TextView titleTextView = listingHolder.listingTitle;
		long currentTime = ServerTimeUtils.getServerTime();
		Long start = values.getAsLong("START_TIME");
		Long end = values.getAsLong("END_TIME");
		Integer replayAvailable = values.getAsInteger("REPLAY_TV_AVAILABLE");
		Date startTime = new Date(start);
		timeTextView.setText(dateTimeFormat.format(startTime));
		Integer isAdult = values.getAsInteger("IS_ADULT");
		String title = values.getAsString("TITLE");
		// A missing replay flag counts as not available.
		replayAvailable = replayAvailable == null ? 0 : replayAvailable;
		boolean drateRen = 1 == replayAvailable;
		// Adult titles are masked first; an empty title, including an empty adult label, then gets
		// the empty label.
		if (isAdult != null && 1 == isAdult) {
			title = adultTitle;
		}
		if (StringUtil.isEmpty(title)) {
			title = emptyTitle;
		}
		titleTextView.setText(title);

		View replayBadge = listingHolder.listingReplayBadge;
		if (replayBadge != null) {
			// Logged-in users without replay access never see the badge. Otherwise it shows when
			// ListingHelper reports replay for the row, or on the selected row when start-over is
			// active, since && binds tighter than ||.
			if ((HorizonConfig.getInstance().isLoggedIn()
					&& !HorizonConfig.getInstance().isDrateRenAvailable())) {
				replayBadge.setVisibility(View.INVISIBLE);
			} else if (ListingHelper.isDrateRen(start, end, drateRen) || testFlag(Flag.START_OVER)
							&& position == getSelectedPosition()) {
				replayBadge.setVisibility(View.VISIBLE);
			} else {
				replayBadge.setVisibility(View.INVISIBLE);
			}
		}

		ImageView channelIconView = listingHolder.channelLogo;
		if (channelIconView != null) {
			String logoPath = values.getAsString("CHANNEL_IMAGE");
			ImageLoader.getInstance().displayImage(logoPath, channelIconView, BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);
		}
		// Label order is now playing (selected, playable row while the player plays), then
		// watched, then continue; the channel title view carries the label and is hidden when
		// there is none.
		if (testFlag(Flag.SERIES)){
			String playState = values.getAsString("playState");
			Long offset = values.getAsLong("offset");
			String progressState = "";
			if (getSelectedPosition() == position && testFlag(Flag.CAN_PLAY) && isPlayerPlaying()) {
				progressState = nowPlayingLabel;
			} else {
				if (isWatched(offset, playState)) {
					progressState = watchedLabel;
				} else {
					if (isContinue(offset)) {
						progressState = continueLabel;
					}
				}
			}
			ListingPresenter$ListingViewHolder viewHolder = (ListingPresenter$ListingViewHolder) holder;
			if (!StringUtil.isEmpty(progressState) && null != viewHolder.channelTitle) {
				viewHolder.channelTitle.setText(progressState);
				viewHolder.channelTitle.setVisibility(View.VISIBLE);
			} else if (null != viewHolder.channelTitle) {
				viewHolder.channelTitle.setVisibility(View.INVISIBLE);
			}
		}
	}

	public boolean isWatched(Long offset, String playState) {
		// Watched means an offset of exactly 0 with the STOPPED play state.
		return offset != null && 0 == offset && StringUtil.isEquals(BookMark.PlayState.STOPPED.getState(), playState);
	}

	public boolean isContinue(Long offset) {
		// Needs an offset strictly greater than 180000; exactly 180000 does not count.
		return offset != null && 180000L < offset;
	}

	@Override
	public void onBoxesLoaded(List<ContentValues> remoteBoxes) {
		super.onBoxesLoaded(remoteBoxes);
		initRecordButton(remoteBoxes);
	}

	/**
	 * Needs a details view and a non-empty cursor. The first call creates the helper and starts
	 * its loader; later calls destroy the existing loader and pass the helper the new row.
	 * HAS_RECORDING_BUTTON is only ever added here.
	 */
	protected void initRecordButton(List<ContentValues> remoteBoxes) {
		View detailsView = getDetailsView();
		Cursor cursor = getCursor();
		if (detailsView != null && !CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
			ViewGroup recordingContainer = (ViewGroup) detailsView.findViewById(R.id.title_card_recording_container);
			ContentValues contentValues = new ContentValues();
			CursorUtils.cursorRowToContentValues(Listing.class, cursor, contentValues);
			if (recordingHelper == null) {
				recordingHelper = new RecordingHelper(getActivity(), getFragment(), recordingContainer, remoteBoxes, contentValues, testFlag(Flag.REPLAY), this, this);
				recordingHelper.refreshLoader();
			} else {
				getSupportLoaderManager().destroyLoader(recordingHelper.getLoaderId());
				recordingHelper.updateListing(contentValues, testFlag(Flag.REPLAY));
			}
			if (recordingHelper.initButton()) {
				addFlag(Flag.HAS_RECORDING_BUTTON);
			}
		}
	}

	@Override
	protected String getRemoteBoxType() {
		return "isRemoteTuneCapable";
	}

	@Override
	public int getAdapterLayout() {
		return 2130903093;
	}

	@Override
	public Runnable getLoginSuccessfulRunnable() {
		return null;
	}

	@Override
	public FragmentManager getChildFragmentManager() {
		return getFragment().getChildFragmentManager();
	}

	@Override
	public void onSendToTVClick(ContentValues remoteBox) {
		// Needs an activity, a box and playback info. The flag blocks repeated taps while a push
		// is in flight, and the receiver clears it on error. The request is sent only when the box
		// has a smart card id, and its callbacks run on the main looper.
		Activity activity = getActivity();
		ContentValues playBackInfo = getPlayBackInfo();
		if (activity == null || remoteBox == null || playBackInfo == null) {
			return;
		}
		if (!testFlag(Flag.PUSH_TV_LOCKED)) {
			addFlag(Flag.PUSH_TV_LOCKED);

			final String smartCardId = remoteBox.getAsString("smartCardId");
			final String serviceId = playBackInfo.getAsString("station_serviceId");
			final String boxIp = remoteBox.getAsString("current_box_ip");
			if (smartCardId != null) {
				Transaction.pushToTVLinear(activity, new StbPushLinear(serviceId, smartCardId),
						new ListingPresenter$2(this, new Handler(Looper.getMainLooper()), boxIp, activity,
								smartCardId, remoteBox, playBackInfo));
			}
		}
	}

	/**
	 * Reported as the content state in every analytics bundle built here.
	 */
	protected String getContentState() {
		return "Live";
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (cursor instanceof ListingTitleCardCursor) {
			((ListingTitleCardCursor) cursor).setPresenter(this);
		}
		// Restarts program tracking once playback info exists; if it is still missing, the flag is
		// set again so a later load retries.
		if (resumeProgramTracking) {
			resumeProgramTracking = false;
			LinearBundle bundle = (LinearBundle) getOmnitureData();
			if (bundle == null) {
				resumeProgramTracking = true;
			} else {
				playStartTime = ServerTimeUtils.getServerTime();
				OmnitureHelper.trackLinearPlayProgram(bundle);

				handler.removeCallbacks(trackingRunnable);
				handler.postDelayed(trackingRunnable, 15000L);
			}
		}
		super.onLoadFinished(loader, cursor);
		// Content is reported not available only when both the cursor and the item are empty.
		if (CursorUtils.isEmpty(cursor) && getItem().isEmpty()) {
			handleContentNotAvailable();
		}
		// Without a working service, an empty result rebuilds the card as after an error.
		if (!isServiceWork() && CursorUtils.isEmpty(cursor)) {
			updateListingAfterError();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the pending refresh, then finishes the recording helper and destroys its loader
		// when a loader manager is still available.
		handler.removeCallbacks(refreshRunnable);
		if (recordingHelper != null) {
			recordingHelper.finish();
			LoaderManager supportLoaderManager = getSupportLoaderManager();
			if (supportLoaderManager != null) {
				supportLoaderManager.destroyLoader(recordingHelper.getLoaderId());
			}
			recordingHelper = null;
		}
	}

	@Override
	public void bindCollectionHeader() {
		super.bindCollectionHeader();
		// Large screens use a different header layout.
		if (HorizonConfig.getInstance().isLarge()) {
			getHeaderTitleView().setAdapterHeaderRes(2130903095);
		}
	}
}
