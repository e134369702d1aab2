// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

/** A mutable box for one value; the app's database2.Holder (public value) is the same box, so data sources written against it get this one. */
public class Holder<T> extends database2.Holder<T> {

    public Holder() {
    }

    public Holder(T value) {
        super(value);
    }

    public T get() {
        return value;
    }

    public boolean isNull() {
        return value == null;
    }

    public void set(T value) {
        this.value = value;
    }
}
