/*
 * Static helpers: one reports a two-category tracking page, and one calls the adult-content access
 * request with defaults filled in.
 */
package tracking;

import app.tracking.TrackingReporter;

import app.tracking3.TrackingPage;

import adult.AdultContentGate;

import app.functional2.Function1;

import app.kotlin.internal.Intrinsics;

public final class TrackingHelper {

    public static final void trackCategories(final TrackingReporter tracker, final String category1, final String category2) {
        Intrinsics.checkNotNullParameter((Object) tracker, "tracker");
        Intrinsics.checkNotNullParameter((Object) category1, "category1");
        Intrinsics.checkNotNullParameter((Object) category2, "category2");
        // One page object carries both categories and is reported twice, first through reportSeek
        // and then through reportPause.
        TrackingPage page = new TrackingPage();
        page.category1 = category1;
        page.category2 = category2;
        tracker.reportSeek(page);
        tracker.reportPause(page);
    }

    // Default-argument bridge: the callback is always null and the last flag defaults to true.
    public static void checkAccessWithDefaults(AdultContentGate gate, boolean enabled, Function1 callback, boolean notify, int mask, Object marker) {
        // Bit 4 of mask selects the default. For example, mask 4 passes true even when notify is
        // false, while mask 0 passes notify unchanged. The marker is ignored.
        gate.requestAdultAccess(enabled, null, (mask & 4) != 0 ? true : notify);
    }

}
