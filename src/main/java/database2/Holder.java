/*
 * Mutable box; getInstanceOf stores an empty one to cache a negative result.
 */
package database2;

public class Holder<T> {

    public T value;

    public Holder() {
    }

    public Holder(T value) {
        this.value = value;
    }
}
