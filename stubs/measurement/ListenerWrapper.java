// Stands in for the Play services measurement client's listener binder: hands events to the app's listener.
package measurement;

import android.os.Bundle;

import analytics.flags.OnEventListener;

public final class ListenerWrapper {
    private final OnEventListener listener;

    public ListenerWrapper(OnEventListener listener) {
        this.listener = listener;
    }

    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        listener.onEvent(origin, name, params, timestampInMillis);
    }
}
