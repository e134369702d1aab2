/*
 * Callback that receives a key of any chosen type together with a string value.
 */
package popup2;

public interface KeyedCallback<Key> {
    void accept(Key key, String value);
}
