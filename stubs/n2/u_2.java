// Stands in for androidx Observer under its obfuscated name (n2.u_2); it is androidx's Observer, q2 receives each change.
package n2;

public interface u_2<T> extends androidx.lifecycle.Observer<T> {
    void q2(T value);

    @Override
    default void onChanged(T value) {
        q2(value);
    }
}
