/*
 * Opens the retention-period selector when the period row is tapped, by forwarding the adapter,
 * view holder and model it captured at bind time to bindRetentionPeriod. The call is wrapped in
 * Dynatrace enter and exit callbacks.
 */
package app.defaultbox;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class RetentionPeriodClickListener implements View.OnClickListener {
    public final RetentionSettingsAdapter adapter;
    public final RetentionSettingsAdapter.RetentionViewHolder holder;
    public final ManageStorageModel model;

    public RetentionPeriodClickListener(final RetentionSettingsAdapter adapter, final RetentionSettingsAdapter.RetentionViewHolder holder, final ManageStorageModel model) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(final View v) {
        // ENTER and EXIT must pair up. EXIT is therefore called both after a normal return and
        // before an exception is rethrown.
        Callback.onClick_ENTER(v);
        try {
            RetentionSettingsAdapter.RetentionViewHolder.bindRetentionPeriod(this.adapter, this.holder, this.model);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            // The exception is rethrown unchanged, so a failure in bindRetentionPeriod still
            // reaches the caller after EXIT.
            throw e;
        }
    }
}
