/*
 * Pair of callbacks, one for received messages and one for sent messages.
 */
package callbacks2;

public interface Sink<T> {
    void onReceive(T msg);
    void onSend(T msg);
}
