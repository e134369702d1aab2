/*
 * Saves and restores one nested state bundle for the owner held in V. I(Bundle) merges any
 * restored state not yet consumed with a fresh bundle from each provider entry, and stores the
 * result under a single key. V(Bundle) must run once, while the owner's lifecycle is still
 * INITIALIZED: it adds a Recreator and another observer, then loads the nested bundle.
 */
package d3;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

import java.util.Map;

import app.viewmodel.g;
import app.viewmodel.n;

public final class b_2 {
    public final a I = new a();
    public final c_2 V;

    public b_2(c_2 owner) {
        this.V = owner;
    }

    public void I(Bundle outBundle) {
        a mRegistry = this.I;

        Bundle outBundle2 = new Bundle();
        Bundle mRestoredState = mRegistry.I;
        // Restored state that has not been consumed yet is copied first, so it survives another
        // save.
        if (mRestoredState != null) {
            outBundle2.putAll(mRestoredState);
        }
        c1.b_2.d_2 components;
        components = mRegistry.V.Z();
        while (components.hasNext()) {
            Map.Entry<String, a.b_2> entry = (Map.Entry) components.next();
            a.b_2 provider = (a.b_2) entry.getValue();
            // Each provider's bundle is stored under its entry key, so it replaces any restored
            // value with the same key.
            outBundle2.putBundle(entry.getKey(), provider.V());
        }

        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", outBundle2);
    }

    public void V(Bundle savedState) {
        g lifecycle = this.V.getLifecycle();
        // Restoring after the lifecycle has moved past INITIALIZED is rejected, because the
        // observers added below must be attached before any state change.
        if (((n) lifecycle).Z != g.b_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.V(new Recreator(this.V));

        a savedStateRegistry = this.I;
        if (savedStateRegistry.Z) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            savedStateRegistry.I = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }

        lifecycle.V(new SavedStateRegistry$1(savedStateRegistry));
        // Set last, so a second call to V fails at the check above.
        savedStateRegistry.Z = true;
    }
}
