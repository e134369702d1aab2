/*
 * Callback that ObservableLoopingAdapter calls with the new item count after a data change alters
 * the list size.
 */
package looping;

public interface ItemCountListener {
    void onItemCountChanged(int size);
}
