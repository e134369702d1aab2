/*
 * Holds a cloned Bundle, either a new empty one or a copy of the one passed in, and offers a key
 * check that accepts null.
 */
package app.support;

import android.os.Bundle;

import app.holder.Singleton;

public final class SafeBundle {


    public static final Singleton defaults = Singleton.getInstance();

    public final Bundle bundle;

    public SafeBundle() {
        final Bundle ref = new Bundle();
        bundle = (Bundle) ref.clone();
    }

    public boolean hasKey(String key) {
        // A null key returns false without reaching the Bundle.
        return key != null && bundle.containsKey(key);
    }

    public SafeBundle(Bundle addBundle) {
        bundle = (Bundle) addBundle.clone();
    }
}
