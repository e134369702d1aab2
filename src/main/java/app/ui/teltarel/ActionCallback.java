package app.ui.teltarel;

/**
 * onStart signals the beginning of an action, and onItem delivers each item of type T.
 */
public interface ActionCallback<T> {
    void onStart();

    void onItem(T item);
}
