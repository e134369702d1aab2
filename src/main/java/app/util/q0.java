package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.io.Serializable;

import functional.Pair;

/**
 * Context helpers under their obfuscated names: j a drawable, F a colour, D a colour from a theme
 * attribute, I an animated vector drawable, i an intent for a class with its extras, V0 runs an
 * action on the activity's main thread.
 */
public final class q0 {
    private q0() {
    }

    public static Drawable j(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int F(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** -1 when the attribute does not resolve to a colour. */
    public static int D(Context context, int attrResId) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{attrResId});
        try {
            return attributes.getColor(0, -1);
        } finally {
            attributes.recycle();
        }
    }

    public static AnimatedVectorDrawableCompat I(Context context, int resId) {
        return AnimatedVectorDrawableCompat.create(context, resId);
    }

    /** Each pair becomes an extra: first is the key, second the value. */
    public static Intent i(Context context, Class<?> activityClass, Pair<String, ?>[] extras) {
        Intent intent = new Intent(context, activityClass);
        for (Pair<String, ?> extra : extras) {
            Object value = extra.D;
            if (value == null) {
                intent.putExtra(extra.F, (Serializable) null);
            } else if (value instanceof String) {
                intent.putExtra(extra.F, (String) value);
            } else if (value instanceof CharSequence) {
                intent.putExtra(extra.F, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(extra.F, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(extra.F, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Intent extra " + extra.F + " has wrong type " + value.getClass().getName());
            }
        }
        return intent;
    }

    public static void V0(Activity activity, Runnable action) {
        activity.runOnUiThread(action);
    }
}
