/*
 * Click listener that closes the advanced options fragment, wrapping the call in Callback's enter
 * and exit hooks.
 */
package recordings.advanced;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.kotlin.internal.j;

public final class CloseClickListener implements View.OnClickListener {
    public final AdvancedOptionsFragment fragment;

    public CloseClickListener(AdvancedOptionsFragment advancedOptionsFragment) {
        this.fragment = advancedOptionsFragment;
    }

    @Override
    public final void onClick(View view) {
        AdvancedOptionsFragment advancedOptionsFragment = this.fragment;
        int i = AdvancedOptionsFragment.DEFAULT_VALUE;
        Callback.onClick_ENTER(view);
        try {
            j.C(advancedOptionsFragment, "this$0");
            advancedOptionsFragment.closeFragment();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
