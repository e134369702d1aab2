/*
 * Bundles the given b_2 reference with a new DimensionCalculator and an empty Rect, all set once
 * in the constructor.
 */
package af0;

import android.graphics.Rect;

import ui.sticky.b_2;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;

public class a {

    public final b_2 I;
    public final DimensionCalculator V;
    public final Rect Z;

    public a(b_2 callback) {
        DimensionCalculator pool = new DimensionCalculator();
        this.Z = new Rect();
        this.I = callback;
        this.V = pool;
    }

}
