package app.session2;

import android.os.Bundle;

import app.query.TaskLauncher.ResultCallback;

/**
 * Result callback that discards every result, used when a request's response is not needed.
 */
public final class EmptyResultCallback extends ResultCallback {
    @Override
    public void onResult(Bundle bundle) {
    }
}
