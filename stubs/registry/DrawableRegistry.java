// Stands in for appcompat's drawable manager (androidx.appcompat.widget.AppCompatDrawableManager) under the
// app's name registry.DrawableRegistry; hands on to it.
package registry;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

public final class DrawableRegistry {
    private static final DrawableRegistry INSTANCE = new DrawableRegistry();

    public static DrawableRegistry getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }
}
