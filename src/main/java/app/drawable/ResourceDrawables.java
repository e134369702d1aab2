/*
 * Resolves drawables by resource id through the shared drawable registry. It also exposes public
 * static state: a per-thread TypedValue holder, a weak per-context cache map and a lock object.
 * loadDrawable uses none of these.
 */
package app.drawable;

import registry.DrawableRegistry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ResourceDrawables {

    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal();
    /**
     * Weak keys let a context be garbage-collected once nothing else refers to it, and the map
     * starts with zero capacity.
     */
    public static final WeakHashMap<Context, SparseArray<?>> drawableCaches;
    public static final Object cacheLock;

    static {
        drawableCaches = new WeakHashMap(0);
        cacheLock = new Object();
    }

    public ResourceDrawables() {
    }

    public static Drawable loadDrawable(final Context context, final int drawableResId) {
        return DrawableRegistry.getInstance().getDrawable(context, drawableResId);
    }
}
