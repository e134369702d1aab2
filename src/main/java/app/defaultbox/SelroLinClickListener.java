/*
 * Passes taps on the optional selroLin button in the retention row straight to the adapter's
 * listener. Dynatrace enter and exit callbacks wrap the call.
 */
package app.defaultbox;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class SelroLinClickListener implements View.OnClickListener {
    public final RetentionSettingsAdapter adapter;

    public SelroLinClickListener(final RetentionSettingsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        final RetentionSettingsAdapter owner = this.adapter;
        Callback.onClick_ENTER(v);
        try {
            // A null adapter throws here, inside the try block, so EXIT is still called before the
            // exception is rethrown.
            Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.listener.onSelroLinClicked();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
