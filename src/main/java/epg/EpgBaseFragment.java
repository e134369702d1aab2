/*
 * Shared base for the EPG screens. It loads a ChannelSource through createDataSource, and
 * onLoadSucceeded passes it to applyChannelData. applyChannelData filters the channels with
 * getFilteredChannels, then either queues onChannelsLoaded on the FutureApplyQueue or calls
 * onNoResults. The guide's time lives in selectedTime, selectedDay and currentCalendar:
 * onDateSelected and setSelectedTime move them, and syncCalendarDay seeks a live player to the
 * start of the day. selectedChannelPosition is kept in both the arguments and the saved state
 * under "extra_channel_selected_position". Lifecycle callbacks come in pairs that must stay
 * matched: onStart with onStop, and onResume with onPause.
 */
package epg;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.format.DateTimeFormatting;
import app.playback.PlaybackStarter;
import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.query.util.StringUtils;
import app.shared.SharedHolder;
import app.task.CancellableTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.watchtv2.WatchTvViewModel2;
import app.channellist.ChannelSource;
import app.companion.model.CompanionController;
import app.data.repository.ContentRepository;
import app.recording2.RecordingUtils;
import app.media.model.TitleCardArguments;
import app.permission.PermissionChecker;
import app.playback10.PlaybackCallback;
import app.playback10.PlayerControl;
import app.remote3.TvPushCallback;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.tvguide.Refreshable;
import app.tvguide.ScheduleListener;
import app.ui.BaseDataFragment;
import app.epg2.EpgItem;
import epg2.BaseEpgAdapter;
import epg2.ChannelCall;
import futures.FutureApplyQueue;
import playback.PlayerParams;
import recording.state.RecordingStateController;
import time.ClockService;
import ui.dialog.DialogController;
import util2.DateUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.model.shoothsliding.FutureApply;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import functional.c_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import androidx.lifecycle.ViewModelProvider;

public abstract class EpgBaseFragment extends BaseDataFragment implements ScheduleListener, RecordingStateController.StateListener, Refreshable {
    /**
     * Epoch millis the guide is centred on; seeded from epgViewModel.timestamp in onViewCreated
     * and changed through setSelectedTime.
     */
    public Long selectedTime;
    public boolean focusLogo;
    /**
     * Scratch calendar shared by setSelectedTime and syncCalendarDay; each call overwrites it, so
     * never hold its value across calls.
     */
    public Calendar currentCalendar = Calendar.getInstance();
    /**
     * Stays null until the first setSelectedTime call; syncCalendarDay writes into it, so it must
     * be created before any day sync.
     */
    public Calendar selectedDay;
    public ChannelSource channelSource;
    public WatchTvViewModel2 epgViewModel;
    /**
     * -1 means no channel chosen; applyChannelData only looks for a preselected channel id while
     * this is negative.
     */
    public int selectedChannelPosition = -1;
    public View emptyView2;
    public View mainContent;
    public TextView emptyTitle;
    public TextView emptyBody;
    public View topTooltip;
    public View bottomTooltip;
    /**
     * Soft input mode captured in onStart and restored in onStop.
     */
    public int originalSoftInputMode;
    /**
     * Text filter for getFilteredChannels; null or empty disables the search step.
     */
    public String searchQuery;

    /**
     * Go by the declared type rather than the field name: for example, featureToggles holds the
     * ClockService used for "now" and day checks, and appConfig holds the ContentRepository that
     * loads channels. Each one is read through getValue() where it is used.
     */
    public final c_2<ProfileManager> accountProvider = lh0.b_2.B(ProfileManager.class, null, null, 6);
    public final c_2<AccountCapabilities> authProvider = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final c_2<PlayerControl> timeShiftStore = lh0.b_2.B(PlayerControl.class, null, null, 6);
    public final c_2<PlaybackCallback> timeShiftEvents = lh0.b_2.B(PlaybackCallback.class, null, null, 6);
    public final c_2<CompanionController> reminderStore = lh0.b_2.B(CompanionController.class, null, null, 6);
    public final c_2<DialogController> favoriteStore = lh0.b_2.B(DialogController.class, null, null, 6);
    public final c_2<TvPushCallback> eventBus = lh0.b_2.B(TvPushCallback.class, null, null, 6);
    public final c_2<PermissionChecker> networkMonitor = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final c_2<RecordingStateController> recordingStore = lh0.b_2.B(RecordingStateController.class, null, null, 6);
    public final c_2<ClockService> featureToggles = lh0.b_2.B(ClockService.class, null, null, 6);
    public final c_2<FutureApplyQueue> rightsStore = lh0.b_2.B(FutureApplyQueue.class, null, null, 6);
    public final c_2<ContentRepository> appConfig = lh0.b_2.B(ContentRepository.class, null, null, 6);

    public final c_2<SettingsStore> analytics = lh0.b_2.B(SettingsStore.class, null, null, 6);
    public final c_2<DateTimeFormatting> stationRepository = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
    /**
     * The same instance is added in onStart and removed in onStop, so the removal matches the
     * registration.
     */
    public final ProfileManager.ProfileListener accountListener = new StateListener();


    /**
     * Receives the filtered list once the queued FutureApply runs; applyChannelData never calls it
     * with an empty list, because that case goes to onNoResults.
     */
    public abstract void onChannelsLoaded(List<ChannelItem> result);


    /**
     * Installs an empty Bundle up front, so the position writes in refresh4 and
     * onSaveInstanceState have a target even when the host supplies no arguments.
     */
    public EpgBaseFragment(int res) {
        super(res);
        setArguments(new Bundle());
    }

    @Override
    public void showLoadingAndEmpty() {
        mainContent.setVisibility(View.VISIBLE);
        emptyView2.setVisibility(View.GONE);
    }


    @Override
    public void onLoadSucceeded(View view, Object value) {
        // The cast relies on the load result being the ChannelSource produced by the task from
        // createDataSource.
        applyChannelData((ChannelSource) value);
    }

    @Override
    public CancellableTask<ChannelSource> createDataSource(Context context) {
        // Always requests the "Default" channel source from the ContentRepository.
        return appConfig.getValue().getContentDetails("Default");
    }

    @Override
    public void refresh4() {
        // Uses the same key as onSaveInstanceState, so onViewCreated reads the position back when
        // the view is rebuilt.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt("extra_channel_selected_position", selectedChannelPosition);
        }

    }

    /**
     * Linear scan for the first station with this id; returns -1 when none matches. channelId must
     * be non-null, because equals is called on it.
     */
    public final int indexOfChannel(List<ChannelItem> stations, String channelId) {
        for (int i = 0; i < stations.size(); i++) {
            ChannelItem station = stations.get(i);
            if (channelId.equals(station.getStationId())) {
                return i;
            }
        }
        return -1;
    }

    public List<ChannelItem> getFilteredChannels() {
        // Three filter stages run in order: text search, then streamable-only, then the saved
        // station selection. Each stage narrows the result of the previous one.
        boolean onlyStreamable = epgViewModel.isStreamable();

        boolean savedSelection = epgViewModel.hasSavedSelection();
        List<ChannelItem> baseStations = (channelSource != null) ? channelSource.getChannels() : new ArrayList<>();
        // Without a loaded source there is nothing to filter, so an empty list comes back.
        if (channelSource == null) {
            return new ArrayList<>();
        }
        List<String> stationIds = channelSource.getStationIds();

        String query = searchQuery;
        List<ChannelItem> matched = new ArrayList<>();
        List<ChannelItem> channels = matched;
        // A channel passes the search if its title pattern matches the whole query, or if the
        // matcher hit the end of the query (the pattern could still complete it), or if the title
        // contains the query ignoring case.
        if (StringUtils.isNotEmpty(query) && query.length() >= 1) {
            for (ChannelItem item : baseStations) {
                Matcher matcher = item.getChannelTitleSearchPattern().matcher(query);
                if (matcher.matches() || matcher.hitEnd() || CommonExtensionsKt.containsIgnoreCase(item.getChannelTitle(), query)) {
                    matched.add(item);
                }
            }
        } else {
            matched.addAll(baseStations);
        }
        // Keeps only channels the user is entitled to, or ones streamed through an external app.
        if (onlyStreamable) {
            List<ChannelItem> streamable = new ArrayList<>();
            for (ChannelItem item : matched) {
                if (item.isEntitled() || item.isStreamedViaExternalApp()) {
                    streamable.add(item);
                }
            }
            channels = streamable;
        }
        // Applies the saved station list. For a non-shared profile, stationIds also sets the
        // order. For example, stationIds [B, A] and channels [A, B, C] give [B, A], and C is
        // dropped.
        if (savedSelection) {
            TeltaRel2 profile = accountProvider.getValue().getActiveProfile();
            if (profile != null && !profile.isSharedProfile) {
                if (!CommonExtensionsKt.isNullOrEmpty(channels) && !CommonExtensionsKt.isNullOrEmpty(stationIds)) {
                    Map<String, ChannelItem> byServiceId = new HashMap<>();
                    List<ChannelItem> ordered = new ArrayList<>();
                    for (ChannelItem item : channels) {
                        if (stationIds.contains(item.getStationServiceId())) {
                            byServiceId.put(item.getStationServiceId(), item);
                        }
                    }
                    Iterator<String> iterator = stationIds.iterator();
                    while (iterator.hasNext()) {
                        ChannelItem item = byServiceId.get(iterator.next());
                        if (item != null) {
                            ordered.add(item);
                        }
                    }
                    channels = ordered;
                } else {
                    // With no channels or no saved ids, a non-shared profile ends up with nothing.
                    channels = Collections.emptyList();
                }
            } else {
                // Copies the list so the reordering pass below can clear and refill it.
                channels = new ArrayList<>(channels);
            }
            // order the channels as in the saved station list
            Map<String, ChannelItem> byServiceId = new HashMap<>();
            for (ChannelItem item : channels) {
                byServiceId.put(item.getStationServiceId(), item);
            }
            // Refills in stationIds order from the map. Channels whose service id is not listed
            // are dropped, and for a duplicate service id the last channel seen wins.
            channels.clear();
            for (String stationId : stationIds) {
                ChannelItem item = byServiceId.get(stationId);
                if (item != null) {
                    channels.add(item);
                }
            }
        }
        return channels;
    }

    public boolean canWatch(EpgItem item, ChannelItem station, boolean channelEntitled, boolean streamable) {
        // Every condition must hold: streamable, the channel entitled, the session purchased, a
        // non-adult item, and an entitled station.
        return streamable && channelEntitled && SessionState.getInstance().isPurchased() && !item.isAdult && station.isEntitled();
    }


    /**
     * Does nothing unless the player is live. Otherwise it moves selectedDay to eventTime, passes
     * currentCalendar through clearTimeOfDay and seeks the player to that value.
     */
    public final void syncCalendarDay(Long eventTime) {
        PlayerControl timeShiftStore = this.timeShiftStore.getValue();
        if (!timeShiftStore.isLive()) {
            return;
        }
        selectedDay.setTimeInMillis(eventTime);
        currentCalendar.setTimeInMillis(eventTime);
        CommonExtensionsKt.clearTimeOfDay(currentCalendar);
        timeShiftStore.seekTo(currentCalendar.getTimeInMillis());
    }

    @Override
    public void scheduleRecording(Long l, int i, int i2) {
        // Forwards to the subclass's cancelRecording with the time and the code; the third
        // argument is not used.
        cancelRecording(l, i);
    }

    public void onDateSelected(Date selectedDate) {
        // Chooses the time to centre on. For today it uses the clock's last sync time. For another
        // day it uses 20:00 of that day in the server calendar; only the hour is set, so minutes
        // and seconds keep those of selectedDate.
        long nowTime = featureToggles.getValue().getLastSyncTime();
        boolean today = DateUtils.isSameDay(selectedDate.getTime(), featureToggles.getValue());
        long center;
        if (today) {
            center = nowTime;
        } else {
            Calendar calendar = DateUtils.getServerCalendar(this.featureToggles.getValue());
            calendar.setTimeInMillis(selectedDate.getTime());
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            center = calendar.getTimeInMillis();
        }
        setSelectedTime(center);
        // Tooltip code: 0 (hide both) when the centre is today, 2 when it lies in the past, and 1
        // when it lies in the future.
        if (DateUtils.isSameDay(selectedTime, featureToggles.getValue())) {
            updateTooltips(0);
        } else if (nowTime > selectedTime) {
            updateTooltips(2);
        } else {
            updateTooltips(1);
        }
        // Runs after setSelectedTime, so selectedDay already exists when syncCalendarDay writes
        // into it.
        syncCalendarDay(selectedDate.getTime());
    }

    public void applyChannelData(ChannelSource f) {
        channelSource = f;
        hideContentView();

        // The view model receives the full station id list before filtering.
        epgViewModel.setChannels(f.getStationIds());
        final List<ChannelItem> filtered = getFilteredChannels();
        if (!filtered.isEmpty()) {

            // A preselected channel id from the arguments is only used while no position has been
            // chosen.
            if (selectedChannelPosition < 0) {
                String channelIdToPreselect;
                Bundle args = this.getArguments();
                if (args != null) {
                    channelIdToPreselect = args.getString("PRESELECT_CHANNEL_ID");
                } else {
                    channelIdToPreselect = null;
                }

                if (!StringUtils.isEmptyValue(channelIdToPreselect)) {
                    int i = indexOfChannel(filtered, channelIdToPreselect);
                    if (i != -1) {
                        selectedChannelPosition = i;
                    } else {
                        // The channel exists but the current filters hide it. The code stores its
                        // index in the unfiltered list, sets the view model's enabled state to
                        // false and returns without queuing onChannelsLoaded.
                        i = indexOfChannel(f.getChannels(), channelIdToPreselect);
                        if (i != -1) {
                            selectedChannelPosition = i;
                            epgViewModel.setEnabledState(false);
                            return;
                        }
                    }
                }
            }

            // Delivery goes through the FutureApply queue; the final filtered list is captured for
            // the callback.
            rightsStore.getValue().enqueue(new FutureApply(f) {
                @Override
                public void smoothUpdate(Object value) {
                    onChannelsLoaded(filtered);
                }
            });
        } else {
            onNoResults();
        }


    }

    @Override
    public void onDvrStateChanged() {
        // Sends "UPDATE_RECORDINGS" through the TvPushCallback whenever the DVR state changes.
        eventBus.getValue().removeFromWatchlist("UPDATE_RECORDINGS");
    }

    @Override
    public abstract void cancelRecording(Long timestampship, int scheduleId);

    public void setSelectedTime(Long selectedTime) {
        this.selectedTime = selectedTime;

        // The first call only creates selectedDay. Later calls sync the day only when the
        // day-of-year differs, e.g. Mar 3 to Mar 4. DAY_OF_YEAR ignores the year.
        if (selectedDay == null) {
            selectedDay = Calendar.getInstance();
            selectedDay.setTimeInMillis(this.selectedTime);
        } else {
            currentCalendar.setTimeInMillis(selectedTime);
            if (selectedDay.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                syncCalendarDay(this.selectedTime);
            }
        }
    }

    public void openTitleCard(Activity activity, EpgItem epgItem, String origin) {
        // A null item or an empty placeholder that is not airing now opens nothing.
        if (epgItem == null) {
            return;
        }
        long startTime = epgItem.startTime;
        long endTime = epgItem.endTime;
        String stationId = epgItem.stationId;

        boolean isEmpty = epgItem.isEmpty;
        boolean isLive = featureToggles.getValue().isWithin(startTime, endTime);
        if (isEmpty && !isLive) {
            return;
        }

        // The reporting detail is just the origin for live items. For other items it is
        // origin/title/formatted start, joined with "/", skipping empty parts.
        if (isLive) {
            SharedHolder.sharedInstance.detail = origin;
        } else {
            SharedHolder.sharedInstance.detail = StringUtils.joinNonEmpty("/", true,
                    origin,
                    epgItem.title,
                    stationRepository.getValue().createFormat(activity.getString(R.string.DATEFORMAT_REPORTING)).format(epgItem.startTime));
        }
        final String listingId = epgItem.listingId;
        // Passes listingId, stationId and startTime through the RecordingUtils builders to start
        // the title card.
        TitleCardActivity.start(activity, RecordingUtils.withDuration(
                RecordingUtils.withProgramTitle(
                        RecordingUtils.withTitleField(new TitleCardArguments(), listingId),
                        stationId),
                startTime));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so fragments of the same activity share this view model.
        epgViewModel = new ViewModelProvider(getActivity()).get(WatchTvViewModel2.class);
        if (savedInstanceState != null) {
            // Restores the position saved in onSaveInstanceState; -1 when it is absent.
            selectedChannelPosition = savedInstanceState.getInt("extra_channel_selected_position", -1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes every pending channel call held by the adapter. The adapter is null if the
        // subclass never built one.
        BaseEpgAdapter adapter = getEpgAdapter();
        if (adapter == null) {
            return;
        }
        for (Map.Entry<Integer, ChannelCall> channelCallEntry : adapter.channelCalls.calls
                .entrySet()) {
            ChannelCall tuple = channelCallEntry.getValue();
            tuple.call.unsubscribeAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the recording listener is only managed while isParentalLocked
        // holds.
        if (networkMonitor.getValue().isParentalLocked()) {
            recordingStore.getValue().removeListener(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (networkMonitor.getValue().isParentalLocked()) {
            recordingStore.getValue().addListener(this);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the position to both the arguments and outState, so it survives both view
        // recreation and process restore.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt("extra_channel_selected_position", selectedChannelPosition);
        }
        outState.putInt("extra_channel_selected_position", selectedChannelPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        timeShiftEvents.getValue().onFailed();
        final Activity activity = getActivity();
        Window window = activity.getWindow();
        // Saves the current soft input mode before forcing ADJUST_RESIZE; onStop puts it back.
        originalSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        accountProvider.getValue().addListener(accountListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
        accountProvider.getValue().removeListener(accountListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();

        SessionState instance = SessionState.getInstance();
        // Calls refreshRalriTec only for a purchased session where isRalriTecActive holds.
        if (instance.isPurchased() && instance.isRalriTecActive()) {
            instance.refreshRalriTec();
        }
        selectedTime = epgViewModel.timestamp;
        // With no arguments, search and selection are reset. When arguments are present,
        // searchQuery keeps its current value.
        if (arguments == null) {
            searchQuery = "";
            selectedChannelPosition = -1;
        } else {
            selectedChannelPosition = arguments.getInt("extra_channel_selected_position", -1);
            focusLogo = arguments.getBoolean("extra_should_focus_logo", false);
        }

        epgViewModel.enabledLiveData.observe(getViewLifecycleOwner(), new ToggleRefreshConsumer(this));
        epgViewModel.streamableLiveData.observe(getViewLifecycleOwner(), new FlagRefreshConsumer(this));
        showContentView();
        emptyView2 = view.findViewById(R.id.watch_tv_empty);
        emptyTitle = view.findViewById(R.id.watch_tv_empty_title);
        emptyBody = view.findViewById(R.id.watch_tv_empty_body);
        mainContent = view.findViewById(R.id.mainEPGContent);
        topTooltip = view.findViewById(R.id.top_tooltip_view);
        bottomTooltip = view.findViewById(R.id.bottom_tooltip_view);
        // The subclass supplies one listener for both tooltip views.
        View.OnClickListener tooltipListener = createItemClickListener();
        topTooltip.setOnClickListener(tooltipListener);
        bottomTooltip.setOnClickListener(tooltipListener);
    }

    public void showEmptyMessage(String filter) {
        final Context context = CursorUtils.getAppContext();
        final Resources resources = context.getResources();

        mainContent.setVisibility(View.GONE);
        emptyView2.setVisibility(View.VISIBLE);
        String title = "";
        String content;
        if (!StringUtils.isEmptyValue(filter)) {
            // With a search filter, the no-results text is formatted around the filter, and the
            // first occurrence of the filter is coloured Moonlight.
            content = String.format(resources.getString(R.string.EPG_SEARCH_NO_RESULTS), filter);
            int i = content.indexOf(filter);
            int end = i + filter.length();
            final SpannableString filterSpannable = new SpannableString(content);
            filterSpannable.setSpan(new ForegroundColorSpan(CommonExtensionsKt.getColorCompat(context, R.color.Moonlight)), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyTitle.setText("");
            emptyBody.setText(filterSpannable);
            return;
        }
        // Without a search filter, a filtered source shows "no channels activated" with no title;
        // otherwise the not-entitled header and body are shown.
        if (channelSource != null && channelSource.isFiltered()) {
            content = resources.getString(R.string.NO_CHANNELS_ACTIVATED);
        } else {
            title = resources.getString(R.string.TITLECARD_NOT_ENTITLED_HEADER);
            content = resources.getString(R.string.TITLECARD_NOT_ENTITLED_BODY);
        }
        emptyBody.setText(content);
        emptyTitle.setText(title);
    }

    public void showItemDetails(EpgItem item) {
        final Activity activity = getActivity();
        final String stationId = item.stationId;
        // Starts playback of the item's station, but only while the activity is alive and the item
        // has a station id.
        if (activity != null && !activity.isFinishing() && stationId != null) {

            PlaybackStarter.startPlaybackWithDefaults(activity, new PlayerParams(
                            authProvider.getValue().getPlaybackAssetType()
                            , false, new ItemDescription(new StationDescription(stationId)), 0), reminderStore.getValue()
                    , favoriteStore.getValue(), analytics.getValue());
        }
    }


    public abstract void onNoResults();

    public abstract View.OnClickListener createItemClickListener();

    public abstract BaseEpgAdapter getEpgAdapter();

    public void updateTooltips(int direction) {
        // Code 2 shows the bottom tooltip, code 1 the top one, and any other value hides both.
        if (direction == 2) {
            bottomTooltip.setVisibility(View.VISIBLE);
            topTooltip.setVisibility(View.GONE);
        } else if (direction == 1) {
            bottomTooltip.setVisibility(View.GONE);
            topTooltip.setVisibility(View.VISIBLE);
        } else {
            topTooltip.setVisibility(View.GONE);
            bottomTooltip.setVisibility(View.GONE);
        }
    }

    /**
     * On any removal or change of profile, auto subtitles are switched on in settings before
     * onDone runs.
     */
    public class StateListener extends EmptyProfileListener {
        @Override
        public void onProfileRemoved(TeltaRel2 oldProfile) {
            analytics.getValue().setAutoSubtitles(true);
            onDone();
        }

        @Override
        public void onProfileChanged(TeltaRel2 parentalProfile) {
            analytics.getValue().setAutoSubtitles(true);
            onDone();
        }
    }
}
