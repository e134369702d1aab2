/*
 * Click listener that reports a user event to the tracker. It passes the params' channel service
 * id, station id and program id, in that order.
 */
package dialog;

import android.view.View;

import app.tracking.TrackingReporter;
import kotlin.Lazy;

import com.dynatrace.android.callback.Callback;

public final class TrackClickListener implements View.OnClickListener {
    public final Lazy lazyTracker;
    public final ThirdPartyDialogParams params;

    public TrackClickListener(Lazy lazyTracker, ThirdPartyDialogParams params) {
        this.lazyTracker = lazyTracker;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        Lazy lazyTracker = this.lazyTracker;
        ThirdPartyDialogParams params = this.params;
        Callback.onClick_ENTER(view);
        // The Lazy must yield a TrackingReporter or the cast throws. Either way, the exit hook
        // runs before the exception propagates.
        try {
            ((TrackingReporter) lazyTracker.getValue()).reportUserEvent(params.channelServiceId, params.stationId, params.programIdAsString);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
