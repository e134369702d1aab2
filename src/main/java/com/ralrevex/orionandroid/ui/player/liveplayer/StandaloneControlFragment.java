/*
 * Runs the full-screen live-player control overlay. It loads the visible channels through a cursor
 * loader with its own SQL, gives that cursor to the channel strip and to the ears swipe control,
 * and passes each channel pick to the IChannelHelper responder. One main-looper Handler runs two
 * self-reposting tasks: one refreshes strip titles every minute between resume and stop, and the
 * other redraws the progress bar every second while the controls are visible. startNewChannel
 * finds the listing airing now on the chosen station and hands it to the player container. When
 * that listing has no program id it sets listingUpdatePending, so that updateTitleCard can push
 * the listing later.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.support.v7.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.error.IErrorHandler;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper.IDataSourceListener;
import by.eltafen.android.xcore.fragment.IDataSourceHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.model.CursorModelLoader.ILoading;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.language.AbstractLanguageProvider.LangProviderUpdate;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.ui.fragment.TabletStandaloneControlFragment;
import com.ralrevex.orionandroid.ui.helper.SleepTimerManager;
import com.ralrevex.orionandroid.ui.interfaces.ITitleCardSwitch;
import com.ralrevex.orionandroid.ui.live.LiveListingsHelper;
import com.ralrevex.orionandroid.ui.live.LiveListingsHelper$LiveSqlConfiguration;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IPlayerControlListener;
import com.ralrevex.orionandroid.ui.player.containers.LivePlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.PauseChannelControlFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.ears.EarsControl;
import com.ralrevex.orionandroid.ui.player.liveplayer.ears.EarsControl$OnEarTearedListener;
import com.ralrevex.orionandroid.ui.view.LanguageOptionsView;
import com.ralrevex.orionandroid.ui.view.LanguageOptionsView$VisibilityCallback;
import com.ralrevex.orionandroid.ui.view.LinearProgressBar;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;

import java.util.Calendar;

public class StandaloneControlFragment extends PauseChannelControlFragment implements ICursorLoaderFragmentHelper,
		IDataSourceListener, IDataSourceHelper, ILoading, LangProviderUpdate, LiveListingsHelper$LiveSqlConfiguration {

	public static final String TAG = "standaloneControlFragment";
	/**
	 * Built once in the static block and returned by getSQL as part of the LiveSqlConfiguration
	 * contract.
	 */
	public static final String SQL;

	static {
		StringBuilder builder = new StringBuilder();
		// Keeps channels whose visible flag is 1 or unset and that have a video; the CASE key is 1
		// for a null position and 0 otherwise, so a channel with position null sorts after every
		// positioned one, and ties fall back to channelNumber.
		builder.append("SELECT c._id AS _id,c.station_id AS station_id,")
				.append("c.STATION_VIDEO AS STATION_VIDEO,c.station_title AS station_title,")
				.append("c.station_isHd AS station_isHd,c.CHANNEL_IMAGE AS url")
				.append(" FROM ").append(DBHelper.getTableName(Channel.class)).append(" AS c")
				.append(" WHERE (c.visible = 1 OR c.visible IS NULL) AND c.STATION_VIDEO IS NOT NULL")
				.append(" ORDER BY").append(" case when c.position is null then 1 else 0 end, c.position , c.channelNumber").append(" ASC");
		SQL = builder.toString();
	}
	/**
	 * Cleared in onLoadFinished and otherwise set only through setUpdating, as the ILoading
	 * contract requires.
	 */
	private boolean updating;

	private ChannelStripControl channelStrip;
	private EarsControl ears;
	private LanguageOptionsView languageOptions;
	private View languageOptionsButton;

	/**
	 * Millisecond time of the last isMonkey call; starting at 0 makes the first call return false,
	 * since the elapsed time is then huge.
	 */
	public long mLastAction = 0;
	/**
	 * Window in milliseconds used by isMonkey.
	 */
	public static final long MONKEY_DELAY = 1000L;

	/**
	 * Delay in milliseconds between progress bar redraws in controlsRunnable.
	 */
	public static final long TIMER_UPDATE = 1000L;

	private LinearProgressBar mProgressBar;
	private TextView mTitleText;
	private TextView mSubtitleText;

	/**
	 * Subtracts hour, minute and second field by field into a calendar from DateUtils, so fields
	 * can go negative. With a lenient calendar, which Calendar is by default, 10:50:00 to 11:10:30
	 * gives hour 1, minute -40, second 30, and this reads back as 0:20:30. The date fields stay as
	 * getCalendar set them.
	 */
	public static Calendar timeDifference(Calendar start, Calendar end) {
		Calendar c = DateUtils.getCalendar();
		c.set(Calendar.MINUTE, end.get(Calendar.MINUTE) - start.get(Calendar.MINUTE));
		c.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY) - start.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.SECOND, end.get(Calendar.SECOND) - start.get(Calendar.SECOND));
		return c;
	}

	public static StandaloneControlFragment newInstance(Bundle args, int scale) {
		StandaloneControlFragment tabletStandaloneControlFragment;
		// Large configurations get the tablet subclass; both share this class's setup.
		if (HorizonConfig.getInstance().isLarge()) {
			tabletStandaloneControlFragment = new TabletStandaloneControlFragment();
		} else {
			tabletStandaloneControlFragment = new StandaloneControlFragment();
		}
		tabletStandaloneControlFragment.setArguments(args);
		// Adds the scale and the flag to the same bundle that was just set as the arguments.
		putArgsOnCreating(tabletStandaloneControlFragment.getArguments(), scale, true);
		return tabletStandaloneControlFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(4000);
		// When playback is running, the hide timeout starts. Otherwise showControls runs, which
		// also starts the progress redraw loop unless the sleep timer is showing.
		if (isPlaying()) {
			restartTimeout();
		} else {
			showControls(false);
		}
	}

	// true when the previous action happened less than MONKEY_DELAY ago
	public boolean isMonkey() {
		long current = System.currentTimeMillis();
		boolean result = current - mLastAction < MONKEY_DELAY;
		mLastAction = current;
		return result;
	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		// hideControls also cancels any pending progress redraw.
		hideControls(false);
		channelStrip = (ChannelStripControl) view.findViewById(R.id.channelStrip);
		channelStrip.setOnChangeChannelListener(new OnNewChannelSelected());
		channelStrip.setOnInteractionListener(new OnStripUserInteraction());
		channelStrip.setOnTitleChangedListener(getTitleChangedListener());

		languageOptions = (LanguageOptionsView) view.findViewById(R.id.languageOptions);
		languageOptions.setVisibilityCallback(visibilityCallback);
		languageOptionsButton = view.findViewById(R.id.languageOptionsButton);
		languageOptionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOrHideOptionsMenu();
			}
		});

		ImageButton theatreMode = (ImageButton) view.findViewById(R.id.theatreMode);
		theatreMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTheatreMode();
			}
		});

		// The helper container is optional in the layout; the player container fills it only when
		// it is present.
		ViewGroup helpers = (ViewGroup) view.findViewById(R.id.helperContainer);
		if (helpers != null) {
			CommonPlayerContainerFragment$IPlayerControlListener playerController = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
			playerController.onUpdateHelpers(helpers);
		}
		ears = (EarsControl) view.findViewById(R.id.ears);
		ears.setOnEarTearedListener(new OnEarTeared());
		// Lets system-bar changes bring the controls back; see OnSystemUIVisibilityStandalone.
		view.findViewById(R.id.controlsLayout).setOnSystemUiVisibilityChangeListener(new OnSystemUIVisibilityStandalone());
		mProgressBar = (LinearProgressBar) view.findViewById(R.id.progressBar);
		mTitleText = (TextView) view.findViewById(R.id.title);
		mSubtitleText = (TextView) view.findViewById(R.id.subtitleText);
		mProgressBar.setVisibility(View.GONE);

		// The cast button is wired only when the feature flag is on, and onDestroyView then
		// unregisters the same button from the cast helper.
		if (VersionUtils.isChromecastEnabled()) {
			final View chromeCastBtn = view.findViewById(R.id.chromeCastBtn);
			ChromeCastHelper.get(ContextHolder.get()).initButton(chromeCastBtn, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onCastDeviceConnected();
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		if (VersionUtils.isChromecastEnabled()) {
			View view = getView();
			if (view == null) {
				return;
			}
			// Unregisters the button so the cast helper stops holding a view that is being
			// destroyed.
			View chromeCastBtn = view.findViewById(R.id.chromeCastBtn);
			ChromeCastHelper.get(ContextHolder.get()).removeButton(chromeCastBtn);
		}
		super.onDestroyView();
	}

	@Override
	public void onStartoverClick() {
		// Start-over switches the title card type; it does nothing when no responder handles
		// ITitleCardSwitch.
		ITitleCardSwitch titleCardSwitch = findFirstResponderFor(ITitleCardSwitch.class);
		if (titleCardSwitch != null) {
			titleCardSwitch.switchType();
		}
	}

	/**
	 * Looks up the listing on the station whose start is before and end is after the current
	 * server time, then hands it to the container; a missing listing leaves id 0, a null content
	 * id and not repeatable. It always returns false.
	 */
	public boolean startNewChannel(long channelId, Cursor cursor, LivePlayerContainerFragment playerContainerFragment) {
		String stationId = CursorUtils.getString("station_id", cursor);
		// Server time rather than the device clock is used for both bounds of the airing check.
		final String timeString = String.valueOf(ServerTimeUtils.getServerTime());
		ContentValues currentListing = ContentUtils.getEntity(getActivity(), ListingEpg.class, new String[] {
				BaseColumns._ID, "program_id_as_string", "startTime", "endTime", "title",
				"program_repeatable" }, ListingEpg.STATION_ID + " = ? AND startTime < ? AND endTime > ?",
				stationId, timeString, timeString);

		Long listingId = 0L;
		String contentId = null;
		boolean isRepeatable = false;
		if (currentListing != null) {
			listingId = currentListing.getAsLong(BaseColumns._ID);
			contentId = currentListing.getAsString("program_id_as_string");
			// Compares against TRUE so that a null column counts as not repeatable.
			isRepeatable = Boolean.TRUE.equals(currentListing.getAsBoolean("program_repeatable"));
		}
		// For example, with no listing airing, contentId stays null: the container still gets
		// listing id 0 now, and the pending flag lets updateTitleCard deliver the real listing
		// later.
		if (StringUtil.isEmpty(contentId)) {
			listingUpdatePending = true;
		}
		playerContainerFragment.updateCurrentListing(listingId, contentId, channelId, isRepeatable);
		// Restarts the one-second progress redraw for the new channel.
		mHandler.post(controlsRunnable);
		return false;

	}

	private class OnNewChannelSelected implements ChannelStripControl.OnChangeChannelListener {

		@Override
		public void onChannelChanged(long id, Cursor cursor) {
			// Both strip selection and a torn ear pass the chosen row to changeChannel with the
			// same flag.
			IChannelHelper channelHelper = findFirstResponderFor(IChannelHelper.class);
			channelHelper.changeChannel(cursor, id, true);
		}
	}

	private class OnStripUserInteraction implements ChannelStripControl.OnInteractionListener {
		@Override
		public void onInteraction() {
			restartTimeout();
		}

		// The strip is scrolled: the controls stay until the next interaction restarts the timeout.
		@Override
		public void onLongInteraction() {
			clearTimeout();
		}
	}

	private class OnEarTeared implements EarsControl$OnEarTearedListener {

		@Override
		public void onEarTeared(int position, Cursor cursor) {
			// Moves the given cursor to the ear's row before reading _id, so the cursor's position
			// changes as a side effect.
			cursor.moveToPosition(position);
			long id = CursorUtils.getLong(BaseColumns._ID, cursor);
			IChannelHelper channelHelper = findFirstResponderFor(IChannelHelper.class);
			channelHelper.changeChannel(cursor, id, true);
		}
	}

	private class OnSystemUIVisibilityStandalone implements View.OnSystemUiVisibilityChangeListener {

		@Override
		public void onSystemUiVisibilityChange(int visibility) {
			// system bars came back while the controls are hidden
			if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 && !areControlsVisible()) {
				toggleControls();
			}
		}
	}

	protected ChannelStripControl.OnTitleChangedListener getTitleChangedListener() {
		// Attached to the strip in onViewCreated; subclasses may return a different listener.
		return new ChannelStripControl.OnTitleChangedListener() {
			@Override
			public void onTitleChanged(final String text, final int position, final Cursor cursor) {
				// The subtitle is the station the strip's title belongs to.
				ITitleChangeListener stripListener = findFirstResponderFor(ITitleChangeListener.class);
				stripListener.onTitleChanged(text, CursorUtils.getString("station_title", cursor));
			}
		};
	}

	@Override
	protected int getViewLayout() {
		return R.layout.standalone_control_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the channel cursor loader once the activity exists. The first title refresh is
		// then scheduled 60 s out; onResume replaces it with an immediate run.
		CursorLoaderFragmentHelper.onActivityCreated(this, null);
		mHandler.postDelayed(mPeriodicUpdater, 60000);
	}

	@Override
	public void setStartOverVisibility(boolean visible) {
		// Mirrors start-over availability as the strip's replay badge; the strip is null until the
		// view is created.
		super.setStartOverVisibility(visible);
		if (channelStrip != null) {
			channelStrip.updateReplayBadge(visible);
		}
	}

	/**
	 * Does nothing without a view or a share button; otherwise the feature flag decides whether
	 * the button is shown and wired.
	 */
	public void initShareButton() {
		View view = getView();
		if (view == null) {
			return;
		}
		final ImageButton share = (ImageButton) view.findViewById(R.id.shareButton);
		if (share == null) {
			return;
		}
		if (VersionUtils.isSocialSharingEnabled()) {
			share.setVisibility(View.VISIBLE);
			share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IChannelHelper channelHelper = findFirstResponderFor(IChannelHelper.class);
					channelHelper.share();

				}
			});
		} else {
			share.setVisibility(View.GONE);
		}
	}

	public long getExtraChannelId() {
		// Returns 0 when there are no arguments or the key is absent, since Bundle.getLong
		// defaults to 0.
		return getArguments() == null ? 0 : getArguments().getLong("extra_channel_id");
	}

	/**
	 * Also called from every adapter getView through createOnAdapterGetViewListener.
	 */
	public void refreshInfo() {
		if (channelStrip != null) {
			channelStrip.updateTitles();
		}
	}

	public ChannelStripControl getChannelStripControl() {
		return channelStrip;
	}

	/**
	 * The theatre button switches the player between full screen and the inline view.
	 */
	private void switchTheatreMode() {
		// Flips the container's fullscreen state; does nothing without a responder.
		CommonPlayerContainerFragment$IPlayerControlListener playerController = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
		if (playerController != null) {
			playerController.setFullscreenMode(!playerController.isFullscreenMode());
		}
	}

	/**
	 * The cast button was used: the controls stay up for the route choice (a guess: the casting
	 * itself starts from the cast helper's route callbacks).
	 */
	private void onCastDeviceConnected() {
		restartTimeout();
	}

	/**
	 * Either view may still be null before onViewCreated, so each one is checked.
	 */
	public void setTitles(String title, String subtitle) {
		if (mTitleText != null) {
			mTitleText.setText(title);
		}
		if (mSubtitleText != null) {
			mSubtitleText.setText(subtitle);
		}
	}

	/**
	 * Used to disable play/pause while the language menu is open.
	 */
	private void setIsPausable(boolean pausable) {
		ImageView playPauseButton = getPlayPauseButton();
		if (playPauseButton != null) {
			playPauseButton.setEnabled(pausable);
		}
	}

	@Override
	public void showControls(boolean show) {
		// While the sleep timer is visible, the whole call is skipped, including starting the
		// redraw loop.
		if (!(SleepTimerManager.instance.isVisible())) {
			super.showControls(show);
			// Starts the redraw chain; controlsRunnable ends it once the controls are hidden.
			mHandler.post(controlsRunnable);
		}
	}

	@Override
	public void hideControls(boolean animate) {
		super.hideControls(animate);
		if (mHandler != null) {
			// Removing the pending redraw ends the progress loop as the controls go away.
			mHandler.removeCallbacks(controlsRunnable);
		}
	}

	@Override
	public boolean isFullscreen() {
		// This overlay always reports full screen.
		return true;
	}

	@Override
	public boolean isValidScale(int scale) {
		// Only negative scales are accepted: -1 passes, 0 does not.
		return scale < 0;
	}

	public boolean onTouchUp(MotionEvent e) {
		// While the language menu is visible, the gesture returns false unhandled so the ears do
		// not swipe under it.
		return languageOptions != null && languageOptions.isVisible() ? false : ears.onTouchUp(e);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return languageOptions != null && languageOptions.isVisible() ? false : ears.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public String getSQL() {
		return SQL;
	}

	@Override
	public String getChannelsOrderString() {
		// Matches the ORDER BY built into SQL.
		return " case when c.position is null then 1 else 0 end, c.position , c.channelNumber ASC";
	}

	@Override
	public String getGenreFilter() {
		return "";
	}

	@Override
	public String getAdditionalFilter() {
		return "";
	}

	@Override
	public void onError(Exception e, DataSourceRequest dataSourceRequest) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			IErrorHandler errorHandler = (IErrorHandler) AppUtils.get(activity, "xcore:errorhandler");
			if (errorHandler != null) {
				errorHandler.onError(activity, this, dataSourceRequest, e);
			}
		}
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void setServiceWork(boolean isServiceWork) {

	}

	@Override
	public void dataSourceExecute(Context pContext, final DataSourceRequest dataSourceRequest) {
		// The receiver runs on the main looper, so its callbacks reach the fragment on the UI
		// thread; errors go to onError, and done and cached results go to the receiver hooks.
		DataSourceService.execute(pContext, dataSourceRequest, getProcessorKey(), getDataSourceKey(), new StatusResultReceiver(new Handler(Looper.getMainLooper())) {

			@Override
			public void onAddToQueue(Bundle resultData) {

			}

			@Override
			public void onStart(Bundle resultData) {

			}

			@Override
			public void onError(Exception e) {
				StandaloneControlFragment.this.onError(e, dataSourceRequest);
			}

			@Override
			public void onDone(Bundle resultData) {
				StandaloneControlFragment.this.onReceiverOnDone(resultData);
			}

			@Override
			protected void onCached(Bundle resultData) {
				StandaloneControlFragment.this.onReceiverOnCached(resultData);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// Paired with LiveListingsHelper.onPause in onPause.
		LiveListingsHelper.onResume(activity);
		// Removing before posting leaves exactly one updater chain, which refreshes titles now and
		// then every minute.
		mHandler.removeCallbacks(mPeriodicUpdater);
		mHandler.post(mPeriodicUpdater);
		mHandler.post(controlsRunnable);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops both repeating tasks; onResume starts them again.
		mHandler.removeCallbacks(mPeriodicUpdater);
		mHandler.removeCallbacks(controlsRunnable);
	}

	@Override
	public void onPause() {
		super.onPause();
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		LiveListingsHelper.onPause(activity);
	}

	@Override
	public void onReceiverOnCached(Bundle resultData) {

	}

	@Override
	public void onReceiverOnDone(Bundle resultData) {

	}

	@Override
	public IDataSourceListener getDataSourceListener() {
		return this;
	}

	@Override
	public String getUrl() {
		// The channel list is cacheable, and getCacheExpiration keeps it for 7200000 ms, which is
		// two hours.
		return Api.getChannelURI();
	}

	@Override
	public boolean isCacheable() {
		return true;
	}

	@Override
	public long getCacheExpiration() {
		return 7200000L;
	}

	@Override
	public String getProcessorKey() {
		return "xcore:channel:array:processor";
	}

	@Override
	public String getDataSourceKey() {
		return "xcore:httpdatasource";
	}

	@Override
	public void hideProgress() {

	}

	@Override
	public CursorModel.CursorModelCreator getCursorModelCreator() {
		return CursorModel.CursorModelCreator.DEFAULT;
	}

	@Override
	public LoaderManager getSupportLoaderManager() {
		return getLoaderManager();
	}

	@Override
	public String getSelection() {
		return null;
	}

	@Override
	public String[] getSelectionArgs() {
		return null;
	}

	@Override
	public String getOrder() {
		return null;
	}

	@Override
	public Uri getUri() {
		// Wraps the raw SQL from LiveListingsHelper, built with this object as its configuration,
		// into a query URI that is notified on the strip URI. Selection, projection and order are
		// null because the SQL already carries them.
		return ModelContract.getSQLQueryUri(LiveListingsHelper.getSql(false, this), getNotifyUri());
	}

	public static Uri getNotifyUri() {
		return LiveListingsHelper.CHANNEL_STRIP_NOTIFY_URI;
	}

	@Override
	public int getLoaderId() {
		// Loader id used with this fragment's LoaderManager; another loader here must not reuse
		// it.
		return 2;
	}

	@Override
	public String[] getProjection() {
		return null;
	}

	@Override
	public void onCursorLoaderStartLoading() {

	}

	@Override
	public void onCursorLoaderStopLoading() {

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return CursorLoaderFragmentHelper.onCreateLoader(this, this, id, args);
	}

	/**
	 * Pushes the args only once after startNewChannel found no program id, and only when the
	 * parent is the live container; the flag is then cleared.
	 */
	public void updateTitleCard(Bundle args) {
		Fragment fragment = getParentFragment();
		if (fragment != null && fragment instanceof LivePlayerContainerFragment) {
			LivePlayerContainerFragment playerContainerFragment = (LivePlayerContainerFragment) fragment;
			if (listingUpdatePending) {
				playerContainerFragment.updateCurrentListing(args);
				listingUpdatePending = false;
			}

		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Cleared even for an empty result, which returns early and keeps the adapter the strip
		// already has.
		updating = false;
		if (CursorUtils.isEmpty(data)) {
			return;
		}
		// The strip and the ears get the same cursor and the same initially selected channel id
		// from the arguments.
		channelStrip.setAdapter(data, getExtraChannelId(), createOnAdapterGetViewListener());
		ears.setCursor(data, getExtraChannelId());
		// Calling showControls again restarts the progress redraw for the new data.
		if (areControlsVisible()) {
			showControls(false);
		}
	}

	/**
	 * Set by startNewChannel when the current listing has no program id, and cleared by
	 * updateTitleCard after it pushes the listing.
	 */
	private boolean listingUpdatePending;

	public ChannelStripControl.OnAdapterGetViewListener createOnAdapterGetViewListener() {
		return new ChannelStripControl.OnAdapterGetViewListener() {
			@Override
			public void onAdapterGetView(RecyclerView.Adapter adapter, int position, View view) {
				refreshInfo();
			}
		};
	}

	@Override
	public void setUpdating(boolean updating) {
		this.updating =updating;
	}

	@Override
	public boolean isUpdating() {
		return updating;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (channelStrip != null) {
			// Drops the reset cursor from both controls so they stop reading it.
			channelStrip.setAdapter(null, -1, null);
		}
		if (ears != null) {
			ears.setCursor(null, getExtraChannelId());
		}
	}

	@Override
	public void updateLangProvider(ILanguageProvider iLanguageProvider) {
		// A new language provider resets the progress bar and restarts its redraw.
		if (mProgressBar != null) {
			mProgressBar.reset();
		}
		mHandler.post(controlsRunnable);
		// The language UI is set up only with the feature flag and the view; the button shows only
		// when the options report they can be shown.
		if (VersionUtils.isVideoLanguageSelectionEnabled() && languageOptions != null) {
			languageOptions.setLangProvider(iLanguageProvider);
			if (languageOptionsButton != null) {
				if (languageOptions != null && languageOptions.canShows()) {
					languageOptionsButton.setVisibility(View.VISIBLE);
				} else {
					languageOptionsButton.setVisibility(View.GONE);
				}
			}
			// Finds the player fragment in the parent's child manager under player_container and
			// connects its track-selection callback to the options view.
			Fragment fr = getParentFragment();
			if (fr !=null) {
                FragmentManager fm = fr.getChildFragmentManager();
                if (fm != null) {
                    fr = fm.findFragmentById(R.id.player_container);
                    if (fr != null && fr instanceof BasePlayerFragment) {
                        languageOptions.setSelectTrackCallback(((BasePlayerFragment)fr).getSelectTrackCallback());
                    }
                }
            }
		}
	}

	/**
	 * Reposts itself every 60 s until onStop removes it.
	 */
	private final Runnable mPeriodicUpdater = new Runnable() {

		@Override
		public void run() {
			if (channelStrip != null) {
				channelStrip.updateTitles();
			}
			mHandler.postDelayed(this, 60000L);
		}
	};

	/**
	 * Shared by the title updater, the progress redraw loop and the posts from startNewChannel,
	 * onResume and showControls.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable controlsRunnable = new Runnable() {

        @Override
        public void run() {
			// Removing first merges overlapping posts from several callers into a single
			// one-second chain.
			mHandler.removeCallbacks(this);
			if (!areControlsVisible() || mProgressBar == null) {
				return;
            }
			// keeps the progress refreshed while the controls are on screen
			mProgressBar.invalidate();
			mHandler.postDelayed(this, TIMER_UPDATE);
        }

	};

	/**
	 * The language button opens the options over the controls, or closes them when open.
	 */
	private void showOrHideOptionsMenu() {
		if (languageOptions.isVisible()) {
			languageOptions.hideView();
		} else {
			languageOptions.showView();
		}
	}

	/**
	 * Keeps the button's selected state and the play/pause enablement in step with the language
	 * menu.
	 */
	private LanguageOptionsView$VisibilityCallback visibilityCallback = new LanguageOptionsView$VisibilityCallback() {
		@Override
		public void showView() {
			onLanguageOptionsVisibilityChanged(true);
		}

		@Override
		public void hideView() {
			onLanguageOptionsVisibilityChanged(false);
		}

		private void onLanguageOptionsVisibilityChanged(boolean isVisible) {
			languageOptionsButton.setSelected(isVisible);
            setIsPausable(!isVisible);
		}
	};

}
