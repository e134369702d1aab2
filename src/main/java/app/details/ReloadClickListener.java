package app.details;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

/**
 * On click, only calls the dialog's dismiss(). Unlike ToggleClickListener, it does not
 * apply the selected state.
 */
public final class ReloadClickListener
  implements View.OnClickListener {
    public final FilterDialogFragment owner;

    public ReloadClickListener(FilterDialogFragment filterDialogFragment) {
        this.owner = filterDialogFragment;
    }

    public final void onClick(View view) {
        FilterDialogFragment fragment = this.owner;
        int i = FilterDialogFragment.DEFAULT_INDEX;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.dismiss();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
