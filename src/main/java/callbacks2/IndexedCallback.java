/*
 * Base callback for item changes, carrying a mutable position field.
 */
package callbacks2;

public abstract class IndexedCallback<T> {
    public int position;

    public abstract void onItemChanged(int position, T newItem);
}
