/*
 * A panel for a recordings list that switches between a default mode and an edit mode. In default
 * mode it shows a Recorded/Planned status picker, a sort picker when the large-screen flag is set,
 * a more-options menu with a playable-only toggle, and a storage-usage line. In edit mode it shows
 * a selection-count title and the main action. The current status and sort live in selectedState
 * and selectedSort and are reported through FilterChangeListener. The setters below use views,
 * lists and menus that findAndInitViews creates, so they rely on it having run first.
 */
package com.ralrevex.orionandroid.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.legacy.widget.Space;

import com.ralrevex.horizon.ui.popup.v1.HznPopupListView;
import com.ralrevex.horizon.ui.popup.v2.recording.RecordingPlayablePopupView;
import com.ralrevex.horizon.ui.savedActionPanel.SelectedItemsFormatter;
import com.ralrevex.horizon.ui.savedActionPanel.ShowAvailableSpacePanel;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.utils.UiUtil;
import app.callefen.ActionPanelListener;
import app.dvr.ndvr.SortOrder;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;
import com.ralrevex.ui.base.popup.HznPopupMenu;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecordingActionPanel extends ShowAvailableSpacePanel {

    private List<Pair<RecordingState, String>> statusItems;
    /**
     * Both sort lists are built only when the large-screen flag is set; the recorded list offers
     * newest, oldest and A-Z, the date list offers ascending, descending and A-Z.
     */
    private List<Pair<SortOrder, String>> recordedSortItems;
    private List<Pair<SortOrder, String>> dateSortItems;
    private TextView mainActionView;
    private TextView statusFilterView;
    private TextView sortFilterView;
    private Space pickerTitleSpace;
    private Space spaceBeforeText;
    private Space spaceAfterText;
    private TextView showSpaceTextView;
    private HznPopupListView<RecordingState> statusList;
    private HznPopupListView<SortOrder> sortList;
    private HznPopupMenu statusMenu;
    private HznPopupMenu sortMenu;
    private SelectedItemsFormatter selectedItemsFormatter;
    private View moreOptionsButton;
    private HznPopupMenu moreOptionsMenu;
    /**
     * Both selections stay null until selectSortStatusItem runs.
     */
    private RecordingState selectedState;
    private SortOrder selectedSort;
    private FilterChangeListener filterChangeListener;
    private TextView titleView;
    /**
     * These two flags are kept so that switchToDefaultMode can reapply them after edit mode has
     * hidden the views.
     */
    private boolean filterAndSortVisible;
    private boolean moreOptionsVisible;
    private String percentUsedFormat;
    private SortOptionClickListener sortClickListener;
    private ActionPanelListener actionPanelListener;

    public RecordingActionPanel(Context context) {
        super(context);
    }

    public RecordingActionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordingActionPanel(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Outside edit mode the count is ignored; inside it, the title shows the formatted count and
     * the main action is enabled only for a positive count, so 0 selected disables it.
     */
    @Override
    public void setItemSelectedCount(int selectedCount) {
        if (isPanelInEditMode()) {
            titleView.setText(selectedItemsFormatter.format(selectedCount));
            mainActionView.setEnabled(selectedCount > 0);
        }
    }

    @Override
    public void findAndInitViews() {
        super.findAndInitViews();
        final Context context = getContext();
        Resources res = context.getResources();

        String selectSelector = res.getString(R.string.SAVED_CONTENT_SELECT_RECORDINGS);
        String oneSelectSelector = res.getString(R.string.SAVED_CONTENT_ONE_RECORDING_SELECTED);
        String fewSelectSelector = res.getString(R.string.SAVED_CONTENT_FEW_RECORDINGS_SELECTED);
        // The formatter receives three recording-selection strings and picks the text for a given
        // count.
        selectedItemsFormatter = new SelectedItemsFormatter(selectSelector, oneSelectSelector, fewSelectSelector);
        percentUsedFormat = res.getString(R.string.SAVED_CONTENT_PERCENT_USED_STORAGE);

        pickerTitleSpace = (Space) findViewById(R.id.panel_picker_title_space);
        spaceBeforeText = (Space) findViewById(R.id.space_before_saved_panel_text_view);
        spaceAfterText = (Space) findViewById(R.id.space_after_saved_panel_text_view);
        showSpaceTextView = (TextView) findViewById(R.id.saved_panel_show_space_text_view);
        statusFilterView = (TextView) findViewById(R.id.recording_panel_status_filter);
        titleView = (TextView) findViewById(R.id.saved_panel_title);
        mainActionView = (TextView) findViewById(R.id.saved_panel_main_action);
        // In edit mode the main action deletes the selection (setItemSelectedCount enables it). In
        // default mode it opens edit mode when the listener allows selection; that this same view
        // opens it is a guess, since the panel has no other button for it.
        mainActionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener attached, main-action clicks do nothing in either mode.
                if (actionPanelListener == null) {
                    return;
                }
                if (isPanelInEditMode()) {
                    actionPanelListener.onDeleteClicked(v);
                } else if (actionPanelListener.isSelectionEnabled()) {
                    switchToEditMode();
                    actionPanelListener.onSelectionChanged(true);
                }
            }
        });

        sortFilterView = (TextView) findViewById(R.id.recording_panel_sort_filter);
        statusFilterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is shown before the current status is highlighted; getStatusIndex falls
                // back to the first item when nothing matches.
                statusMenu.show(statusFilterView);
                statusList.setSelected(getStatusIndex(selectedState));
            }
        });

        res = context.getResources();
        statusItems = new ArrayList<Pair<RecordingState, String>>();
        statusItems.add(new Pair<>(RecordingState.RECORDED,
                res.getString(R.string.METADATA_RECORD_RECORDED)));
        statusItems.add(new Pair<>(RecordingState.PLANNED,
                res.getString(R.string.RECORDING_FILTER_PLANNED)));
        statusList = new HznPopupListView<>(context);
        // The status list starts with index 0, the Recorded entry, highlighted.
        statusList.setItems(statusItems, 0);
        statusList.setOnItemClickListener(new StatusItemClickListener());
        statusMenu = new HznPopupMenu(context, statusList);

        // Without the large-screen flag, no sort menu, sort list or sort listener is created here.
        if (res.getBoolean(R.bool.IS_LARGE)) {
            sortFilterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortMenu.show(sortFilterView);
                    // Position of the current sort in whichever list holds it, first item otherwise
                    int i = 0;
                    // Example: OLDEST is found at 1 in the recorded list. DATE_DESCENDING runs off
                    // the end of it (i becomes 3), so the date list is searched and gives 1. A
                    // null or unlisted sort ends at 0.
                    for (; i < recordedSortItems.size(); i++) {
                        if (recordedSortItems.get(i).first == selectedSort) {
                            break;
                        }
                    }

                    if (i == recordedSortItems.size()) {
                        for (i = 0; i < dateSortItems.size(); i++) {
                            if (dateSortItems.get(i).first == selectedSort) {
                                break;
                            }
                        }
                        if (i == dateSortItems.size()) {
                            i = 0;
                        }
                    }
                    sortList.setSelected(i);
                }
            });
            recordedSortItems = new ArrayList<>();
            dateSortItems = new ArrayList<>();
            // One shared A-Z pair is placed last in both lists, so A-Z keeps index 2 whichever
            // list is active.
            Pair<SortOrder, String> aZSort = new Pair<>(
                    SortOrder.A_Z, res.getString(R.string.RECORDING_SORT_A_Z));
            recordedSortItems.add(new Pair(SortOrder.NEWEST,
                    res.getString(R.string.RECORDING_SORT_NEWEST)));
            recordedSortItems.add(new Pair(SortOrder.OLDEST,
                    res.getString(R.string.RECORDING_SORT_OLDEST)));
            recordedSortItems.add(aZSort);
            dateSortItems
                    .add(new Pair(SortOrder.DATE_ASCENDING,
                            res.getString(R.string.RECORDING_SORT_DATE_ASCENDING)));
            dateSortItems
                    .add(new Pair(SortOrder.DATE_DESCENDING,
                            res.getString(R.string.RECORDING_SORT_DATE_DESCENDING)));
            dateSortItems.add(aZSort);
            sortList = new HznPopupListView<>(context);
            sortMenu = new HznPopupMenu(context, sortList);
            // The listener is only created here; selectSortStatusItem attaches it each time it
            // swaps the sort list's items.
            sortClickListener = new SortOptionClickListener();
        }

        moreOptionsButton = findViewById(R.id.more_options_button);
        moreOptionsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptionsMenu.show(v);
            }
        });

        RecordingPlayablePopupView recordingPlayableView = new RecordingPlayablePopupView(context);
        // The toggle starts from the stored playable-only preference, and its changes go to
        // PlayableOnlyListener.
        recordingPlayableView.setPlayableOnlyState(PreferenceUtils.isShowOnlyPlayableApplied());
        recordingPlayableView.setPlayableOnlyCheckListener(new PlayableOnlyListener());
        moreOptionsMenu = new HznPopupMenu(context, recordingPlayableView);
    }

    /**
     * Filter and more-options visibility are restored from the remembered flags. Only when filters
     * are on is the title hidden and the spacers shown; otherwise the title is left as it was.
     */
    @Override
    public void switchToDefaultMode() {
        super.switchToDefaultMode();
        setFilterViewsVisible(filterAndSortVisible);
        if (filterAndSortVisible) {
            setTitleVisible(false);
            setSpacesVisible(true);
        }
        setMoreOptionsVisible(moreOptionsVisible);
    }

    /**
     * INVISIBLE keeps the sort view's layout space, unlike the GONE used elsewhere;
     * setFilterViewsVisible later overwrites this state.
     */
    public void disableSorting() {
        if (sortFilterView != null) {
            sortFilterView.setVisibility(View.INVISIBLE);
        }
    }

    public void enableSorting() {
        if (sortFilterView != null) {
            sortFilterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In edit mode the filters and more-options button are hidden. With filters on, the title and
     * no spacers take their place; with filters off, only the picker title space is made visible.
     */
    @Override
    public void switchToEditMode() {
        super.switchToEditMode();
        setFilterViewsVisible(false);
        setMoreOptionsVisible(false);
        if (filterAndSortVisible) {
            setTitleVisible(true);
            setSpacesVisible(false);
        } else {
            UiUtil.setVisibility(pickerTitleSpace, View.VISIBLE);
        }
    }

    public void setAmountUsedStorage(final int percents) {
        // The percentage is clamped to 0..125 before formatting: -5 shows 0, 140 shows 125, 80
        // stays 80. setTextOrHide is given the formatted string.
        int checkedPercentage = Math.min(Math.max(0, percents), 125);
        String formattedPercent = StringUtil.format(percentUsedFormat, checkedPercentage);
        UiUtil.setTextOrHide(showSpaceTextView, formattedPercent);
    }

    public void setActionPanelListener(ActionPanelListener actionPanelListener) {
        this.actionPanelListener = actionPanelListener;
    }

    public void setStatusFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    /**
     * Sets both selections, then updates the two labels and the sort list's content. BY_DEFAULT
     * resolves to NEWEST for RECORDED and to DATE_ASCENDING for any other state, such as PLANNED.
     */
    public void selectSortStatusItem(RecordingState recordingState, SortOrder recordingSortOption) {
        selectedState = recordingState;
        if (recordingSortOption == SortOrder.BY_DEFAULT) {
            if (selectedState == RecordingState.RECORDED) {
                selectedSort = SortOrder.NEWEST;
            } else {
                selectedSort = SortOrder.DATE_ASCENDING;
            }
        } else {
            selectedSort = recordingSortOption;
        }

        // The label comes from getStatusIndex, so an unlisted state shows the Recorded label while
        // selectedState still holds the passed value.
        int index = getStatusIndex(recordingState);
        String statusName = statusItems.get(index).second;
        statusFilterView.setText(statusName);
        if (sortFilterView != null) {
            // The label stays empty if the sort is in neither list; the recorded list is searched
            // first.
            String sortName = "";
            boolean found = false;
            for (int i = 0; i < recordedSortItems.size(); i++) {
                Pair<SortOrder, String> item = recordedSortItems.get(i);
                if (item.first == selectedSort) {
                    sortName = item.second;
                    found = true;
                    break;
                }
            }
            if (!found) {
                for (int i = 0; i < dateSortItems.size(); i++) {
                    Pair<SortOrder, String> item = dateSortItems.get(i);
                    if (item.first == selectedSort) {
                        sortName = item.second;
                        break;
                    }
                }
            }
            sortFilterView.setText(sortName);
            // A status change swaps in the matching list and highlights index 0, not the current
            // sort; the sort click handler highlights the real position when the menu opens.
            if (selectedState == RecordingState.RECORDED) {
                sortList.setItems(recordedSortItems, 0);
            } else {
                sortList.setItems(dateSortItems, 0);
            }
            sortList.setOnItemClickListener(sortClickListener);
        }
    }

    /**
     * A null state or sort is dropped here instead of being stored as the selection.
     */
    public void processSelectFilterItem(RecordingState recordingState, SortOrder recordingSortOption) {
        if (recordingState == null || recordingSortOption == null) {
            return;
        }
        selectSortStatusItem(recordingState, recordingSortOption);
    }

    /**
     * Returns the first match, or 0 for null or an unlisted state.
     */
    private int getStatusIndex(RecordingState state) {
        int index = 0;
        for (int i = 0; i < statusItems.size(); i++) {
            if (state == statusItems.get(i).first) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The flag is stored for later mode switches and also applied at once: filters and spacers
     * follow it, and the title takes the opposite.
     */
    public void setDisplayFilterAndSort(boolean displayFilterAndSort) {
        this.filterAndSortVisible = displayFilterAndSort;
        setFilterViewsVisible(displayFilterAndSort);
        setSpacesVisible(displayFilterAndSort);
        setTitleVisible(!displayFilterAndSort);
    }

    /**
     * Only stored; the button's visibility changes at the next switchToDefaultMode.
     */
    public void setDisplayMoreOptionsButton(boolean displayMoreOptions) {
        this.moreOptionsVisible = displayMoreOptions;
    }

    private void setSpacesVisible(boolean visible) {
        UiUtil.setVisibility(visible ? View.VISIBLE : View.GONE, spaceBeforeText, spaceAfterText);
    }

    private void setTitleVisible(boolean visible) {
        UiUtil.setVisibility(titleView, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * pickerTitleSpace is shown and hidden together with the filter views here.
     */
    private void setFilterViewsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        statusFilterView.setVisibility(visibility);
        pickerTitleSpace.setVisibility(visibility);
        if (sortFilterView != null) {
            sortFilterView.setVisibility(visibility);
        }
    }

    private void setMoreOptionsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        moreOptionsButton.setVisibility(visibility);
    }

    /**
     * Returns null until a status and sort have been selected.
     */
    public SortOrder getCurrentSelectedRecordingSort() {
        return selectedSort;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_recording_action_panel;
    }

    /**
     * Clicking the already-selected status does nothing and leaves the menu open. A new status
     * resets the sort to that status's default, notifies the listener with the resolved values,
     * then closes the menu.
     */
    final class StatusItemClickListener implements HznPopupOnItemClickListener {
        @Override
        public void onItemClick(Object recordingState, String title) {
            RecordingState state = (RecordingState) recordingState;
            if (selectedState != state) {
                selectSortStatusItem(state, SortOrder.BY_DEFAULT);
                if (filterChangeListener != null) {
                    filterChangeListener.onFilterChanged(selectedState, selectedSort);
                }
                statusMenu.dismiss();
            }
        }
    }

    /**
     * The label is set from the clicked item's title; the sort list is not swapped, because the
     * status is unchanged. Re-clicking the current sort leaves the menu open.
     */
    final class SortOptionClickListener implements HznPopupOnItemClickListener {
        @Override
        public void onItemClick(Object recordingSort, String title) {
            SortOrder sortOption = (SortOrder) recordingSort;
            if (selectedSort != sortOption) {
                sortFilterView.setText(title);
                selectedSort = sortOption;
                if (filterChangeListener != null) {
                    filterChangeListener.onFilterChanged(selectedState, selectedSort);
                }
                sortMenu.dismiss();
            }
        }
    }

    /**
     * Only forwards the toggle; selectedState and selectedSort are not touched.
     */
    final class PlayableOnlyListener implements RecordingPlayablePopupView.IPlayableOnlyListener {
        @Override
        public void onPlayableOnlyStateChanged(boolean playableOnlyState) {
            if (filterChangeListener != null) {
                filterChangeListener.onFilterChanged(playableOnlyState);
            }
        }
    }

    /**
     * One callback carries status and sort changes, the other carries the playable-only toggle.
     */
    public interface FilterChangeListener {
        void onFilterChanged(RecordingState recordingState, SortOrder recordingSortOption);

        void onFilterChanged(boolean isPlayableState);
    }
}
