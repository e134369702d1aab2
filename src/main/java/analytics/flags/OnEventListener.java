package analytics.flags;

import android.os.Bundle;

/** Told of each analytics event the measurement service logs. */
public interface OnEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampInMillis);
}
