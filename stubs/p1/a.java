// Stands in for androidx core's top-level helpers under their obfuscated name (p1.a); K is core-ktx's Drawable.toBitmap, C is core-ktx's bundleOf (handed on to the app's copy, app.bundle.BundleUtils), i is fragment-ktx's createViewModelLazy.
package p1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public final class a {
    private a() {
    }

    public static Bitmap K(Drawable drawable, int width, int height, Bitmap.Config config) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (config == null || bitmap.getConfig() == config) {
                if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                    return bitmap;
                }
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        Rect oldBounds = new Rect(drawable.getBounds());
        Bitmap bitmap = Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    @SafeVarargs
    public static Bundle C(functional.Pair<String, ?>... pairs) {
        app.kotlin.Pair<String, ?>[] converted = new app.kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = new app.kotlin.Pair<>(pairs[i].F, pairs[i].D);
        }
        return app.bundle.BundleUtils.bundleOf(converted);
    }

    /**
     * fragment-ktx's createViewModelLazy: the view model of the class from the store the producer
     * gives, made by the given factory or the fragment's default one, on first use.
     */
    public static <VM extends androidx.lifecycle.ViewModel> ff0.c_2<VM> i(final androidx.fragment.app.Fragment fragment, final kotlin.reflect.KClass<VM> viewModelClass,
            final kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> storeProducer,
            final kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> factoryProducer) {
        return new ff0.g<>(() -> new androidx.lifecycle.ViewModelProvider(storeProducer.invoke(),
                factoryProducer == null ? fragment.getDefaultViewModelProviderFactory() : factoryProducer.invoke())
                .get(kotlin.jvm.JvmClassMappingKt.getJavaClass(viewModelClass)));
    }
}
