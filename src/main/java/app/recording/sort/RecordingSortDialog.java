/*
 * A dialog fragment that lets the user choose a sort order and a playable-only setting for
 * recordings. When its view is created, it reads the current recording state and sort from its
 * arguments and seeds the switch from the player controls. It then fills a popup menu with either
 * the full or the date-only sort options and labels the picker with the sort it shows. Picking a
 * popup item updates sortOrder through SortPickerUpdater, the confirm button hands the state and
 * sortOrder to recordingActions, and onDetach clears both callbacks.
 */
package app.recording.sort;

import app.dvr.ndvr.SortOrder;
import app.dialog.BaseDialogFragment;
import app.dvr.popup.RecordingMappings;
import app.metrics.StringCatalog;
import app.permission.PermissionChecker;
import app.playback9.PlayerControls;
import app.recording.panel.FilterChangeListener;
import app.ui2.RecordingUtilsKt;
import app.util2.AppUtils;
import app.dvr.popup.RecordingPopupClickListener;
import popup2.AnchoredPopup;
import popup4.TypedPopupMenu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import java.util.List;

import kotlin.Lazy;
import functional.BroadcastSlot;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingSortDialog extends BaseDialogFragment {
    public static final int TAG_NONE = 0;
    /**
     * Receives playable-only toggles immediately; it is cleared in onDetach.
     */
    public SortChangeListener listener;
    public RecordingState recordingState;
    /**
     * Receives the confirmed state and sort on apply; it is cleared in onDetach so a detached host
     * is no longer called.
     */
    public FilterChangeListener recordingActions;
    /**
     * Starts as the sort passed in the arguments and is replaced each time an item is picked in
     * the popup; Apply reports whatever value it holds at that moment.
     */
    public SortOrder sortOrder;

    public final int styleRes = R.style.SortDialog;

    public final int layoutRes = R.layout.recording_action_panel_sort_picker_view;
    /**
     * These lazies get their services from the Koin scope through the provider lambdas; the values
     * are read in onDialogViewCreated and by the apply listener.
     */
    public final Lazy catalogProvider = AppUtils.lazy(new RecordingSortDialogAccountProvider(getKoin().I, null, null));
    public final Lazy settingsProvider = AppUtils.lazy(new RecordingSortDialogSettingsProvider(getKoin().I, null, null));
    public String screenName = "RECORDING_FILTER_DIALOG";
    public final Lazy permissionProvider = AppUtils.lazy(new RecordingSortDialogGatewayProvider(getKoin().I, null, null));

    public interface SortChangeListener {
        void onPlayableOnlyChanged(boolean z);
    }

    @Override
    public final int getStyleId() {
        return this.styleRes;
    }

    @Override
    public final String getAnalyticsName() {
        return this.screenName;
    }

    @Override
    public final int getLayoutId() {
        return this.layoutRes;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = getArguments();
        // Without arguments both fields stay null, and a null sort or state takes the -1 branches
        // of the mapping below.
        if (arguments != null) {
            this.recordingState = (RecordingState) arguments.getSerializable("RECORDING_CURRENT_SELECTED_STATE");
            this.sortOrder = (SortOrder) arguments.getSerializable("RECORDING_CURRENT_SELECTED_SORT");
        }
        SwitchCompat playableOnlySwitch = (SwitchCompat) view.findViewById(R.id.view_popup_playable_only_view);
        if (playableOnlySwitch != null) {
            // The switch is seeded before its listener is attached, so this setChecked does not
            // reach the sort change listener.
            playableOnlySwitch.setChecked(((PlayerControls) settingsProvider.getValue()).isPlaying());
            playableOnlySwitch.setOnCheckedChangeListener(new PlayableOnlyCheckListener(this));
        }
        PickerButton pickerButton = (PickerButton) view.findViewById(R.id.recording_panel_sort_filter);
        if (pickerButton != null) {
            StringCatalog.CatalogText catalogText = ((StringCatalog) catalogProvider.getValue()).getCatalogText();
            RecordingState state = this.recordingState;
            SortOrder currentSort = this.sortOrder;
            // The device flag decides which sort options getSortOptions returns; the date options
            // do not depend on it.
            boolean deviceAllowed = ((PermissionChecker) permissionProvider.getValue()).isDeviceAllowed();
            SortPickerUpdater updater = new SortPickerUpdater(pickerButton, catalogText, this);
            Context context = pickerButton.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            List<BroadcastSlot<SortOrder, String>> sortOptions = RecordingUtilsKt.getSortOptions(context, deviceAllowed);
            Context dateContext = pickerButton.getContext();
            Intrinsics.checkNotNullExpressionValue(dateContext, "context");
            List<BroadcastSlot<SortOrder, String>> dateSortOptions = RecordingUtilsKt.getDateSortOptions(dateContext);
            TypedPopupMenu popupMenu = new TypedPopupMenu<>(pickerButton.getContext());
            Context popupContext = pickerButton.getContext();
            Intrinsics.checkNotNullExpressionValue(popupContext, "context");
            AnchoredPopup anchoredPopup = new AnchoredPopup(popupContext, popupMenu, -2);

            // The sort shown on the picker depends on the recording state for the first mapped sort order
            SortOrder displayedSort;
            // Each enum goes through its switch table, and null becomes -1, so a null sort or
            // state never matches 1. When the sort maps to 1, the shown sort is NEWEST if the
            // state also maps to 1, and DATE_ASCENDING otherwise, including a null state. Any
            // other sort is shown as it is.
            if ((currentSort == null ? -1 : RecordingMappings.$SwitchMap$app$dvr$ndvr$SortOrder[currentSort.ordinal()]) == 1) {
                if ((state != null ? RecordingMappings.$SwitchMap$com$lgi$orionandroid$model$dvr$RecordingState[state.ordinal()] : -1) == 1) {
                    displayedSort = SortOrder.NEWEST;
                } else {
                    displayedSort = SortOrder.DATE_ASCENDING;
                }
            } else {
                displayedSort = currentSort;
            }

            String title = null;
            boolean titleFound = false;
            // The label is looked up first in the full options and then in the date options; the
            // first option whose sort equals the shown sort supplies the title.
            for (BroadcastSlot<SortOrder, String> option : sortOptions) {
                if (option.component1 == displayedSort) {
                    title = option.component2;
                    titleFound = true;
                    break;
                }
            }
            if (!titleFound) {
                for (BroadcastSlot<SortOrder, String> option : dateSortOptions) {
                    if (option.component1 == displayedSort) {
                        title = option.component2;
                        break;
                    }
                }
            }
            // If neither list holds the shown sort, the picker gets an empty label instead of
            // null.
            if (title == null) {
                title = "";
            }
            pickerButton.setText(title);
            // Only a RECORDED state gets the full option list in the popup; every other state,
            // including null, gets the date options.
            if (state == RecordingState.RECORDED) {
                popupMenu.populate(sortOptions, 0);
            } else {
                popupMenu.populate(dateSortOptions, 0);
            }
            // Item clicks go through RecordingPopupClickListener with the updater and the popup,
            // so the updater receives the chosen sort and its title.
            popupMenu.setOnItemClickListener(new RecordingPopupClickListener(updater, anchoredPopup));

            // The selected row is the position of the stored sort, not the shown one. It is
            // searched first in the full options, then in the date options, and stays 0 if neither
            // list has it. For example, a sort that is third in the full list gives index 2.
            int selectedIndex = 0;
            boolean indexFound = false;
            int index = 0;
            for (BroadcastSlot<SortOrder, String> option : sortOptions) {
                if (option.component1 == currentSort) {
                    selectedIndex = index;
                    indexFound = true;
                    break;
                }
                index++;
            }
            if (!indexFound) {
                index = 0;
                for (BroadcastSlot<SortOrder, String> option : dateSortOptions) {
                    if (option.component1 == currentSort) {
                        selectedIndex = index;
                        break;
                    }
                    index++;
                }
            }
            popupMenu.setSelected(selectedIndex);
            pickerButton.setOnClickListener(new SortPickerClickListener(anchoredPopup));
            // The content description is built from the label actually set above, with a null text
            // read as empty.
            CharSequence text = pickerButton.getText();
            String description = text == null ? "" : text.toString();
            pickerButton.setContentDescription(catalogText.pickerContentDescription(description));
            pickerButton.setAccessibilityActionClick(catalogText.getDoubleOpenLabel());
        }
        // The switch is passed to the apply listener so that it reads the checked state at click
        // time.
        Button agreeButton = (PrimaryButton) view.findViewById(R.id.agree);
        Button disagreeButton = (PrimaryButton) view.findViewById(R.id.disagree);
        SwitchCompat applySwitch = (SwitchCompat) view.findViewById(R.id.view_popup_playable_only_view);
        agreeButton.setOnClickListener(new ApplyClickListener(this, applySwitch));
        disagreeButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void onDetach() {
        // Clearing both callbacks after detach keeps late clicks or toggles from reaching the
        // host; every listener that uses them null-checks them first.
        super.onDetach();
        this.recordingActions = null;
        this.listener = null;
    }
}
