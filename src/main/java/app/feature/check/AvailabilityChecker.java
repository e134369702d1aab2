/*
 * Contract for a check that returns a CancellableTask yielding a Boolean for a given Context.
 */
package app.feature.check;

import android.content.Context;

import app.task.CancellableTask;

public interface AvailabilityChecker {
    CancellableTask<Boolean> isAvailable(Context context);
}
