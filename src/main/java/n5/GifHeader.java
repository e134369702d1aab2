/*
 * Holds public header fields, one GifFrame reference and a final list of GifFrame entries created
 * with each instance.
 */
package n5;

import java.util.ArrayList;
import java.util.List;

public class GifHeader {
    public GifFrame B;
    public boolean D;
    public int F;
    public int L;
    public int S;
    public int a;
    public int b;
    public int[] V = null;
    public int I = 0;
    public int Z = 0;
    public final List<GifFrame> C = new ArrayList<>();
}
