/*
 * Click handler for a popup row. Instead of running the action directly, it installs a
 * PopupDismissListener on the adapter's Dismissable and then dismisses that popup, so the action
 * fires from onDismiss. The Dynatrace Callback enter and exit calls bracket every click, on both
 * normal return and a thrown error.
 */
package popup5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions3.ActionButtonsAdapter;
import app.actions3.ActionItem;
import callbacks2.Dismissable;

import com.dynatrace.android.callback.Callback;

public class PopupItemClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final ActionItem item;
    public final PopupActionAdapter adapter;

    public PopupItemClickListener(PopupActionAdapter popupActionAdapter, ActionItem actionItem, RecyclerView.ViewHolder holder) {
        this.adapter = popupActionAdapter;
        this.item = actionItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            ActionButtonsAdapter actionButtonsAdapter = this.adapter;
            PopupDismissListener dismissListener = new PopupDismissListener(this, view);
            // The item's action runs once the popup has been dismissed
            Dismissable themeProvider = actionButtonsAdapter.themeProvider;
            // When themeProvider is null, no listener is set and nothing is dismissed, so the
            // click does nothing.
            if (themeProvider != null) {
                themeProvider.setOnDismissListener(dismissListener);
            }
            // The listener is installed before dismiss is called, so it is in place when the popup
            // reports its dismissal.
            Dismissable themeProvider2 = this.adapter.themeProvider;
            if (themeProvider2 != null) {
                themeProvider2.dismiss();
            }
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            // Exit is recorded before the error is rethrown, so each enter has a matching exit.
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
