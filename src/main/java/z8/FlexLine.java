package z8;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlexLine {
    public int C;
    public int D;
    public int F;
    public int L;
    public int S;
    public float a;
    public float b;
    public int c;
    public int d;
    public int f;
    public int g;
    public boolean h;
    public boolean i;
    /**
     * Bounds start at opposite extremes so the first enclosed view sets all four outright.
     */
    public int V = Integer.MAX_VALUE;
    public int I = Integer.MAX_VALUE;
    public int Z = Integer.MIN_VALUE;
    public int B = Integer.MIN_VALUE;
    public List<Integer> e = new ArrayList<>();

    // Grows the bounds so they enclose the view, its margins and the given padding.
    public void I(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        FlexItem layoutParams = (FlexItem) view.getLayoutParams();
        // Left and top move outward by subtracting margin and padding: left 10, margin 4, padding
        // 2 gives 4.
        V = Math.min(V, view.getLeft() - layoutParams.S2() - paddingLeft);
        I = Math.min(I, view.getTop() - layoutParams.I0() - paddingTop);
        int right = view.getRight();
        Z = Math.max(Z, layoutParams.H3() + right + paddingRight);
        int bottom = view.getBottom();
        B = Math.max(B, layoutParams.Q2() + bottom + paddingBottom);
    }

    public int V() {
        return D - L;
    }
}
