/*
 * Completes the task of the ResultSource given at construction with the Bundle passed to
 * onBundleReceived; StringArrayCallOne creates one per call.
 */
package app.cast;

import android.os.Bundle;

import app.tasks.ResultSource;

public final class BundleCallbackOne extends BundleCallbackStub {
    public final ResultSource result;

    public BundleCallbackOne(ResultSource source) {
        super();
        this.result = source;
    }

    @Override
    public final void onBundleReceived(Bundle bundle) {
        this.result.task.setResult(bundle);
    }
}
