/*
 * A RecyclerView adapter for the storage-retention settings row, bound to a ManageStorageModel.
 * Its view holder shows the selected retention period, the auto-delete switch and the
 * delete-after-watch switch. Taps are routed through small listener classes that pass changes to a
 * RetentionChangeListener with a callback; the callbacks then update the row and the model. One
 * popup menu is created per adapter and shared by every holder for picking a period. A
 * suppressCallbacks flag stops that popup from opening while a period change is pending.
 */
package app.defaultbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ButtonRoleDelegate;
import app.accessibility3.ViewAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import popup2.AnchoredPopup;
import popup2.DevicesPopupItem;
import popup4.TypedPopupMenu;
import app.recycler2.ValueItemAdapter;
import app.ui.holder.BindableViewHolder;
import app.util2.AppUtils;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;
import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

/**
 * Accessibility strings come from a StringCatalog resolved lazily from the Koin root scope.
 */
public final class RetentionSettingsAdapter extends ValueItemAdapter implements KoinComponent {
    /**
     * Starts empty. While it is empty, bind hides the whole period row, whatever the model holds.
     */
    public final List<RetentionModel> items;
    /**
     * This menu and the popup are shared by all holders. bindRetentionPeriod therefore resets the
     * menu's click listener on every open, so that it targets the tapped holder.
     */
    public final TypedPopupMenu<DevicesPopupItem> periodSelector;
    public final AnchoredPopup popup;
    public final RetentionChangeListener listener;
    /**
     * Holds a StringCatalog, despite its name. It is resolved from Koin on the first getValue call
     * in bind, not in the constructor.
     */
    public final Lazy settingsManager;
    /**
     * When true, taps on the period row are ignored. RetentionSelectedCallback sets it back to
     * false.
     */
    public boolean suppressCallbacks;

    public RetentionSettingsAdapter(final Context context, final RetentionChangeListener onRetentionPeriodChangedListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onRetentionPeriodChangedListener, "onRetentionPeriodChangedListener");
        this.listener = onRetentionPeriodChangedListener;
        // The root scope is captured once, and the lazy function below resolves from it.
        final Scope rootScope = AppUtils.getKoinContext().getRootScope();
        this.settingsManager = AppUtils.lazyValue(new Function0() {
            @Override
            public final Object invoke() {
                return rootScope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
            }
        });
        this.items = new ArrayList<RetentionModel>();
        // The popup width comes from the popup_width dimension, converted to whole pixels.
        final int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.popup_width);
        this.periodSelector = new TypedPopupMenu<DevicesPopupItem>(context);
        this.popup = new AnchoredPopup(context, this.periodSelector, dimensionPixelSize);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each holder inflates view_box_retention_period_settings without attaching it to the
        // parent.
        return new RetentionViewHolder(AppUtilsKt.inflateView(parent, R.layout.view_box_retention_period_settings, false, 2));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public String keyOf(final Object data) {
        Intrinsics.checkNotNullParameter((ManageStorageModel)data, "data");
        final String simpleName = ManageStorageModel.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "data.javaClass.simpleName");
        return simpleName;
    }

    /**
     * The adapter parameter is not used. The description is just the two strings joined by one
     * space.
     */
    public static final void setRetentionDescription(final RetentionSettingsAdapter retentionSettingsAdapter, final View view, final String s, final String s2) {
        view.setContentDescription(s + " " + s2);
    }

    /**
     * Views are looked up once in the constructor. bind may run again on a recycled holder, so it
     * replaces every listener each time to point at the current model.
     */
    public final class RetentionViewHolder extends BindableViewHolder {
        public final View container;
        public final TextView retentionValueText;
        public final LinearLayout retentionGroup;
        public final SilentSwitchCompat autoDeleteSwitch;
        public final SilentSwitchCompat deleteAfterWatchSwitch;
        public final TextView primaryHeader;
        public final TextView retentionTitle;
        public final LinearLayout selroLinButton;
        public final View selroLinButtonText;

        public RetentionViewHolder(final View containerView) {
            super(containerView);
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            this.container = containerView;
            this.retentionValueText = (TextView)containerView.findViewById(R.id.retentionPeriodValueTextView);
            this.retentionGroup = (LinearLayout)containerView.findViewById(R.id.retentionPeriodGroup);
            this.autoDeleteSwitch = (SilentSwitchCompat)containerView.findViewById(R.id.isAutoDeleteRecordingsEnabledSwitch);
            this.deleteAfterWatchSwitch = (SilentSwitchCompat)containerView.findViewById(R.id.isDeleteAfterWatchEnabledSwitch);
            this.primaryHeader = (TextView)containerView.findViewById(R.id.retentionPrimarySettingsHeader);
            this.retentionTitle = (TextView)containerView.findViewById(R.id.retentionPeriodTitle);
            this.selroLinButton = (LinearLayout)containerView.findViewById(R.id.selroLinButton);
            // selroLinButton and its text may be null when the inflated layout has no views with
            // those ids. bind checks both before using them.
            this.selroLinButtonText = containerView.findViewById(R.id.selroLinButtonText);
        }

        @Override
        public void bind(final Object o) {
            final ManageStorageModel model = (ManageStorageModel)o;
            Intrinsics.checkNotNullParameter(model, "model");
            final Integer selectedRetentionPeriod = model.selectedRetentionPeriod;
            // The period row is shown only when there are items to choose from and the model has a
            // selected period. Otherwise it is hidden and no click listener or description is set.
            if (!RetentionSettingsAdapter.this.items.isEmpty() && selectedRetentionPeriod != null) {
                final LinearLayout linearLayout = this.retentionGroup;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "retentionPeriodGroup");
                if (linearLayout.getVisibility() != View.VISIBLE) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                RetentionModel retentionModel = null;
                // This is a linear search by value. For example, with items valued 7, 30 and 90
                // and a selection of 30, the second item's title is shown.
                for (final RetentionModel item : RetentionSettingsAdapter.this.items) {
                    if (item.value == selectedRetentionPeriod.intValue()) {
                        retentionModel = item;
                        break;
                    }
                }
                // Falls back to the first period when the selected one is not in the list
                if (retentionModel == null) {
                    // The guard above ensures the list is not empty, so a selection of 14 in that
                    // example falls back to the item valued 7.
                    retentionModel = CollectionsKt.getOrNull(RetentionSettingsAdapter.this.items, 0);
                }
                if (retentionModel != null) {
                    this.retentionValueText.setText(retentionModel.title);
                }
                final LinearLayout retentionGroup = this.retentionGroup;
                retentionGroup.setOnClickListener(new RetentionPeriodClickListener(RetentionSettingsAdapter.this, this, model));
                final LinearLayout retentionGroup2 = this.retentionGroup;
                Intrinsics.checkNotNullExpressionValue(retentionGroup2, "retentionPeriodGroup");
                // The description is built from the texts now on screen, after the value text has
                // been updated above.
                setRetentionDescription(RetentionSettingsAdapter.this, retentionGroup2, this.retentionTitle.getText().toString(), this.retentionValueText.getText().toString());
                final LinearLayout retentionGroup3 = this.retentionGroup;
                Intrinsics.checkNotNullExpressionValue(retentionGroup3, "retentionPeriodGroup");
                // The edit label comes from the string catalog, which is resolved here the first
                // time bind shows the period row.
                AppUtilsKt.applyAccessibilityDelegate(retentionGroup3, new ViewAccessibilityDelegate(((StringCatalog)RetentionSettingsAdapter.this.settingsManager.getValue()).getAccessibilityStrings().getEditLabel(), null, null, 6));
            }
            else {
                final LinearLayout linearLayout2 = this.retentionGroup;
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "retentionPeriodGroup");
                if (linearLayout2.getVisibility() != View.GONE) {
                    linearLayout2.setVisibility(View.GONE);
                }
            }
            final SilentSwitchCompat autoDeleteSwitch = this.autoDeleteSwitch;
            // When hidden, the switch keeps whatever listener an earlier bind attached; no new
            // listener is set.
            if (!model.isAutoDeleteHidden) {
                Intrinsics.checkNotNullExpressionValue(autoDeleteSwitch, "");
                if (autoDeleteSwitch.getVisibility() != View.VISIBLE) {
                    autoDeleteSwitch.setVisibility(View.VISIBLE);
                }
                // The model's state is applied before the new listener is attached, so the value
                // seeded here is not sent as a user change.
                autoDeleteSwitch.setCheckedSilently(model.isAutoDeleteFunctionEnabled);
                autoDeleteSwitch.setOnCheckedChangeListener(new AutoDeleteSwitchListener(autoDeleteSwitch, RetentionSettingsAdapter.this, model));
            }
            else {
                Intrinsics.checkNotNullExpressionValue(autoDeleteSwitch, "");
                if (autoDeleteSwitch.getVisibility() != View.GONE) {
                    autoDeleteSwitch.setVisibility(View.GONE);
                }
            }
            final SilentSwitchCompat deleteAfterWatchSwitch = this.deleteAfterWatchSwitch;
            // Unlike the auto-delete switch, this switch is never hidden and is always seeded and
            // given a listener.
            deleteAfterWatchSwitch.setCheckedSilently(model.isDeleteAfterWatchFunctionEnabled);
            deleteAfterWatchSwitch.setOnCheckedChangeListener(new AutoDeleteSwitchListener2(deleteAfterWatchSwitch, RetentionSettingsAdapter.this, model));
            // The header's description is the catalog's heading text built from the header's own
            // visible text.
            this.primaryHeader.setContentDescription(((StringCatalog)RetentionSettingsAdapter.this.settingsManager.getValue()).getAccessibilityStrings().getHeadingText(this.primaryHeader.getText().toString()));
            final LinearLayout selroLinButton = this.selroLinButton;
            if (selroLinButton != null) {
                selroLinButton.setOnClickListener(new SelroLinClickListener(RetentionSettingsAdapter.this));
                final View selroLinButtonText = this.selroLinButtonText;
                if (selroLinButtonText != null) {
                    AppUtilsKt.applyAccessibilityDelegate(selroLinButtonText, new ButtonRoleDelegate(null, 1));
                }
            }
        }

        /**
         * Static, so it takes the adapter and holder explicitly. It points the shared menu at this
         * holder and model, marks the current period as selected, and opens the popup.
         */
        public static final void bindRetentionPeriod(final RetentionSettingsAdapter retentionSettingsAdapter, final RetentionViewHolder retentionViewHolder, final ManageStorageModel manageStorageModel) {
            Intrinsics.checkNotNullParameter(retentionSettingsAdapter, "this$0");
            Intrinsics.checkNotNullParameter(retentionViewHolder, "this$1");
            Intrinsics.checkNotNullParameter(manageStorageModel, "$model");
            // Returns without opening anything while a period change is pending.
            if (retentionSettingsAdapter.suppressCallbacks) {
                return;
            }
            final TypedPopupMenu<DevicesPopupItem> periodSelector = retentionSettingsAdapter.periodSelector;
            periodSelector.setOnItemClickListener(new RetentionPeriodListener(manageStorageModel, retentionSettingsAdapter, retentionViewHolder));
            final Number selectedRetentionPeriod = manageStorageModel.selectedRetentionPeriod;
            // The selected index stays 0 when the model has no period.
            int selected = 0;
            if (selectedRetentionPeriod != null) {
                final int intValue = selectedRetentionPeriod.intValue();
                final List<RetentionModel> items = retentionSettingsAdapter.items;
                int index = -1;
                for (int position = 0; position < items.size(); position++) {
                    if (items.get(position).value == intValue) {
                        index = position;
                        break;
                    }
                }
                // A value that is not in the list gives -1, which is raised to 0. For example,
                // with values 7, 30 and 90, a selection of 90 gives 2 and 14 gives 0.
                selected = Math.max(index, 0);
            }
            periodSelector.setSelected(selected);
            final AnchoredPopup popup = retentionSettingsAdapter.popup;
            final TextView retentionPeriodValueTextView = retentionViewHolder.retentionValueText;
            Intrinsics.checkNotNullExpressionValue(retentionPeriodValueTextView, "retentionPeriodValueTextView");
            // The popup is anchored to the value text view.
            AnchoredPopup.showWithStrategyDefault$default(popup, retentionPeriodValueTextView, null, 2);
        }
    }

    /**
     * Each change method receives a callback that the implementer invokes with the outcome. The
     * callbacks in this package keep the new value on true and restore the old one on false.
     */
    public interface RetentionChangeListener {
        void onRetentionPeriodChanged(final int p0, final Function1<? super Boolean, Unit> p1);

        void onAutoDeleteChanged(final boolean p0, final Function1<? super Boolean, Unit> p1);

        void onDeleteAfterWatchChanged(final boolean p0, final Function1<? super Boolean, Unit> p1);

        void onSelroLinClicked();
    }
}
