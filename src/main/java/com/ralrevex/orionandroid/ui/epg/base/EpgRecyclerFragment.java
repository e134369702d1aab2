/*
 * Base of the TV guide screens: it loads the channel model, keeps the chosen guide time, the
 * channel filter text and two toggle states, and turns them into the visible channel list through
 * getFilteredChannels, which subclasses call from applyFilters. onViewCreated reads the start
 * time, filter and selected position from the fragment arguments, and onUpdateDate writes the time
 * back so a recreated view resumes on the same date. Listing, recording, reminder, recording-state
 * and profile changes all lead to forceRefresh. Lifecycle callbacks pair each registration: the
 * broadcast receiver spans view creation to view destruction, the profile listener and soft input
 * mode span start to stop, and the recording listener spans resume to pause.
 */
package com.ralrevex.orionandroid.ui.epg.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.componentprovider.bulk.ICacheHelper;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.extensions.CalendarKt;
import com.ralrevex.orionandroid.extensions.CollectionExtension;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.network.util.DateUtil;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.recordings.IRecordingStateCacheManager;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.epg.EpgFragmentRecyclerCallback;
import com.ralrevex.orionandroid.ui.epg.TvGuideDateFilter;
import com.ralrevex.orionandroid.utils.PlayerNavigator;
import com.ralrevex.orionandroid.utils.ProfileSubscriptionUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelsModel;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.viewmodel.tvguidemodel.IEpgModel;
import com.ralrevex.orionandroid.viewmodel.ralritec.EmptyActiveProfileUpdatedListener;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Subclasses supply the more-options button, the search state, the now-button listener and
 * applyFilters; this class calls applyFilters whenever the title filter or a toggle changes.
 */
public abstract class EpgRecyclerFragment extends BaseFragment<IChannelsModel> implements
        IRecordingStateCacheManager.IDvrStateChangeListener, EpgFragmentRecyclerCallback
        , TvGuideDateFilter.IPickerFilterChanged {
    /**
     * Each dependency is resolved through Koin only on its first getValue call.
     */
    private final Lazy<IActiveTeltaRelHolder> mActiveTeltaRelHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
    private final Lazy<ICacheHelper> mCacheHelper = KoinJavaComponent.inject(ICacheHelper.class);
    private final Lazy<IBulkListingManager> mBulkListingManager = KoinJavaComponent.inject(IBulkListingManager.class);
    /**
     * Kept in a field so the same instance goes to subscribe in onStart and to unsubscribe in
     * onStop.
     */
    private final IActiveTeltaRelHolder.IActiveProfileUpdated mProfileUpdatedListener = new ProfileUpdatedListener();
    private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action returns early, so equals is never called on null.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Only the three actions also registered in onViewCreated are handled, and each one
            // triggers a full refresh.
            if (action.equals("ACTION_LISTING_UPDATED") || action.equals("UPDATE_RECORDINGS") || action.equals("ACTION_CHANGED_REMINDER")) {
                forceRefresh();
            }
        }
    };
    private boolean large;
    /**
     * Holds the day last shown; it stays null until the first onUpdateDate call, which only
     * creates it.
     */
    private Calendar selectedCalendar = null;
    /**
     * Scratch calendar reused for day comparisons and for finding the start of a day before
     * caching.
     */
    private Calendar dateCalendar = Calendar.getInstance();
    private View emptyView2;
    private TextView emptyTitle;
    private TextView emptyBody;
    private IChannelsModel channelsModel;
    private BaseEpgFragment.IStreamableEditor streamableEditor;
    private BaseEpgFragment.ISubscriptionEditor subscriptionEditor;
    /**
     * Milliseconds of the guide time being shown; set in onViewCreated and replaced by
     * onUpdateDate.
     */
    private Long currentTime;
    private boolean streamableApplied;
    private boolean subscriptionApplied;
    private String currentChannelFilter;
    private View epgContent, topTooltipView, bottomTooltipView;
    private int savedSoftInputMode;
    /**
     * -1 means no channel is chosen; a non-negative value makes onSuccess skip the CHANNEL_ID
     * lookup.
     */
    protected int mChannelSelectedPosition = -1;
    private boolean ralriTecAvailable;
    private boolean sharedProfileSelected;
    private boolean hasFavorites;

    /**
     * Starting with an empty Bundle keeps getArguments non-null, so onUpdateDate has somewhere to
     * store the date.
     */
    public EpgRecyclerFragment() {
        setArguments(new Bundle());
    }

    public abstract View getMoreOptionsButton();

    public abstract boolean isSearchExpanded();

    public boolean isRalriTecAvailable() {
        return ralriTecAvailable;
    }

    /**
     * A non-live item opens a title card only when it is not empty, while a live slot opens even
     * if empty. For a live item the reporting title is the plain title; otherwise it is the title,
     * the item title and the formatted start time joined by slashes.
     */
    protected void openTvGuideTitleCard(Activity activity, IEpgModel.IEpgItem epgItem, String title) {
        if (epgItem == null) {
            return;
        }
        Long startTime = epgItem.getStartTime();
        Long endTime = epgItem.getEndTime();
        String stationId = epgItem.getStationId();
        boolean isEmpty = epgItem.isEmpty();
        boolean isLive = TimeRangeCheckerKt.isLive(startTime, endTime);

        if (isEmpty && !isLive) {
            return;
        }

        CurrentPage currentPage = CurrentPage.get();
        if (isLive) {
            currentPage.setContentTitle(title);
        } else {
            currentPage.setContentTitle(StringUtil.join("/", true, title, epgItem.getTitle(), TimeFormatUtils.createBaseDateFormat(activity,
                    activity.getString(R.string.DATEFORMAT_REPORTING)).format(epgItem.getStartTime())));
        }
        String itemId = epgItem.getIdAsString();
        // The title card is keyed by listing id, station id and start time.
        TitleCardActivity.start(activity, TitleCardArguments.builder()
                .setListingId(itemId)
                .setStationId(stationId)
                .setStartTime(startTime)
                .build());
    }

    protected void startPlayer(IEpgModel.IEpgItem iEpgItem) {
        Activity activity = getActivity();
        // Playback needs an attached activity that is not finishing and an item with a station id;
        // otherwise the call does nothing.
        if (activity != null && !activity.isFinishing() && iEpgItem.getStationId() != null) {
            PlayerParams params = PlayerParams.builder().setId(iEpgItem.getStationId())
                    .setType(0)
                    .build();
            PlayerNavigator.startPlayback(activity, params);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        long now = IServerTime.Impl.get().getServerTime();
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // Profile features count as available only when logged in, enabled in config and not in
        // limited mode.
        ralriTecAvailable = horizonConfig.isLoggedIn() && horizonConfig.isRalriTecAvailable()
                && !horizonConfig.isVPLimitedMode();
        large = horizonConfig.isLarge();
        // Without arguments the guide opens at server time with no filter; with arguments, a saved
        // date is normalised by resolveStartTime and missing keys fall back to the same defaults.
        if (arguments == null) {
            currentTime = resolveStartTime(now, now);
            currentChannelFilter = "";
            mChannelSelectedPosition = -1;
        } else {
            currentTime = resolveStartTime(arguments.getLong("extra_new_date", now), now);
            currentChannelFilter = arguments.getString("extra_channel_filter_title", "");
            mChannelSelectedPosition = arguments
                    .getInt("extra_channel_selected_position", -1);
        }

        // Toggle states come from stored preferences, the subscription one through the active
        // profile holder.
        streamableApplied = PreferenceUtils.isStreamableApplied();
        subscriptionApplied = ProfileSubscriptionUtils.isSubscriptionApplied(mActiveTeltaRelHolder.getValue());

        showProgressView();

        emptyView2 = view.findViewById(R.id.watch_tv_empty);
        emptyTitle = (TextView) view.findViewById(R.id.watch_tv_empty_title);
        emptyBody = (TextView) view.findViewById(R.id.watch_tv_empty_body);

        IntentFilter intentFilter = new IntentFilter("ACTION_LISTING_UPDATED");
        intentFilter.addAction("UPDATE_RECORDINGS");
        intentFilter.addAction("ACTION_CHANGED_REMINDER");

        // Registered here and unregistered in onDestroyView, so refresh broadcasts only reach a
        // fragment that has a view.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateReceiver, intentFilter);
        epgContent = view.findViewById(R.id.mainEPGContent);
        topTooltipView = view.findViewById(R.id.top_tooltip_view);
        bottomTooltipView = view.findViewById(R.id.bottom_tooltip_view);
        // One listener serves both tooltips, which lead back to the current time.
        View.OnClickListener mOnNowBtnClick = createOnNowClickListener();
        topTooltipView.setOnClickListener(mOnNowBtnClick);
        bottomTooltipView.setOnClickListener(mOnNowBtnClick);
    }

    /**
     * Records whether favourites exist and clears subscriptionApplied when they don't, so
     * getFilteredChannels won't apply the profile filter without favourites. The shared-profile
     * flag is refreshed only when the button exists, the feature is available and favourites
     * exist. On non-large screens the button is hidden while search is expanded.
     */
    public void handleVPMoreOptionsButton(IChannelsModel channelsModel) {
        final View moreOptionsBtn = getMoreOptionsButton();
        List<String> favoriteChannels = channelsModel.getFavoriteChannels();
        hasFavorites = favoriteChannels != null && !favoriteChannels.isEmpty();
        subscriptionApplied = subscriptionApplied && hasFavorites;
        if (moreOptionsBtn == null || !ralriTecAvailable || !hasFavorites) {
            return;
        }
        sharedProfileSelected = mActiveTeltaRelHolder.getValue().getActiveProfileModel() != null
                && mActiveTeltaRelHolder.getValue().getActiveProfileModel().isSharedProfile();
        moreOptionsBtn.setVisibility(!large && isSearchExpanded() ? View.GONE : View.VISIBLE);
    }

    public boolean isSharedProfileSelected() {
        return sharedProfileSelected;
    }

    public boolean hasFavoriteChannels() {
        return hasFavorites;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateReceiver);
    }

    @Override
    protected void onSuccess(View pV, IChannelsModel pModel) {
        // Keeps the model for later filtering and for the empty-state text.
        channelsModel = pModel;
        hideProgressView();
        if (isRalriTecAvailable()) {
            handleVPMoreOptionsButton(pModel);
        }

        // A restored position wins over the CHANNEL_ID argument.
        if (mChannelSelectedPosition >= 0) {
            return;
        }

        Bundle arguments = getArguments();
        String selectedChannelIndex = arguments != null ? arguments
                .getString("CHANNEL_ID") : null;

        List<IChannelItem> channels = pModel.getChannels();

        // The first channel whose station id equals CHANNEL_ID is selected by index; if it matches
        // the third channel, onChannelChanged(2) runs. With no match the selection stays as it is.
        if (selectedChannelIndex != null && !channels.isEmpty()) {
            for (int i = 0; i < channels.size(); i++) {
                IChannelItem item = channels.get(i);
                if (selectedChannelIndex.equals(item.getStationId())) {
                    onChannelChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void hideEmptyView() {
        setViewsVisibility(View.VISIBLE, View.GONE);
    }

    @Override
    public ICall<IChannelsModel> getCall(Context pContext) {
        // Both branches request the same model named Default, so the result does not depend on the
        // context.
        return pContext == null ? IViewModelFactory.Impl.get().getChannelsModel("Default") : IViewModelFactory.Impl.get().getChannelsModel("Default");
    }

    private void setViewsVisibility(int epgVisibility, int emptyVisibility) {
        epgContent.setVisibility(epgVisibility);
        emptyView2.setVisibility(emptyVisibility);
    }

    /**
     * A date on the current day maps to the given now value. Any other day keeps its date, minutes
     * and seconds but moves the hour to 19, so 08:15 on another day becomes 19:15 on that day.
     */
    private static long resolveStartTime(long currentDate, long nowDate) {
        if (DateUtil.isToday(currentDate)) {
            return nowDate;
        }

        Calendar calendar = DateUtil.getCalendar();
        calendar.setTimeInMillis(currentDate);
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
        mCacheHelper.getValue().preCacheRecordings();
        Window window = getActivity().getWindow();
        // The current mode is saved before resize is forced so onStop can put back whatever the
        // activity used.
        savedSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mActiveTeltaRelHolder.getValue().subscribe(mProfileUpdatedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding here and removing in onPause both depend on the same recordings permission check.
        if (IPermissionManager.Impl.get().hasPermissions("recordings")) {
            IRecordingStateCacheManager.Impl_2.get().addRecordindStateChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (IPermissionManager.Impl.get().hasPermissions("recordings")) {
            IRecordingStateCacheManager.Impl_2.get().removeRecordindStateChangedListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
        mActiveTeltaRelHolder.getValue().unsubscribe(mProfileUpdatedListener);
    }

    @Override
    public void onDvrStateChanged() {
        forceRefresh();
    }

    protected void showEmptyView(String keyword) {
        Context context = ContextHolder.get();
        Resources resources = context.getResources();
        setViewsVisibility(View.GONE, View.VISIBLE);
        // With a keyword, the no-results message is shown with the keyword coloured and the title
        // cleared; without one, the text depends on whether any channel is entitled.
        if (!StringUtil.isEmpty(keyword)) {
            String filtered = String.format(resources.getString(R.string.EPG_SEARCH_NO_RESULTS), keyword);
            // indexOf finds the first occurrence in the formatted message, and the span covers
            // keyword.length() characters from there.
            int filteredPosition = filtered.indexOf(keyword);
            int color = ContextCompat.getColor(context, R.color.Moonlight);
            Spannable spanString = new SpannableString(filtered);

            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spanString.setSpan(span, filteredPosition, filteredPosition + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyTitle.setText("");
            emptyBody.setText(spanString);
        } else {
            String title;
            String body;
            // Reads channelsModel, which is set only in onSuccess.
            if (channelsModel.hasEntitledChannels()) {
                title = "";
                body = resources.getString(R.string.NO_CHANNELS_ACTIVATED);
            } else {
                title = resources.getString(R.string.TITLECARD_NOT_ENTITLED_HEADER);
                body = resources.getString(R.string.TITLECARD_NOT_ENTITLED_BODY);
            }
            emptyBody.setText(body);
            emptyTitle.setText(title);
        }
    }

    public String getCurrentChannelFilter() {
        return currentChannelFilter;
    }

    public int getChannelSelectedPosition() {
        return mChannelSelectedPosition;
    }

    /**
     * Stores the new text and then re-filters through the subclass.
     */
    public void onChannelFilterChanged(String pChannelFilterTitle) {
        currentChannelFilter = pChannelFilterTitle;
        applyFilters();
    }

    protected abstract void applyFilters();

    /**
     * The base class only stores the index; subclasses may override to move the list as well.
     */
    protected void onChannelChanged(int selectedPosition) {
        mChannelSelectedPosition = selectedPosition;
    }

    protected abstract View.OnClickListener createOnNowClickListener();

    public IChannelsModel getViewModel() {
        return channelsModel;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public boolean getStreamableState() {
        return streamableApplied;
    }

    public boolean getSubscriptionState() {
        return subscriptionApplied;
    }

    /**
     * Keeps, in input order, channels that are entitled or streamed through an external app.
     */
    protected List<IChannelItem> getStreamableChannels(Iterable<IChannelItem> pViewModel) {
        List<IChannelItem> streamableChannels = new ArrayList<>();
        for (IChannelItem channelItem : pViewModel) {
            if (channelItem.isEntitled() || channelItem.isStreamedViaExternalApp()) {
                streamableChannels.add(channelItem);
            }
        }
        return streamableChannels;
    }

    /**
     * Returns a copy of all channels when there is no active profile or it is shared, and an empty
     * list when either input is empty. Otherwise channels are indexed by station service id and
     * emitted in favourite order, so favourites [B, A] over channels [A, B, C] give [B, A]. Ids
     * with no matching channel are skipped, and a repeated favourite id adds its channel twice.
     */
    private List<IChannelItem> filterChannelsByProfile(Collection<IChannelItem> allChannels,
                                                               Collection<String> favoriteChannelIds) {
        IRalriTecModel currentProfile = mActiveTeltaRelHolder.getValue()
                .getActiveProfileModel();
        if (currentProfile == null || currentProfile.isSharedProfile()) {
            return new ArrayList<>(allChannels);
        }
        if (CollectionExtension.isEmpty(allChannels) || CollectionExtension.isEmpty(favoriteChannelIds)) {
            return Collections.emptyList();
        }

        Map<String, IChannelItem> idsOfChannelsToDisplay = new HashMap<>();
        List<IChannelItem> channelsForProfile = new ArrayList<>();

        for (IChannelItem channelItem : allChannels) {
            if (favoriteChannelIds.contains(channelItem.getStationServiceId())) {
                idsOfChannelsToDisplay.put(channelItem.getStationServiceId(), channelItem);
            }
        }

        for (String channelId : favoriteChannelIds) {
            IChannelItem channelItem = idsOfChannelsToDisplay.get(channelId);
            if (channelItem != null) {
                channelsForProfile.add(channelItem);
            }
        }

        return channelsForProfile;
    }

    @Override
    public void onFilterSelected(Date date) {
        long now = IServerTime.Impl.get().getServerTime();
        onUpdateDate(resolveStartTime(date.getTime(), now));
        Long currentTime = getCurrentTime();
        if (DateUtil.isToday(currentTime)) {
            setTooltipVisibility(0);
        } else if (now > currentTime) {
            setTooltipVisibility(2);
        } else {
            setTooltipVisibility(1);
        }
        cacheListingsForDate(date.getTime());
    }

    private IBulkListingManager getBulkListingManager() {
        return mBulkListingManager.getValue();
    }

    /**
     * Acts only while the bulk manager is caching: it moves selectedCalendar to the date and
     * inserts that day's midnight in milliseconds. On the paths here, onUpdateDate has already
     * created selectedCalendar.
     */
    private void cacheListingsForDate(Long date) {
        IBulkListingManager bulkListingManager = getBulkListingManager();
        if (bulkListingManager.isCaching()) {
            selectedCalendar.setTimeInMillis(date);
            dateCalendar.setTimeInMillis(date);
            CalendarKt.resetToStartOfDay(dateCalendar);
            bulkListingManager.insert(dateCalendar.getTimeInMillis());
        }
    }

    /**
     * The time is saved into the arguments so a recreated view resumes on it. The first call only
     * creates selectedCalendar; later calls compare day-of-year values and cache only when the day
     * changes, so going from 23:30 to 00:30 the next day caches, while a move within one day does
     * not.
     */
    public void onUpdateDate(Long newEpgDate) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putLong("extra_new_date", newEpgDate);
        }
        currentTime = newEpgDate;
        if (selectedCalendar == null) {
            selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTimeInMillis(currentTime);
            return;
        }
        dateCalendar.setTimeInMillis(currentTime);

        int newDay = CalendarKt.dayOfTheYear(dateCalendar);
        int oldDay = CalendarKt.dayOfTheYear(selectedCalendar);
        if (oldDay != newDay) { //if day changed
            cacheListingsForDate(currentTime);
        }
    }

    @Override
    public void onUpdateDate(Long newEpgDate, int channelId) {
        onUpdateDate(newEpgDate);
    }

    @Override
    public void onUpdateDate(Long newEpgDate, int channelId, int position) {
        onUpdateDate(newEpgDate, channelId);
    }

    /**
     * Created once and reused. Setting the flag stores the preference, updates the field and then
     * re-filters, so getStreamableState already shows the new value when applyFilters runs.
     */
    public BaseEpgFragment.IStreamableEditor getStreamableEditor() {
        if (streamableEditor == null) {
            streamableEditor = new BaseEpgFragment.IStreamableEditor() {
                @Override
                public void setStreamableApplied(boolean isApplied) {
                    PreferenceUtils.setIsStreamableApplied(isApplied);
                    streamableApplied = isApplied;
                    applyFilters();
                }
            };
        }
        return streamableEditor;
    }

    /**
     * Same pattern as the streamable editor, with the flag stored through the active profile
     * holder.
     */
    public BaseEpgFragment.ISubscriptionEditor getSubscriptionEditor() {
        if (subscriptionEditor == null) {
            subscriptionEditor = new BaseEpgFragment.ISubscriptionEditor() {
                @Override
                public void setSubscriptionApplied(boolean isApplied) {
                    ProfileSubscriptionUtils.setSubscriptionApplied(mActiveTeltaRelHolder.getValue(), isApplied);
                    subscriptionApplied = isApplied;
                    applyFilters();
                }
            };
        }
        return subscriptionEditor;
    }

    /**
     * Filters in order: title text, then streamable channels, then profile favourites. With no
     * model loaded it works on empty lists and returns an empty list.
     */
    final List<IChannelItem> getFilteredChannels() {
        boolean streamableApplied = getStreamableState();
        boolean subscriptionApplied = getSubscriptionState();
        List<IChannelItem> channels = getViewModel() != null ? getViewModel().getChannels() : new ArrayList<>();
        List<String> favoriteChannels = getViewModel() != null ? getViewModel().getFavoriteChannels() : new ArrayList<>();
        List<IChannelItem> filteredChannels = filterChannelsByTitle(channels);
        if (streamableApplied) {
            filteredChannels = getStreamableChannels(filteredChannels);
        }
        if (subscriptionApplied) {
            filteredChannels = filterChannelsByProfile(filteredChannels, favoriteChannels);
            // Channels are keyed by station service id before rebuilding; when two channels share
            // an id, the later one wins.
            Map<String, IChannelItem> channelsMap = new HashMap<>();
            for (IChannelItem channelItem : filteredChannels) {
                channelsMap.put(channelItem.getStationServiceId(), channelItem);
            }
            // The list is reused as output once its entries are held in the map.
            filteredChannels.clear();
            //restore order of favorite channels
            for (String favoriteChannelId : favoriteChannels) {
                IChannelItem channelItem = channelsMap.get(favoriteChannelId);
                if (channelItem != null) {
                    filteredChannels.add(channelItem);
                }
            }
        }
        return filteredChannels;
    }

    /**
     * Matches the filter as a case-insensitive substring of the channel title; an empty filter
     * returns a copy of all channels, so the caller always gets a new list.
     */
    private List<IChannelItem> filterChannelsByTitle(List<IChannelItem> pViewModel) {
        String currentChannelFilter = getCurrentChannelFilter();
        List<IChannelItem> filteredChannelsList = new ArrayList<>();
        if (StringUtil.isNotEmpty(currentChannelFilter) && currentChannelFilter.length() > 0) {
            for (IChannelItem channelItem : pViewModel) {
                if (StringUtil.containsIgnoreCase(channelItem.getChannelTitle(), currentChannelFilter)) {
                    filteredChannelsList.add(channelItem);
                }
            }
        } else {
            filteredChannelsList.addAll(pViewModel);
        }
        return filteredChannelsList;
    }

    // 0 hides both tooltips, 1 shows the top one, 2 shows the bottom one
    final void setTooltipVisibility(int tooltipState) {
        if (tooltipState == 2) { //NOW is below the top
            bottomTooltipView.setVisibility(View.VISIBLE);
            topTooltipView.setVisibility(View.GONE);
        } else if (tooltipState == 1) { //NOW is above
            bottomTooltipView.setVisibility(View.GONE);
            topTooltipView.setVisibility(View.VISIBLE);
        } else {
            topTooltipView.setVisibility(View.GONE);
            bottomTooltipView.setVisibility(View.GONE);
        }
    }

    /**
     * Playable only when all four hold: streamable filter on, logged in, item not adult and
     * channel entitled.
     */
    static boolean isItemPlayable(IEpgModel.IEpgItem epgItem, IChannelItem channelItem, boolean streamableApplied) {
        return streamableApplied && HorizonConfig.getInstance().isLoggedIn()
                && !epgItem.isAdult() && channelItem.isEntitled();
    }

    /**
     * Both a profile switch and deletion of the active profile rebuild the guide through
     * forceRefresh.
     */
    private final class ProfileUpdatedListener extends EmptyActiveProfileUpdatedListener {
        @Override
        public void onProfileChanged(IRalriTecModel iRalriTecModel) {
            forceRefresh();
        }

        @Override
        public void onActiveProfileDeleted(IRalriTecModel pIRalriTecModel) {
            forceRefresh();
        }
    }
}
