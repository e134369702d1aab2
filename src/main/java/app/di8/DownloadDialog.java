package app.di8;

import calendar.CalendarEventInserter;
import calendar.CalendarEventInserterImpl;
import kotlin.jvm.functions.Function2;

/**
 * Builds the CalendarEventInserter single from the Android context.
 */
public final class DownloadDialog extends rf0.Lambda implements Function2 {
    public static final DownloadDialog INSTANCE = new DownloadDialog();

    public DownloadDialog() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new CalendarEventInserterImpl(nc0.a.o(scope));
    }
}
