/*
 * Static entry point that routes transition-related view calls to one implementation picked by SDK
 * level. Devices on 29 and up get ViewUtilsApi29, and all others get ViewUtilsApi28, which guards
 * each call against missing methods. Every static helper and the alpha property delegate to the
 * shared IMPL field, so replacing IMPL changes the behaviour of all of them.
 */
package view.transition;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewUtils {

    public static ViewUtilsBase IMPL;

    /**
     * The property reads IMPL only when get or set is called. So although this initializer runs
     * before the static block assigns IMPL, it still works once class setup has finished.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA =
        new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(View object) {
                return getTransitionAlpha(object);
            }

            @Override
            public void set(View object, Float value) {
                IMPL.setTransitionAlpha(object, value);
            }
        };
    static {
        // SDK 29 and up calls the View methods directly. Older devices use the Api28 chain, which
        // falls back when a method is missing at runtime.
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsApi29();
        } else {
            IMPL = new ViewUtilsApi28();
        }
        // Created but never stored
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View object) {
                return object.getClipBounds();
            }

            @Override
            public void set(View object, Rect value) {
                object.setClipBounds(value);
            }
        };
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(v, left, top, right, bottom);
    }

    public static float getTransitionAlpha(View v) {
        return IMPL.getTransitionAlpha(v);
    }
}
