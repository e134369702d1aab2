/*
 * Koin factory for the FileFinder singleton. It resolves the app Context from the Scope and makes
 * sure an "images" directory exists under the app's private files directory. It then returns a
 * FileFinder rooted there. If the directory cannot be created, resolution stops with an
 * IllegalStateException.
 */
package modules;

import android.content.Context;

import org.koin.core.scope.Scope;

import app.files.FileFinder;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;

import app.util2.AppUtils;

import java.io.File;

public final class ImageCacheFactory extends Lambda implements Function2 {

    public static final ImageCacheFactory INSTANCE = new ImageCacheFactory();

    public ImageCacheFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Scope $this$single = (Scope) o;
        DefinitionParameters it = (DefinitionParameters) o1;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Context androidContext = AppUtils.getAndroidContext($this$single);
        // getFilesDir() is created by Android on demand, so one mkdir() for the last segment is
        // enough.
        File imageDir = new File(androidContext.getFilesDir(), "images");
        if (!imageDir.exists()) {
            if (!imageDir.mkdir()) {
                throw new IllegalStateException("Can't create image cache dir");
            }
        }
        return new FileFinder(imageDir);
    }
}
