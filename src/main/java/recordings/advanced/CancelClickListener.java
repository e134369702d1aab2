package recordings.advanced;

import android.view.View;

import app.dialog.ViewToggleListener;

import app.kotlin.internal.j;

public final class CancelClickListener implements ViewToggleListener {
    public final qf0.a cancelFunction;

    public CancelClickListener(qf0.a function0) {
        this.cancelFunction = function0;
    }

    /**
     * Runs the cancel action on every toggle, whatever state the toggle reports.
     */
    @Override
    public final void onToggled(View view, boolean z) {
        qf0.a function0 = this.cancelFunction;
        int i = AdvancedOptionsFragment.DEFAULT_VALUE;
        j.C(function0, "$cancelFunction");
        function0.invoke();
    }
}
