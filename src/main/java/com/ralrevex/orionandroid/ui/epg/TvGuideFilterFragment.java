/*
 * Drives the TV guide's filter bar: a date picker, a grid/list toggle, a debounced channel search
 * box and a more-options popup. Date, view-type and search changes go to the first responder that
 * implements ITvGuideFilterClickListener, and a date change is also sent as a local broadcast. The
 * chosen date is kept in selectedDate and the search text in channelFilterTitle, and the host
 * reads both back when it rebuilds its content. onViewCreated looks up and wires the toggle, the
 * picker callback, the search box and the more-options button, so it must run before any of them
 * is usable.
 */
package com.ralrevex.orionandroid.ui.epg;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.base.HznToggleButton;
import com.ralrevex.horizon.ui.base.PickerButton;
import com.ralrevex.horizon.ui.listeners.SimpleTextWatcher;
import com.ralrevex.horizon.ui.search.HznSearchView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.extensions.CalendarKt;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.network.util.DateUtil;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.ui.base.popup.HznPopupStreamView;
import com.ralrevex.orionandroid.ui.epg.base.BaseEpgFragment;
import com.ralrevex.orionandroid.ui.epg.base.EpgRecyclerFragment;
import com.ralrevex.orionandroid.ui.watchtv.WatchTvFilterFragment;
import com.ralrevex.orionandroid.utils.ProfileSubscriptionUtils;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;
import com.ralrevex.ui.base.popup.HznPopupMenu;

import java.util.Calendar;
import java.util.Date;

import kotlin.Lazy;

import org.apache.commons.lang3.time.internal.FastDateFormat;
import org.koin.java.KoinJavaComponent;

public class TvGuideFilterFragment extends WatchTvFilterFragment implements IOnTvGuideViewTypeChangeListener, TvGuideDateFilter.IPickerFilterChanged {
    private PickerButton datePicker;
    private HznToggleButton tvGuideToggle;
    private FastDateFormat dateFormat;
    private String channelFilterTitle;
    /**
     * Used only to debounce search text. The no-argument constructor binds it to the looper of the
     * thread that builds the fragment.
     */
    private final Handler handler = new Handler();
    /**
     * Millis of the chosen day, or null until a date is picked or onUpdateDate succeeds.
     * getCurrentDate falls back to today while it is null.
     */
    Long selectedDate;
    private View moreOptionsButton;
    /**
     * Computed once in onViewCreated and returned by isRalriTecAvailable, so it does not follow
     * later changes to login or config state.
     */
    private boolean ralriTecEnabled;
    private final Lazy<IActiveTeltaRelHolder> activeTeltaRelHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);

    /**
     * Stays null when the layout has no date picker, so callers null-check it.
     */
    TvGuideDateFilter dateFilter;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_tv_guide_filter;
    }

    /**
     * In the listener set by initToggleButton, a checked toggle means the list view, so a true
     * argument here asks for the list. TvGuideGridFragment passes true through its host to open
     * the list at a channel.
     */
    @Override
    public void onTvGuideViewTypeChanged(boolean isGridEnabled) {
        tvGuideToggle.setChecked(isGridEnabled);
    }

    @Override
    public void onViewCreated(View view) {
        final HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // All three conditions must hold. For example, a logged-in user in VP limited mode gets
        // false.
        ralriTecEnabled = horizonConfig.isLoggedIn() && horizonConfig.isRalriTecAvailable() && !horizonConfig.isVPLimitedMode();
        if (view != null) {
            PickerButton dropdown = view.findViewById(R.id.media_group_picker_date);
            if (dropdown != null) {
                // The filter reports back through onFilterSelected, because this fragment is
                // passed as its IPickerFilterChanged.
                dateFilter = new TvGuideDateFilter(getContext(), this, dropdown);
                dropdown.setOnClickListener(v -> dateFilter.showDatePicker());
            }
        }
        // Each init method returns at once on a null view.
        initToggleButton(view);
        initMoreOptionsButton(view);
        initChannelFilter(view);
    }

    @Override
    public void onDrawerOpened() {
        // Closes any open popup before the drawer covers it, lets the date filter react, and then
        // runs the parent handling.
        if (mHznPopupMenu != null) {
            mHznPopupMenu.dismiss();
        }

        if (dateFilter != null) {
            dateFilter.onDrawerOpened();
        }
        super.onDrawerOpened();
    }

    @Override
    public void onFilterSelected(Date selectedDate) {
        // Normalizes the picked date: if it is the current server day, the exact server time is
        // kept; any other day is moved to midnight. With the server at 14:30 on day 100, picking
        // day 100 yields 14:30 that day, while picking day 102 yields 00:00:00 on day 102.
        final Calendar calendar = DateUtil.getCalendar();
        calendar.setTimeInMillis(IServerTime.Impl.get().getServerTime());
        final int currentDate = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(selectedDate);
        if (calendar.get(Calendar.DAY_OF_YEAR) == currentDate) {
            calendar.setTimeInMillis(IServerTime.Impl.get().getServerTime());
        } else {
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        }

        this.selectedDate = calendar.getTimeInMillis();

        // Notifies three ways, in this order: a local broadcast with the millis under
        // extra_new_date, the host's onDateChanged, and then onUpdateDate to relabel the picker.
        Intent intent = new Intent("action_date_changed");
        intent.putExtra("extra_new_date", this.selectedDate);
        LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(intent);
        ITvGuideFilterClickListener tvGuideFilterClickListener = findFirstResponderFor(ITvGuideFilterClickListener.class);
        if (tvGuideFilterClickListener != null) {
            tvGuideFilterClickListener.onDateChanged(this.selectedDate);
        }
        onUpdateDate(this.selectedDate);
    }

    public Long getCurrentDate() {
        // Before any date is chosen, this returns the start of today by server time without
        // storing it, so hosts always get a value.
        if (selectedDate != null) {
            return selectedDate;
        }
        Calendar calendar = DateUtil.getCalendar();
        calendar.setTimeInMillis(IServerTime.Impl.get().getServerTime());
        CalendarKt.resetToStartOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public String getCurrentChannelFilterTitle() {
        return channelFilterTitle;
    }

    public String getFilterCurrentDate() {
        // datePicker is only assigned inside onUpdateDate, so this returns null until a date label
        // has been shown once.
        if (datePicker == null) {
            return null;
        }
        return datePicker.getText().toString();
    }

    public void onUpdateDate(long date) {
        FragmentActivity activity = getActivity();
        View view = getView();
        // When the fragment is detached or has no view, nothing changes, and selectedDate is not
        // stored either.
        if (activity == null || view == null) {
            return;
        }
        datePicker = view.findViewById(R.id.media_group_picker_date);
        if (datePicker == null) {
            return;
        }
        // Built lazily on first use and reused for later labels.
        if (dateFormat == null) {
            dateFormat = TimeFormatUtils.getBaseFullDayAndMonthFormat();
        }
        // A non-empty common label from DateHelper takes priority; otherwise the date is formatted
        // with the full day-and-month pattern.
        String commonDate = DateHelper.getCommonDate(activity, date);
        if (StringUtil.isEmpty(commonDate)) {
            datePicker.setText(dateFormat.format(date));
        } else {
            datePicker.setText(commonDate);
        }
        this.selectedDate = date;
    }

    protected void initChannelFilter(View view) {
        if (view == null) {
            return;
        }
        HznSearchView hznSearchView = view.findViewById(R.id.tv_guide_search_view);
        hznSearchView.setOnTextChangeListener(new SimpleTextWatcher() {

            private int previousLength;

            @Override
            public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // Remembered so afterTextChanged can tell a deletion from no change.
                previousLength = s.length();
            }

            @Override
            public final void afterTextChanged(final Editable editable) {
                if (editable != null) {
                    // Any non-empty text, or a shrink from non-empty text, schedules an update.
                    // For example, clearing "abc" gives length 0, which is below 3, so the empty
                    // title is still sent; text that stays empty sends nothing.
                    if (editable.length() > 0 || (editable.length() < previousLength && previousLength > 0)) {
                        // Cancels the pending update so only the last edit within 500 ms is
                        // delivered. Typing "n", "ne" and "new" quickly yields a single call with
                        // "new".
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the editable when the delay ends, so the stored title is
                                // the text at that moment.
                                channelFilterTitle = editable.toString();
                                onChannelFilterTitleChanged(channelFilterTitle);
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    protected void initToggleButton(View view) {
        if (view == null) {
            return;
        }
        tvGuideToggle = view.findViewById(R.id.toggle_tv_guide);
        // Checked maps to the list view and unchecked to the grid view. The change is dropped when
        // no ITvGuideFilterClickListener responder is found.
        tvGuideToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ITvGuideFilterClickListener listener = findFirstResponderFor(ITvGuideFilterClickListener.class);
            if (listener == null) {
                return;
            }
            listener.onViewTypeChanged(isChecked ? ITvGuideFilterClickListener.VIEW_TYPE_LIST : ITvGuideFilterClickListener.VIEW_TYPE_GRID);
        });
        // Starts the toggle checked when list is the remembered default view.
        if (!PreferenceUtils.isGridDefault()) {
            tvGuideToggle.setCheckedState(true, false);
        }
        // Clicks anywhere on the container are forwarded to the toggle.
        view.findViewById(R.id.epg_toggle_container).setOnClickListener(container -> tvGuideToggle.performClick());
    }


    @Override
    public boolean isRalriTecAvailable() {
        return ralriTecEnabled;
    }

    @Override
    public boolean hasFavoriteChannels() {
        // Returns true when either the recycler responder or the base EPG responder reports
        // favorites. The popup uses this flag to enable its favorites-related action.
        EpgRecyclerFragment fragment = findFirstResponderFor(EpgRecyclerFragment.class);
        BaseEpgFragment fragment2 = findFirstResponderFor(BaseEpgFragment.class);
        return (fragment != null && fragment.hasFavoriteChannels())
                || (fragment2 != null && fragment2.hasFavoriteChannels());
    }

    protected void initMoreOptionsButton(View view) {
        if (view == null) {
            return;
        }
        moreOptionsButton = view.findViewById(R.id.more_options_button);
        moreOptionsButton.setVisibility(View.VISIBLE);
        moreOptionsButton.setOnClickListener(new TvGuideFilterFragment.MoreOptionClickListener());
    }

    /**
     * Forwards the debounced search text. It is also called with an empty string when the box is
     * cleared.
     */
    protected void onChannelFilterTitleChanged(String channelFilterTitle) {
        ITvGuideFilterClickListener listener = findFirstResponderFor(ITvGuideFilterClickListener.class);
        if (listener != null) {
            listener.onChannelFilterChanged(channelFilterTitle);
        }

    }

    @Override
    public View getMoreOptionsButton() {
        return moreOptionsButton;
    }

    /**
     * Callbacks from this filter bar to its host, which is TvGuideFragment.
     */
    public interface ITvGuideFilterClickListener {
        int VIEW_TYPE_GRID = 0;
        int VIEW_TYPE_LIST = 1;

        void onViewTypeChanged(int viewType);

        void onChannelFilterChanged(String channelFilterTitle);

        void onDateChanged(long newDate);

        /**
         * In TvGuideFragment this only relabels the picker and stores the date; it sends no
         * broadcast and no onDateChanged.
         */
        void onUpdateDate(long newDate);
    }

    /**
     * An inner class, so it can read the outer fragment's activity, flags and holder. It builds a
     * fresh popup on each click.
     */
    public class MoreOptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            HznPopupStreamView streamableViewPopupMenu = new HznPopupStreamView(activity);
            // The popup is seeded with the stored streamable state and the current subscription
            // state.
            streamableViewPopupMenu.setStreamingState(PreferenceUtils.isStreamableApplied());
            streamableViewPopupMenu.setSubscriptionApplied(ProfileSubscriptionUtils.isSubscriptionApplied(activeTeltaRelHolder.getValue()));
            // The flags enable actions by login, RalriTec availability, a non-shared profile and
            // the presence of favorites.
            streamableViewPopupMenu.initPopupActions(1, HorizonConfig.getInstance().isLoggedIn(), isRalriTecAvailable(), !isSharedProfileSelected(), hasFavoriteChannels());

            mPopupMenu = new HznPopupMenu(activity, streamableViewPopupMenu);
            mPopupMenu.showAtLocationWithGravity(v, 0);
            // Item clicks are routed to a new HznPopupStreamFilterClickListener.
            streamableViewPopupMenu.setOnStreamItemsClickListener(new HznPopupStreamFilterClickListener());
        }
    }
}
