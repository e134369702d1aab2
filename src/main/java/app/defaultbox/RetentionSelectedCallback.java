/*
 * Finishes a retention-period change request. On a true outcome it shows the chosen title, stores
 * the chosen period in the model and refreshes the row's accessibility description. Whatever the
 * outcome, it clears the adapter's suppressCallbacks flag so the selector can be opened again.
 */
package app.defaultbox;

import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RetentionSelectedCallback extends Lambda implements Function1 {
    public final RetentionSettingsAdapter.RetentionViewHolder holder;
    public final String title;
    public final ManageStorageModel model;
    public final int selectedRetentionPeriod;
    public final RetentionSettingsAdapter adapter;

    public RetentionSelectedCallback(final RetentionSettingsAdapter.RetentionViewHolder holder, final String title, final ManageStorageModel model, final int selectedRetentionPeriod, final RetentionSettingsAdapter owner) {
        super(1);
        this.holder = holder;
        this.title = title;
        this.model = model;
        this.selectedRetentionPeriod = selectedRetentionPeriod;
        this.adapter = owner;
    }

    @Override
    public Object invoke(final Object p) {
        final Boolean n = (Boolean) p;
        // On false nothing in the row or the model changes, so the row keeps showing the period
        // that was there before.
        if (n) {
            this.holder.retentionValueText.setText(this.title);
            this.model.selectedRetentionPeriod = this.selectedRetentionPeriod;
            final RetentionSettingsAdapter owner = this.adapter;
            final LinearLayout retentionPeriodGroup = this.holder.retentionGroup;
            Intrinsics.checkNotNullExpressionValue(retentionPeriodGroup, "retentionPeriodGroup");
            // The description joins the row title and the new value with one space. For example, a
            // title of "Keep for" and a value of "30 days" give "Keep for 30 days".
            RetentionSettingsAdapter.setRetentionDescription(owner, retentionPeriodGroup, this.holder.retentionTitle.getText().toString(), this.title);
        }
        // bindRetentionPeriod returns early while suppressCallbacks is true. Clearing it on both
        // outcomes keeps the period row from staying dead after a rejected change.
        this.adapter.suppressCallbacks = false;
        return Unit.INSTANCE;
    }
}
