package af0;

import android.graphics.Rect;

import ui.sticky.b_2;

/**
 * Each instance gets its own empty Rect; none is passed in.
 */
public class a {

    public final b_2 I;
    public final ze0.a V;
    public final Rect Z;

    public a(b_2 callback) {
        ze0.a pool = new ze0.a();
        this.Z = new Rect();
        this.I = callback;
        this.V = pool;
    }

}
