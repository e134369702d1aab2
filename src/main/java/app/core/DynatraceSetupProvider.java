/*
 * Answers availability checks with a task built around a DynatraceInitializer for the given
 * context.
 */
package app.core;

import android.content.Context;

import analytics2.DynatraceInitializer;
import app.feature.check.AvailabilityChecker;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;

public final class DynatraceSetupProvider implements AvailabilityChecker {
    @Override
    public CancellableTask<Boolean> isAvailable(Context context) {
        rf0.Intrinsics.C(context, "context");
        final CancellableTask task = Scheduler.Executors2.newInstance(new DynatraceInitializer(context))
                .build();
        rf0.Intrinsics.checkNotNullExpressionValue(task, "newInstance(DynatraceSetupExecutable(context)).build()");
        return task;
    }
}
