package app.ui.teltarel;

import java.util.List;

/**
 * Receives a whole loaded list at once, set through TeltaRelListHost.setCallback.
 */
public interface ListCallback<T> {
    void onListLoaded(List<T> items);
}
