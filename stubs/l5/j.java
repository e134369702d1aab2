// Stands in for Glide's RequestManager under its obfuscated name (l5.j); L hands on to asBitmap.
package l5;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;

public final class j {
    public final RequestManager manager;

    public j(RequestManager manager) {
        this.manager = manager;
    }

    /** asBitmap */
    public i_2<Bitmap> L() {
        return new i_2<>(manager.asBitmap());
    }
}
