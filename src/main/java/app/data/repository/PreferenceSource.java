/*
 * Contract for a count task and a per-index Boolean flag update.
 */
package app.data.repository;

import app.task.CancellableTask;

public interface PreferenceSource {
    abstract CancellableTask<Integer> getCount();
    abstract CancellableTask<Boolean> updateFlag(int index, boolean enabled);
}
