/*
 * Click listener that opens an external app for a third-party item. It passes the stored activity,
 * title, message, dialog controller, lazy tracker and params unchanged to
 * ThirdPartyLinks.openExternalApp, inside Callback enter and exit hooks.
 */
package dialog;

import android.view.View;

import app.fragment.ops.HostActivity;
import app.thirdparty.ThirdPartyLinks;
import kotlin.Lazy;
import ui.dialog.DialogController;

import com.dynatrace.android.callback.Callback;

public final class ActionClickListener implements View.OnClickListener {
    public final HostActivity context;
    public final String title;
    public final String message;
    public final DialogController item;
    public final Lazy lazyTracker;
    public final ThirdPartyDialogParams params;

    public ActionClickListener(HostActivity context, String title, String message, DialogController item, Lazy lazyTracker, ThirdPartyDialogParams params) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.item = item;
        this.lazyTracker = lazyTracker;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        HostActivity context = this.context;
        String title = this.title;
        String message = this.message;
        DialogController item = this.item;
        Lazy lazyTracker = this.lazyTracker;
        ThirdPartyDialogParams params = this.params;
        Callback.onClick_ENTER(view);
        try {
            ThirdPartyLinks.openExternalApp(context, title, message, item, lazyTracker, params);
            // onClick_EXIT runs here on success and again in the catch before the rethrow, so each
            // enter gets exactly one exit whether or not the open call fails.
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
