/*
 * Mutable relative padding on four sides. The copy constructor takes another instance's values, so
 * later additions to the copy leave the source unchanged.
 */
package app.insets;

public class PaddingValues {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public PaddingValues(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    public PaddingValues(PaddingValues initial) {
        start = initial.start;
        top = initial.top;
        end = initial.end;
        bottom = initial.bottom;
    }
}
