/*
 * Contract for starting a load that returns a CancellableTask with no result value.
 */
package app.feature.load;

import app.task.CancellableTask;

public interface Loader {
    CancellableTask<Void> load();
}
