// Stands in for Glide's ViewTarget under its obfuscated name (glide 4.12, served); hands on to it.
package j6;

import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;

public abstract class e<T extends View, Z> extends ViewTarget<T, Z> {

    public e(T view) {
        super(view);
    }
}
