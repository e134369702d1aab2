// The app's name for androidx.core.util.Pair: V is its first value, I its second.
package b2;

public class c_2<F, S> extends androidx.core.util.Pair<F, S> {
    public final F V;
    public final S I;

    public c_2(F first, S second) {
        super(first, second);
        this.V = first;
        this.I = second;
    }
}
