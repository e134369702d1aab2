/*
 * Filter bar above the TV guide: a date picker button, a list/grid toggle inside a clickable
 * container, a more-options button and a search view, all backed by the activity-scoped
 * WatchTvViewModel2. onCreate obtains the view model before onViewCreated reads it while wiring
 * views. onViewCreated restores toggle, search text and search mode, then subscribes to signals
 * that dismiss the date popup, set the toggle, update the date text and re-check options
 * visibility. Picked dates return through DateSelectionListener, and the options popup writes
 * streaming and enabled state into the view model.
 */
package app.tvguide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.accessibility3.ButtonRoleDelegate;
import app.activity.ActivityAccess;
import app.format.DateFormatter;
import app.format.DateTimeFormatting;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.query.util.StringUtils;
import app.search.SearchTextListener;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.streaming.popup.StreamPopupMenu;
import app.ui.BackOfficeFragment;
import app.util.CommonExtensionsKt;
import app.watchtv2.WatchTvViewModel2;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.base.HznToggleButton;
import com.ralrevex.horizon.ui.search.HznSearchView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.date.DateHolder;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;
import popup2.AnchoredPopup;
import time.ClockService;
import ui.popup.ToggleListener;
import util2.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public class TvGuideFilterFragment extends BackOfficeFragment implements DateFilterPresenter.Listener {
    public static final int DEFAULT_FLAG;
    /**
     * Fetched on the first setSelectedDate call and reused afterwards.
     */
    public DateFormatter dateFormatter;
    /**
     * Set each time the date popup is shown so onDestroyView can dismiss it; null before the first
     * showing.
     */
    public AnchoredPopup dateDialog;
    /**
     * Null until onViewCreated receives a non-null view.
     */
    public DateFilterPresenter datePresenter;
    public PickerButton datePicker;
    public View epgToggleContainer;
    public final ff0.c_2<ActivityAccess> epgSettings;
    public HznToggleButton gridToggle;
    /**
     * Set only when the attached context implements VisibilityListener; it is told false after an
     * options item is clicked.
     */
    public app.ui2.VisibilityListener host;
    public View moreOptionsButton;
    /**
     * A new popup is created on each more-options click; only the latest one is kept and dismissed
     * in onDestroyView.
     */
    public AnchoredPopup optionsDialog;
    public final ff0.c_2<StringCatalog> strings;
    public final ff0.c_2<ClockService> configs;
    public final ff0.c_2<DateTimeFormatting> timezoneProvider;
    public final ff0.c_2<SettingsStore> preferences;
    public HznSearchView searchView;
    /**
     * Last timestamp shown on the date button, written by setSelectedDate and
     * DateSelectionListener.
     */
    public Long selectedDate;
    /**
     * Obtained from the activity's ViewModelProvider, so its state is shared with the activity and
     * outlives this fragment's view.
     */
    public WatchTvViewModel2 viewModel;

    static {
        DEFAULT_FLAG = 0;
    }

    public TvGuideFilterFragment() {
        super(R.layout.fragment_tv_guide_filter);
        this.epgSettings = lh0.b_2.B(ActivityAccess.class, null, null, 6);
        this.strings = lh0.b_2.B(StringCatalog.class, null, null, 6);
        this.configs = lh0.b_2.B(ClockService.class, null, null, 6);
        this.preferences = lh0.b_2.B(SettingsStore.class, null, null, 6);
        this.timezoneProvider = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
    }

    /**
     * Opens the date popup, building the date list on the first call only. The first entry is the
     * last sync time, with seconds and millis cleared, moved back getMaxStreams hours. The last
     * day lies getLimit hours after the sync time, with one entry for each calendar day in
     * between. Later calls only reselect the row for the view model's timestamp.
     */
    private void showDatePicker() {
        DateFilterPresenter dateFilterPresenter = this.datePresenter;
        Long l = this.viewModel.timestamp;
        if (dateFilterPresenter.dateLabels == null) {
            DatesCallback datesCallback = new DatesCallback(dateFilterPresenter, l);
            DateFormatter dateOnlyFormat = dateFilterPresenter.timezoneProvider.getValue().getDateOnlyFormat();
            ArrayList arrayList = new ArrayList();
            Calendar serverCalendar = DateUtils.getServerCalendar(dateFilterPresenter.appConfig.getValue());
            serverCalendar.setTimeInMillis(dateFilterPresenter.appConfig.getValue().getLastSyncTime());
            CommonExtensionsKt.clearSecondsAndMillis(serverCalendar);
            int limit = dateFilterPresenter.settings.getValue().getLimit();
            int maxStreams = dateFilterPresenter.settings.getValue().getMaxStreams();
            // calendar keeps the sync time and becomes the end after adding limit hours;
            // serverCalendar becomes the start, and calendar2 is a copy of the start used for
            // counting.
            Calendar calendar = (Calendar) serverCalendar.clone();
            serverCalendar.add(11, -maxStreams);
            Calendar calendar2 = (Calendar) serverCalendar.clone();
            calendar.add(11, limit);
            // Both ends are cut to midnight, so only whole calendar days are counted.
            CommonExtensionsKt.clearTimeOfDay(calendar2);
            CommonExtensionsKt.clearTimeOfDay(calendar);
            // Count the days between the first and the last selectable date
            int i = 1;
            // Example: a start on Monday and an end on Wednesday take two loop steps, so i = 3;
            // equal days give i = 1.
            while (calendar2.before(calendar)) {
                calendar2.add(5, 1);
                i++;
            }
            // serverCalendar was not cut to midnight, so every entry carries the start's time of
            // day, each one day after the previous.
            arrayList.add(new DateHolder(serverCalendar.getTime(), dateOnlyFormat));
            for (int i2 = 1; i2 < i; i2++) {
                serverCalendar.add(5, 1);
                arrayList.add(new DateHolder(serverCalendar.getTime(), dateOnlyFormat));
            }
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                DateHolder dateHolder = (DateHolder) it.next();
                // Each label is built the same way selectDate builds its label, so later lookups
                // by text can match.
                arrayList2.add(new functional.BroadcastSlot(dateHolder.getDate(), CommonExtensionsKt.capitalizeWords(dateFilterPresenter.formatDate(dateHolder, DateUtils.getRelativeDayLabel(dateFilterPresenter.localization.getValue(), dateFilterPresenter.appConfig.getValue(), dateHolder.getDate().getTime())))));
            }
            // The callback runs synchronously but posts its work to the label view. The menu is
            // therefore filled, and its row selected, only after this method returns and the popup
            // is already showing.
            datesCallback.onResult(arrayList2);
        } else {
            dateFilterPresenter.selectDate(l);
        }
        DateFilterPresenter dateFilterPresenter2 = this.datePresenter;
        // Shown in both branches, anchored to the date button.
        dateFilterPresenter2.dialog.show(dateFilterPresenter2.label);
        this.dateDialog = this.datePresenter.dialog;
    }

    /**
     * Sets the toggle container's spoken description and button-role label from the catalog,
     * chosen by the checked state z.
     */
    public final void updateToggleLabel(boolean z) {
        StringCatalog.CatalogText texts = this.strings.getValue().getTexts();
        this.epgToggleContainer.setContentDescription(texts.getEpgListActiveLabel(z));
        AppUtilsKt.applyAccessibilityDelegate(this.epgToggleContainer, new ButtonRoleDelegate(texts.getEpgSwitchModeLabel(z)));
    }

    @Override
    public void disableAccessibility() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof app.ui2.VisibilityListener) {
            this.host = (app.ui2.VisibilityListener) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so other fragments of the same activity get the same instance.
        this.viewModel = new ViewModelProvider(getActivity()).get(WatchTvViewModel2.class);
    }

    /**
     * Closes the options and date popups so they do not stay open after the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AnchoredPopup anchoredPopup = this.optionsDialog;
        if (anchoredPopup != null) {
            anchoredPopup.popupWindow.dismiss();
        }
        AnchoredPopup anchoredPopup2 = this.dateDialog;
        if (anchoredPopup2 != null) {
            anchoredPopup2.popupWindow.dismiss();
        }
    }

    /**
     * Stores whether the search view is showing so onViewCreated can restore search mode. Skipped
     * if the view model or search view is not yet set.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        WatchTvViewModel2 watchTvViewModel2 = this.viewModel;
        if (watchTvViewModel2 != null) {
            HznSearchView hznSearchView = this.searchView;
            if (hznSearchView != null) {
                watchTvViewModel2.isSearching = hznSearchView.isShowing();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The date picker parts are wired only for a non-null view, and setSelectedDate below
        // needs the datePicker assigned here.
        if (view != null) {
            this.datePicker = (PickerButton) view.findViewById(R.id.media_group_picker_date);
            Context context = getContext();
            this.datePresenter = new DateFilterPresenter(context, this, this.datePicker);
            this.datePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    Callback.onClick_ENTER(view2);
                    try {
                        TvGuideFilterFragment.this.showDatePicker();
                    } finally {
                        Callback.onClick_EXIT();
                    }
                }
            });
            setSelectedDate(this.viewModel.timestamp);
        }
        this.gridToggle = (HznToggleButton) view.findViewById(R.id.toggle_tv_guide);
        this.gridToggle.setOnCheckedChangeListener(new GridToggleListener(this));
        // Reads is_grid, which defaults to whether the EPG screen can open on this context. When
        // is_grid is false the toggle starts checked, matching GridToggleListener, which stores
        // false for checked.
        if (!this.preferences.getValue().getValue("is_grid", Boolean.valueOf(this.epgSettings.getValue().canOpen(view.getContext()))).booleanValue()) {
            this.gridToggle.setCheckedState(true, false);
        }
        this.epgToggleContainer = view.findViewById(R.id.epg_toggle_container);
        this.epgToggleContainer.setOnClickListener(new ToggleClickListener(this));
        // Must run after the restore above so the label matches the restored toggle state.
        updateToggleLabel(this.gridToggle.isChecked());
        StringCatalog.CatalogText texts = this.strings.getValue().getTexts();
        this.moreOptionsButton = view.findViewById(R.id.more_options_button);
        this.moreOptionsButton.setContentDescription(texts.getMoreOptionsLabel());
        AppUtilsKt.applyAccessibilityDelegate(this.moreOptionsButton, new ButtonRoleDelegate(texts.getButtonMenuLabel()));
        // Starts visible; OptionsVisibilityObserver and SearchModeListener may hide it later.
        this.moreOptionsButton.setVisibility(View.VISIBLE);
        this.moreOptionsButton.setOnClickListener(new MoreOptionsClickListener());
        this.searchView = (HznSearchView) view.findViewById(R.id.tv_guide_search_view);
        this.searchView.setOnTextChangeListener(new SearchTextListener(this.viewModel));
        String str = this.viewModel.searchQuery;
        // A non-empty saved query is put back into the search field, and the field gets focus.
        if (!str.isEmpty()) {
            HznSearchView hznSearchView = this.searchView;
            EditText editText = hznSearchView.editText;
            if (editText != null) {
                editText.setText(str);
                hznSearchView.editText.requestFocus();
            }
        }
        // Search-mode callbacks are attached only where the EPG screen cannot open. There, a view
        // model still marked as searching makes the search view run clearAndHide.
        if (!this.epgSettings.getValue().canOpen(view.getContext())) {
            HznSearchView hznSearchView2 = this.searchView;
            hznSearchView2.setOnSearchViewListener(new SearchModeListener(this));
            if (this.viewModel.isSearching) {
                hznSearchView2.clearAndHide();
            }
        }
        // The observers are bound to the view lifecycle, so they stop with the view and are
        // registered again when it is recreated.
        this.viewModel.refreshSignal.observe(getViewLifecycleOwner(), new DismissListener(this));
        this.viewModel.retrySignal.observe(getViewLifecycleOwner(), new ToggleStateListener(this));
        // Timestamps posted by the view model update the date button's text and selectedDate.
        this.viewModel.timestampSignal.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                TvGuideFilterFragment.this.setSelectedDate(((Long) obj).longValue());
            }
        });
        this.viewModel.resetSignal.observe(getViewLifecycleOwner(), new OptionsVisibilityObserver(this));
    }

    /**
     * Shows the relative day label for j when one exists, otherwise j formatted with the date-only
     * formatter. It then rebuilds the spoken description from the shown text and stores j in
     * selectedDate. datePicker must already be set.
     */
    public void setSelectedDate(long j) {
        if (this.dateFormatter == null) {
            this.dateFormatter = this.timezoneProvider.getValue().getDateOnlyFormat();
        }
        String relativeDayLabel = DateUtils.getRelativeDayLabel(this.strings.getValue(), this.configs.getValue(), j);
        StringCatalog.CatalogText texts = this.strings.getValue().getTexts();
        if (StringUtils.isEmptyValue(relativeDayLabel)) {
            this.datePicker.setText(this.dateFormatter.format(j));
        } else {
            this.datePicker.setText(relativeDayLabel);
        }
        PickerButton pickerButton = this.datePicker;
        pickerButton.setContentDescription(texts.pickerContentDescription(pickerButton.getText().toString()));
        AppUtilsKt.applyAccessibilityDelegate(this.datePicker, new ButtonRoleDelegate(texts.getDoubleOpenLabel()));
        this.selectedDate = Long.valueOf(j);
    }

    /**
     * Builds a fresh options menu from the view model's streaming, saved-selection, watch and
     * channel state plus the purchase state. It shows the menu anchored to the clicked view and
     * keeps it in optionsDialog. With no activity it returns without a menu, and the finally block
     * still closes the callback.
     */
    public class MoreOptionsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                androidx.fragment.app.FragmentActivity activity = TvGuideFilterFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                StreamPopupMenu streamPopupMenu = new StreamPopupMenu(activity);
                streamPopupMenu.setStreamingState(TvGuideFilterFragment.this.viewModel.isStreamable());
                streamPopupMenu.setSubscriptionApplied(TvGuideFilterFragment.this.viewModel.hasSavedSelection());
                // The fourth argument is true when no channel is selected.
                streamPopupMenu.handleMenuState(1, SessionState.getInstance().isPurchased(), TvGuideFilterFragment.this.viewModel.canWatchTv(), !TvGuideFilterFragment.this.viewModel.isChannelSelected(), TvGuideFilterFragment.this.viewModel.hasChannels);
                TvGuideFilterFragment.this.optionsDialog = new AnchoredPopup(activity, streamPopupMenu);
                TvGuideFilterFragment.this.optionsDialog.show(view);
                streamPopupMenu.setOnStreamItemsClickListener(new OptionsPanelListener());
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }

    /**
     * Routes options-menu events to the view model; an item click closes the popup and reports
     * false to host when one was found in onAttach.
     */
    public class OptionsPanelListener implements ToggleListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
            TvGuideFilterFragment.this.viewModel.setStreamable(z);
        }

        @Override
        public void onItemClicked(View view) {
            // optionsDialog is assigned before this listener is attached, so it refers to the
            // popup that delivered the click.
            TvGuideFilterFragment.this.optionsDialog.popupWindow.dismiss();
            TvGuideFilterFragment tvGuideFilterFragment = TvGuideFilterFragment.this;
            app.ui2.VisibilityListener visibilityListener = tvGuideFilterFragment.host;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(false);
            }
        }

        @Override
        public void onStateChanged(boolean z) {
            TvGuideFilterFragment.this.viewModel.setEnabledState(z);
        }
    }
}
