/*
 * Adds events to the device calendar by launching a prefilled insert Intent from the given
 * context. Before each launch it reports through a TrackingReporter, which is resolved from the
 * Koin root scope and read through a Lazy holder.
 */
package calendar;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import app.kotlin.internal.Intrinsics;
import app.tracking.TrackingReporter;
import app.util2.AppUtils;

import functional.Lazy;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class CalendarEventInserterImpl implements CalendarEventInserter, KoinComponent {
    public final Context context;
    public final Lazy analyticsTracker;

    public CalendarEventInserterImpl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        // The provider resolves TrackingReporter from the root scope; the type key and function
        // arguments are left null.
        AnalyticsProvider analyticsProvider = new AnalyticsProvider(getKoin().rootScope, null, null);

        this.analyticsTracker = AppUtils.lazyValue(analyticsProvider);
    }

    @Override
    public void insertEvent(CalendarEventDetails eventDetails) {
        Intrinsics.checkNotNullParameter(eventDetails, "eventDetails");
        ((TrackingReporter) this.analyticsTracker.getValue()).reportBufferingTime("external", -1L);
        // ACTION_INSERT on the Events content URI opens a calendar app's new-event screen. The
        // extra keys match CalendarContract's title, description and begin/end time extras, which
        // take epoch milliseconds. The user still confirms the event there.
        Intent intent = new Intent("android.intent.action.INSERT");
        intent.setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra("title", eventDetails.title);
        intent.putExtra("description", eventDetails.description);
        intent.putExtra("beginTime", eventDetails.startTime);
        intent.putExtra("endTime", eventDetails.endTime);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. If no app handles the Intent, startActivity throws
        // ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
