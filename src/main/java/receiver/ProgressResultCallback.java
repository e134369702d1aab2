package receiver;

import android.os.Bundle;
import android.os.Handler;

/**
 * A ResultCallback that is also told when the request starts, to show progress.
 */
public abstract class ProgressResultCallback extends ResultCallback {

    public ProgressResultCallback(Handler handler) {
        super(handler);
    }

    @Override
    public abstract void onStart(Bundle resultData);
}
