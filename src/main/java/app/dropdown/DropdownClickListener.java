/*
 * Forwards a click on a view to DropdownView.onDropdownClicked, passing the dropdown and context
 * captured at construction, with the call wrapped in Callback enter and exit calls.
 */
package app.dropdown;

import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.views.DropdownView;

public final class DropdownClickListener implements View.OnClickListener {
    public final Context context;
    public final DropdownView dropdownView;

    public DropdownClickListener(DropdownView dropdownView, Context context) {
        this.dropdownView = dropdownView;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            DropdownView.onDropdownClicked(this.dropdownView, this.context);
        } finally {
            // In a finally block so the exit call always pairs with the enter call, even when the
            // dropdown handler throws.
            Callback.onClick_EXIT();
        }
    }
}
