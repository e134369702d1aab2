package app.companion4;

import androidx.lifecycle.Observer;

/**
 * Receives a failed menu load on the drawer's view lifecycle. GUESS: the drawer falls back to the
 * settings item alone (refreshMenu), so settings stay reachable; showError retries the load.
 */
public final class ErrorObserverLifecycleOwner implements Observer<Throwable> {
    public final NavigationFragment fragment;

    public ErrorObserverLifecycleOwner(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Throwable error) {
        fragment.refreshMenu();
    }
}
