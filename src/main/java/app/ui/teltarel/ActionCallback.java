package app.ui.teltarel;

/**
 * onCloseRequested asks the host to close (the host is a fragment, so not onStart), and onItem
 * delivers each item of type T.
 */
public interface ActionCallback<T> {
    void onCloseRequested();

    void onItem(T item);
}
