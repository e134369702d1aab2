// Stands in for Glide's ArrayPool under its obfuscated name (t5.b_2); holds the pool it wraps (no member of it is called).
package t5;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class b_2 {
    public final ArrayPool pool;

    public b_2(ArrayPool pool) {
        this.pool = pool;
    }
}
