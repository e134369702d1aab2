// Stands in for Glide (com.bumptech.glide.Glide) under its obfuscated name (l5.c_2); L is its bitmap pool, C is with.
package l5;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class c_2 {
    public final t5.d_2 L;

    private c_2(Glide glide) {
        this.L = new t5.d_2(glide.getBitmapPool());
    }

    /** The app's Glide (Glide.get). */
    public static c_2 I(Context context) {
        return new c_2(Glide.get(context));
    }

    /** Glide.with: the requests of the context. */
    public static j C(Context context) {
        return new j(Glide.with(context));
    }
}
