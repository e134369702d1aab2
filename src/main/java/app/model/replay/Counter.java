/*
 * Immutable count value; the limit argument is accepted but not stored.
 */
package app.model.replay;

public class Counter {
    public final int count;

    public Counter(int count, int limit) {
        this.count = count;
    }
}
