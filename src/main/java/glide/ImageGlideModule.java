/*
 * Registers CacheModelLoader.Factory with Glide so PermanentImageModelRequest models load as
 * InputStream data. append places it after any loaders already registered for that pair.
 */
package glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

import app.image.model.PermanentImageModelRequest;
import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;

public final class ImageGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        registry.append(PermanentImageModelRequest.class, InputStream.class, new CacheModelLoader.Factory());
    }
}
