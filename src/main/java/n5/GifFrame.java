/*
 * Holds per-frame values as public mutable int, boolean and int-array fields.
 */
package n5;

public class GifFrame {
    public int B;
    public boolean C;
    public int D;
    public int F;
    public int I;
    public int L;
    public boolean S;
    public int V;
    public int Z;
    public int a;
    public int[] b;
}
