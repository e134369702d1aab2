/*
 * A ConstraintLayout that inflates one of two recording panel layouts and binds a state picker, an
 * optional sort picker and sort button, a storage text with its icon, and an edit button. Picker
 * changes pass through StateChangeCallback and SortOptionCallback to the single
 * FilterChangeListener. Clicks on the sort button and the space icon are forwarded by
 * SortFilterClickListener and SpaceIconClickListener to listeners stored on the panel. Each
 * constructor calls initialize last, and the other methods expect the fields bound there. The sort
 * controls show only after setSortFilterEnabled(true) and only for states other than PLANNED.
 * fitsDefaultLayout measures the panel with its widest content to judge whether the default
 * arrangement fits the screen.
 */
package app.recording.panel;

import app.dvr.ndvr.SortOrder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;

import app.accessibility3.ButtonRoleDelegate;
import app.util.q0;
import app.metrics.StringCatalog;
import app.permission.PermissionChecker;
import app.picker.FilterPickerButton;
import app.ui2.RecordingUtilsKt;
import app.callefen.PanelType;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel.filter.RecordingSortPickerButton;
import com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel.filter.RecordingStatePickerButton;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.uicomponents.styleguide.SecondaryMaterialButton;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import functional.BroadcastSlot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

import app.kotlin.internal.j;

/**
 * getKoin overrides the zg0.d_2 method; the view fields below are bound in initialize, and the
 * listener fields are set by callers after construction.
 */
public final class RecordingActionPanel extends ConstraintLayout implements zg0.d_2 {

    /**
     * Holds the PermissionChecker whose isDeviceAllowed result shapes the sort options offered for
     * RECORDED.
     */
    public final Lazy permissionManagerLazy;
    /**
     * Holds the StringCatalog whose texts label the storage text for accessibility in
     * setSpaceTextClickListener.
     */
    public final Lazy resourceDependenciesLazy;

    public RecordingStatePickerButton statePickerButton;
    /**
     * These two are looked up without a null check, so they stay null when the inflated layout
     * lacks them; every use checks them for null first.
     */
    public RecordingSortPickerButton sortFilterPicker;
    public SecondaryMaterialButton sortFilterButton;
    public ImageView spaceIcon;
    public Button editModeButton;
    public TextView showSpaceTextView;
    /**
     * Format with one integer argument, filled by setAmountUsedStorage with the clamped
     * percentage.
     */
    public final String percentUsedStorageFormat;
    /**
     * Single receiver of state and sort changes; while it is null, picker changes only update the
     * panel itself.
     */
    public FilterChangeListener filterChangeListener;
    /**
     * Both click fields are read at click time by the forwarding listeners, so a replacement set
     * later takes effect without rewiring the views.
     */
    public View.OnClickListener availableSpaceIconClickListener;
    public View.OnClickListener sortFilterClickListener;
    /**
     * Starts false, so the sort controls stay hidden until this is set to true and a later
     * visibility update runs.
     */
    public boolean sortFilterEnabled;

    /**
     * Both callbacks hold this panel and are attached to the pickers in initialize.
     */
    public final Function1<RecordingState, Unit> stateChangeCallback =
            new StateChangeCallback(this);
    public final Function1<SortOrder, Unit> sortOptionCallback =
            new SortOptionCallback(this);

    /**
     * The one-argument form always uses the FLEXIBLE layout.
     */
    public RecordingActionPanel(Context context) {
        super(context);
        ih0.a rootScope = getKoin().I;
        PermissionManagerProvider permissionManagerProvider =
                new PermissionManagerProvider(rootScope, null, null);
        this.permissionManagerLazy = nc0.a.k1(permissionManagerProvider);
        ih0.a rootScope2 = getKoin().I;
        ResourceDependenciesProvider resourceDependenciesProvider =
                new ResourceDependenciesProvider(rootScope2, null, null);
        this.resourceDependenciesLazy = nc0.a.k1(resourceDependenciesProvider);
        // The format string is loaded before initialize so it is set before any storage amount can
        // be written.
        String string = getContext().getString(R.string.SAVED_CONTENT_PERCENT_USED_STORAGE);
        j.B(string, "context.getString(R.string.SAVED_CONTENT_PERCENT_USED_STORAGE)");
        this.percentUsedStorageFormat = string;
        // Runs last, after the Lazy fields and the format string are assigned.
        initialize(context, PanelType.FLEXIBLE);
    }

    /**
     * Differs from the one-argument constructor only in the chosen layout and in the provider
     * classes it builds.
     */
    public RecordingActionPanel(Context context, PanelType panelType) {
        super(context);
        ih0.a rootScope = getKoin().I;
        PermissionManagerLookup permissionManagerLookup =
                new PermissionManagerLookup(rootScope, null, null);
        this.permissionManagerLazy = nc0.a.k1(permissionManagerLookup);
        ih0.a rootScope2 = getKoin().I;
        ResourceDependenciesLookup resourceDependenciesLookup =
                new ResourceDependenciesLookup(rootScope2, null, null);
        this.resourceDependenciesLazy = nc0.a.k1(resourceDependenciesLookup);
        String string = getContext().getString(R.string.SAVED_CONTENT_PERCENT_USED_STORAGE);
        j.B(string, "context.getString(R.string.SAVED_CONTENT_PERCENT_USED_STORAGE)");
        this.percentUsedStorageFormat = string;
        initialize(context, panelType);
    }

    /**
     * Static bridge that lets SortOptionCallback read the private state getter.
     */
    public static final RecordingState access$getSelectedRecordingState(RecordingActionPanel panel) {
        return panel.getSelectedRecordingState();
    }

    /**
     * Falls back to RECORDED when the state picker has no selected key, so a bound picker always
     * yields a non-null state.
     */
    private final RecordingState getSelectedRecordingState() {
        FilterPickerButton filterPickerButton = this.statePickerButton;
        if (filterPickerButton != null) {
            RecordingState recordingState = (RecordingState) filterPickerButton.getCurrentSelectedKey();
            return recordingState == null ? RecordingState.RECORDED : recordingState;
        }
        // A null state picker means initialize has not bound it; the method then never returns
        // normally.
        j.c("recordingPanelStateFilterPicker");
        throw null;
    }

    /**
     * Must run before any other method, because all of them read the fields bound here.
     */
    public final void initialize(Context context, PanelType panelType) {
        switch (panelType) {
            case FLEXIBLE: {
                ViewGroup.inflate(context, R.layout.view_recording_panel_default_mode, this);
                break;
            }
            // Any PanelType other than FLEXIBLE gets the small layout.
            default: {
                ViewGroup.inflate(context, R.layout.view_recording_panel_default_mode_small, this);
                break;
            }
        }
        // Gives the panel a fixed view id, replacing any id it had.
        setId(R.id.savedSectionPanelDefaultMode);

        // Each required view is cast straight to its type; a missing or mistyped view in the
        // layout fails here.
        View findViewById = findViewById(R.id.recordingPanelShowSpaceIcon);
        j.B(findViewById, "findViewById(R.id.recordingPanelShowSpaceIcon)");
        this.spaceIcon = (ImageView) findViewById;

        View findViewById2 = findViewById(R.id.recordingPanelStateFilterPicker);
        j.B(findViewById2, "findViewById(R.id.recordingPanelStateFilterPicker)");
        this.statePickerButton = (RecordingStatePickerButton) findViewById2;

        View findViewById3 = findViewById(R.id.calleFenEditModeButton);
        j.B(findViewById3, "findViewById(R.id.calleFenEditModeButton)");
        this.editModeButton = (Button) findViewById3;

        View findViewById4 = findViewById(R.id.calleFenShowSpaceTextView);
        j.B(findViewById4, "findViewById(R.id.calleFenShowSpaceTextView)");
        this.showSpaceTextView = (TextView) findViewById4;

        this.sortFilterPicker = ((RecordingSortPickerButton) findViewById(R.id.recordingPanelSortFilterPicker));
        this.sortFilterButton = ((SecondaryMaterialButton) findViewById(R.id.recordingPanelSortFilter));
        // These texts come from a separate Lazy built here and read at once, not from
        // resourceDependenciesLazy.
        Lazy lazy = nc0.a.k1(new ResourceDependenciesInitializer(getKoin().I, null, (Function0) null));
        StringCatalog resourceDependencies = (StringCatalog) lazy.getValue();
        StringCatalog.CatalogText texts = resourceDependencies.getTexts();
        FilterPickerButton filterPickerButton = this.statePickerButton;
        if (filterPickerButton == null) {
            j.c("recordingPanelStateFilterPicker");
            throw null;
        }
        Context appContext = getContext();
        j.B(appContext, "context");
        // State options are set before getSelectedRecordingState is read below; with no selection
        // that getter yields RECORDED, so the first sort options are the recorded ones.
        filterPickerButton.setSortOptions(getStateFilterOptions(appContext));
        FilterPickerButton filterPickerButton2 = this.sortFilterPicker;
        if (filterPickerButton2 != null) {
            Context appContext2 = getContext();
            j.B(appContext2, "context");
            filterPickerButton2.setSortOptions(getSortOptions(appContext2, getSelectedRecordingState()));
        }
        SecondaryMaterialButton secondaryMaterialButton = this.sortFilterButton;
        if (secondaryMaterialButton != null) {
            // Gives the sort button a button role labelled with the sort filter text.
            AppUtilsKt.applyAccessibilityDelegate(secondaryMaterialButton,
                    new ButtonRoleDelegate(texts.getSortFilterLabel()));
        }
        // Wires the change callbacks and click forwarders. The state picker and space icon are
        // required here, while the sort picker and sort button are wired only when present.
        FilterPickerButton i = this.statePickerButton;
        if (i != null) {
            i.setFilterChangeListener(this.stateChangeCallback);
            FilterPickerButton filterPickerButton3 = this.sortFilterPicker;
            if (filterPickerButton3 != null) {
                filterPickerButton3.setFilterChangeListener(this.sortOptionCallback);
            }
            SecondaryMaterialButton secondaryMaterialButton2 = this.sortFilterButton;
            if (secondaryMaterialButton2 != null) {
                secondaryMaterialButton2.setOnClickListener(new SortFilterClickListener(this));
            }
            ImageView imageView = this.spaceIcon;
            if (imageView != null) {
                imageView.setOnClickListener(new SpaceIconClickListener(this));
                return;
            }
            j.c("recordingPanelShowSpaceIcon");
            throw null;
        }
        j.c("recordingPanelStateFilterPicker");
        throw null;
    }

    /**
     * Shows the sort picker and sort button only when sortFilterEnabled and the argument are both
     * true, and otherwise sets them to GONE; each setVisibility runs only when the value differs.
     * Example: with sortFilterEnabled false, passing true still hides both.
     */
    public final void updateSortFilterVisibility(boolean z) {
        if (!this.sortFilterEnabled || !z) {
            RecordingSortPickerButton recordingSortPickerButton3 = this.sortFilterPicker;
            if (recordingSortPickerButton3 != null && recordingSortPickerButton3.getVisibility() != View.GONE) {
                recordingSortPickerButton3.setVisibility(View.GONE);
            }
            SecondaryMaterialButton secondaryMaterialButton3 = this.sortFilterButton;
            if (secondaryMaterialButton3 != null && secondaryMaterialButton3.getVisibility() != View.GONE) {
                secondaryMaterialButton3.setVisibility(View.GONE);
            }
        } else {
            RecordingSortPickerButton recordingSortPickerButton4 = this.sortFilterPicker;
            if (recordingSortPickerButton4 != null && recordingSortPickerButton4.getVisibility() != View.VISIBLE) {
                recordingSortPickerButton4.setVisibility(View.VISIBLE);
            }
            SecondaryMaterialButton secondaryMaterialButton4 = this.sortFilterButton;
            if (secondaryMaterialButton4 != null && secondaryMaterialButton4.getVisibility() != View.VISIBLE) {
                secondaryMaterialButton4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Always two options, RECORDED first and then PLANNED, each paired with its localized label.
     */
    public final List<BroadcastSlot<RecordingState, String>> getStateFilterOptions(Context context) {
        return CollectionsKt.listOf(new BroadcastSlot<>(RecordingState.RECORDED,
                context.getString(R.string.METADATA_RECORD_RECORDED)), new BroadcastSlot<>(RecordingState.PLANNED,
                context.getString(R.string.RECORDING_FILTER_PLANNED)));
    }

    /**
     * RECORDED gets the recorded sort options, which also depend on the checker's isDeviceAllowed
     * result; any other state, PLANNED included, gets the date sort options.
     */
    public final List<BroadcastSlot<SortOrder, String>> getSortOptions(Context context, RecordingState recordingState) {
        return recordingState == RecordingState.RECORDED ? RecordingUtilsKt.getSortOptions(context,
                getPermissionManager().isDeviceAllowed()) : RecordingUtilsKt.getDateSortOptions(context);
    }

    // Shows all controls, measures the panel and checks whether the default layout has enough room.
    public final boolean fitsDefaultLayout() {
        boolean z;
        // Tablet and small-phone modes report a fit without touching or measuring any view.
        if (getResources().getBoolean(R.bool.is_tablet_mode) || getResources().getBoolean(
                R.bool.is_small_phone_mode)) {
            return true;
        }
        RecordingStatePickerButton recordingStatePickerButton = this.statePickerButton;
        if (recordingStatePickerButton != null) {
            // Every control is forced visible so the measurement includes it; these visibilities,
            // the storage text and the picker selection stay changed after the method returns.
            if (recordingStatePickerButton.getVisibility() != View.VISIBLE) {
                recordingStatePickerButton.setVisibility(View.VISIBLE);
            }
            ImageView imageView = this.spaceIcon;
            if (imageView != null) {
                int i = 0;
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                TextView textView = this.showSpaceTextView;
                if (textView != null) {
                    if (textView.getVisibility() != View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    SecondaryMaterialButton secondaryMaterialButton = this.sortFilterButton;
                    if (!(secondaryMaterialButton == null || secondaryMaterialButton.getVisibility() == View.VISIBLE)) {
                        secondaryMaterialButton.setVisibility(View.VISIBLE);
                    }
                    Button button = this.editModeButton;
                    if (button != null) {
                        if (button.getVisibility() != View.VISIBLE) {
                            button.setVisibility(View.VISIBLE);
                        }
                        // 125 is the clamp's upper bound, so the storage text carries the largest
                        // number it can show.
                        setAmountUsedStorage(125);
                        Context appContext = getContext();
                        j.B(appContext, "context");
                        List<BroadcastSlot<RecordingState, String>> list =
                                getStateFilterOptions(appContext);
                        // Select the option with the longest label so the measurement covers the widest case.
                        Object obj = list.get(0);
                        // The strict comparison keeps the earlier option on a tie, so two labels
                        // of equal length leave RECORDED chosen.
                        for (BroadcastSlot<RecordingState, String> option : list) {
                            if (option.component2.length() > ((String) ((BroadcastSlot) obj).component2).length()) {
                                obj = option;
                            }
                        }
                        FilterPickerButton filterPickerButton = this.statePickerButton;
                        if (filterPickerButton == null) {
                            j.c("recordingPanelStateFilterPicker");
                            throw null;
                        }
                        filterPickerButton.setSelectedOption(((BroadcastSlot) obj).component1);
                        // A measure spec of 0 is UNSPECIFIED with size 0, so children are measured
                        // at the size they ask for instead of being bounded by the parent.
                        measure(i, i);
                        Pair<Integer, Integer> availableSpaceMarginsDp = getAvailableSpaceMarginsDp();
                        // The layout fits only if the state picker side keeps at least 8 dp and
                        // the other side at least 20 dp; margins of 10 and 15 fail on the second
                        // and give false.
                        if (((Number) availableSpaceMarginsDp.getFirst()).intValue() < 8 || ((Number) availableSpaceMarginsDp.getSecond()).intValue() < 20) {
                            z = false;
                        } else {
                            z = true;
                        }
                        return z;
                    }
                    j.c("calleFenEditModeButton");
                    throw null;
                }
                j.c("calleFenShowSpaceTextView");
                throw null;
            }
            j.c("recordingPanelShowSpaceIcon");
            throw null;
        }
        j.c("recordingPanelStateFilterPicker");
        throw null;
    }

    /**
     * Sets the click handler on the storage text and gives it a button role labelled with the
     * storage settings link text; the text view must already be bound.
     */
    public final void setSpaceTextClickListener(View.OnClickListener onClickListener) {
        j.C(onClickListener, "clickListener");
        TextView textView = this.showSpaceTextView;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
            TextView textView2 = this.showSpaceTextView;
            if (textView2 != null) {
                AppUtilsKt.applyAccessibilityDelegate(textView2,
                        new ButtonRoleDelegate(getResourceDependencies().getTexts().getStorageSettingsLinkLabel()));
            } else {
                j.c("calleFenShowSpaceTextView");
                throw null;
            }
        } else {
            j.c("calleFenShowSpaceTextView");
            throw null;
        }
    }

    public final void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    public final void setAvailableSpaceIconClickListener(
            View.OnClickListener onClickListener) {
        this.availableSpaceIconClickListener = onClickListener;
    }

    public final void setSortFilterClickListener(View.OnClickListener onClickListener) {
        this.sortFilterClickListener = onClickListener;
    }

    /**
     * This setter only stores the flag; the sort controls change on the next
     * updateSortFilterVisibility, called directly, through setDisplayFilterAndSort or after a
     * state change.
     */
    public final void setSortFilterEnabled(boolean z) {
        this.sortFilterEnabled = z;
    }

    /**
     * Clamps to 0..125 before formatting, so 140 shows as 125 and -5 shows as 0.
     */
    private final void setAmountUsedStorage(int i) {
        int a2 = MathUtils.clamp(i, 0, 125);
        TextView textView = this.showSpaceTextView;
        if (textView != null) {
            String format = String.format(this.percentUsedStorageFormat, Arrays.copyOf(new Object[]{
                    Integer.valueOf(a2)}, 1));
            j.B(format, "java.lang.String.format(this, *args)");
            textView.setText(format);
            return;
        }
        j.c("calleFenShowSpaceTextView");
        throw null;
    }

    /**
     * Writes the amount in colorGloom and hides the space icon.
     */
    public final void setAmountUsedStorageSingleBox(int i) {
        setAmountUsedStorage(i);
        TextView textView = this.showSpaceTextView;
        if (textView != null) {
            Context appContext = getContext();
            j.B(appContext, "context");
            textView.setTextColor(q0.D(appContext, R.attr.colorGloom));
            ImageView imageView = this.spaceIcon;
            if (imageView != null) {
                if (imageView.getVisibility() != View.GONE) {
                    imageView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            j.c("recordingPanelShowSpaceIcon");
            throw null;
        }
        j.c("calleFenShowSpaceTextView");
        throw null;
    }

    /**
     * Writes the amount in colorInteraction and makes the space icon visible, since 0 is
     * View.VISIBLE.
     */
    public final void setAmountUsedStorageSingleBoxInteraction(int i) {
        setAmountUsedStorage(i);
        TextView textView = this.showSpaceTextView;
        if (textView != null) {
            Context appContext = getContext();
            j.B(appContext, "context");
            textView.setTextColor(q0.D(appContext, R.attr.colorInteraction));
            ImageView imageView = this.spaceIcon;
            if (imageView != null) {
                int i2 = 0;
                if (!(i2 == 8 || imageView.getVisibility() == i2)) {
                    imageView.setVisibility(i2);
                    return;
                }
                return;
            }
            j.c("recordingPanelShowSpaceIcon");
            throw null;
        }
        j.c("calleFenShowSpaceTextView");
        throw null;
    }

    /**
     * With true it shows the state picker and storage text, leaves the space icon unchanged, and
     * lets updateSortFilterVisibility decide the sort controls; with false it hides the picker,
     * icon, text and sort controls.
     */
    public final void setDisplayFilterAndSort(boolean z) {
        if (z) {
            RecordingStatePickerButton recordingStatePickerButton2 = this.statePickerButton;
            if (recordingStatePickerButton2 != null) {
                if (recordingStatePickerButton2.getVisibility() != View.VISIBLE) {
                    recordingStatePickerButton2.setVisibility(View.VISIBLE);
                }
                TextView textView2 = this.showSpaceTextView;
                if (textView2 != null) {
                    if (textView2.getVisibility() != View.VISIBLE) {
                        textView2.setVisibility(View.VISIBLE);
                    }
                    updateSortFilterVisibility(true);
                    return;
                }
                j.c("calleFenShowSpaceTextView");
                throw null;
            }
            j.c("recordingPanelStateFilterPicker");
            throw null;
        }
        RecordingStatePickerButton recordingStatePickerButton3 = this.statePickerButton;
        if (recordingStatePickerButton3 != null) {
            if (recordingStatePickerButton3.getVisibility() != View.GONE) {
                recordingStatePickerButton3.setVisibility(View.GONE);
            }
            ImageView imageView = this.spaceIcon;
            if (imageView == null) {
                j.c("recordingPanelShowSpaceIcon");
                throw null;
            }
            if (imageView.getVisibility() != View.GONE) {
                imageView.setVisibility(View.GONE);
            }
            TextView textView = this.showSpaceTextView;
            if (textView == null) {
                j.c("calleFenShowSpaceTextView");
                throw null;
            }
            if (textView.getVisibility() != View.GONE) {
                textView.setVisibility(View.GONE);
            }
            updateSortFilterVisibility(false);
            return;
        }
        j.c("recordingPanelStateFilterPicker");
        throw null;
    }

    // Free space in dp from half the screen width: first at the state picker side, second at the sort or edit button side.
    private final Pair<Integer, Integer> getAvailableSpaceMarginsDp() {
        // Each side's budget is half the screen width in pixels; a 1080 px wide screen gives 540.
        int i = (getResources().getDisplayMetrics().widthPixels / 2) - 0;
        ImageView imageView = this.spaceIcon;
        if (imageView != null) {
            int viewWidthWithMargins = ViewFragmentKt.getViewWidthWithMargins(imageView);
            TextView textView = this.showSpaceTextView;
            if (textView != null) {
                // The icon and text together are split evenly between the two sides; at 48 px and
                // 200 px each side takes 124 px, and integer division drops any odd pixel.
                int viewWidthWithMargins2 =
                        (ViewFragmentKt.getViewWidthWithMargins(textView) + viewWidthWithMargins) / 2;
                RecordingStatePickerButton recordingStatePickerButton = this.statePickerButton;
                if (recordingStatePickerButton != null) {
                    // State picker side: half the width minus the picker and half the storage
                    // block, so a 300 px picker leaves 540 - (300 + 124) = 116 px.
                    int viewWidthWithMargins3 = i - (ViewFragmentKt.getViewWidthWithMargins(
                            recordingStatePickerButton) + viewWidthWithMargins2);
                    SecondaryMaterialButton secondaryMaterialButton = this.sortFilterButton;
                    Integer valueOf = secondaryMaterialButton != null ?
                            Integer.valueOf(ViewFragmentKt.getViewWidthWithMargins(
                                    secondaryMaterialButton)) :
                            null;
                    int i2 = 0;
                    // Without a sort button, the other side holds the edit button plus the other
                    // half of the storage block; with one, only the sort button's width counts, so
                    // 150 px leaves 540 - 150 = 390 px.
                    if (valueOf == null) {
                        Button button = this.editModeButton;
                        if (button != null) {
                            int viewWidthWithMargins4 = ViewFragmentKt.getViewWidthWithMargins(button);
                            i2 = viewWidthWithMargins4 + 0 + viewWidthWithMargins2;
                        } else {
                            j.c("calleFenEditModeButton");
                            throw null;
                        }
                    } else {
                        i2 = valueOf.intValue();
                    }
                    // Both pixel results pass through pxToDp before fitsDefaultLayout compares
                    // them with its dp thresholds.
                    return new Pair<>(Integer.valueOf(ViewFragmentKt.pxToDp(this, viewWidthWithMargins3)),
                            Integer.valueOf(ViewFragmentKt.pxToDp(this, i - i2)));
                }
                j.c("recordingPanelStateFilterPicker");
                throw null;
            }
            j.c("calleFenShowSpaceTextView");
            throw null;
        }
        j.c("recordingPanelShowSpaceIcon");
        throw null;
    }

    private final PermissionChecker getPermissionManager() {
        return (PermissionChecker) this.permissionManagerLazy.getValue();
    }

    private final StringCatalog getResourceDependencies() {
        return (StringCatalog) this.resourceDependenciesLazy.getValue();
    }

    public final View.OnClickListener getAvailableSpaceIconClickListener() {
        return this.availableSpaceIconClickListener;
    }

    public final FilterChangeListener getFilterChangeListener() {
        return this.filterChangeListener;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public final View.OnClickListener getSortFilterClickListener() {
        return this.sortFilterClickListener;
    }
}
