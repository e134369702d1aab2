package app.offline.download;

/**
 * Something with an item count that can be told to refresh.
 */
public interface Refreshable {
    int getItemCount();

    void refresh();
}
