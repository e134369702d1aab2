// Stands in for Glide's library module under the short name the app's Glide modules extend (g6.d_2).
package g6;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

/** Glide's LibraryGlideModule; I is its registerComponents under the short name. */
public abstract class d_2 extends LibraryGlideModule {

    public void I(Context context, Glide glide, Registry registry) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        I(context, glide, registry);
    }
}
