/*
 * Click listener that opens a URL and then records a user event, inside Callback enter and exit
 * hooks. A TrackedAction, whose invoke shows the asset-not-available dialog, is passed to openUrl
 * as its third argument. The service, station and program ids from the params are then reported.
 */
package dialog;

import android.view.View;

import app.fragment.ops.HostActivity;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import kotlin.Lazy;
import ui.dialog.DialogController;

import com.dynatrace.android.callback.Callback;

public final class TrackedClickListener implements View.OnClickListener {
    public final HostActivity context;
    public final String url;
    public final DialogController item;
    public final Lazy lazyTracker;
    public final ThirdPartyDialogParams params;

    public TrackedClickListener(HostActivity context, String url, DialogController item, Lazy lazyTracker, ThirdPartyDialogParams params) {
        this.context = context;
        this.url = url;
        this.item = item;
        this.lazyTracker = lazyTracker;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        HostActivity context = this.context;
        String url = this.url;
        DialogController item = this.item;
        Lazy lazyTracker = this.lazyTracker;
        ThirdPartyDialogParams params = this.params;
        Callback.onClick_ENTER(view);
        try {
            // The event is reported only after openUrl returns. If openUrl throws, nothing is
            // reported and the exit hook runs before the rethrow.
            CommonExtensionsKt.openUrl(context, url, new TrackedAction(context, item));
            ((TrackingReporter) lazyTracker.getValue()).reportUserEvent(params.channelServiceId, params.stationId, params.programIdAsString);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
