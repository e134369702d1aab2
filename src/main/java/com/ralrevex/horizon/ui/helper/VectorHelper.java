/*
 * Builds tinted vector drawables from resource ids with VectorDrawableCompat, and combines them
 * into a StateListDrawable for selected, pressed and default states. Each drawable is mutated
 * before tinting, so a tint applies only to that copy.
 */
package com.ralrevex.horizon.ui.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

@Deprecated
public final class VectorHelper {

    /**
     * A selected or pressed state shows the untinted success drawable, and any other state shows
     * normal tinted with color. The empty state set is added last because StateListDrawable picks
     * the first matching entry, and an empty set matches every state. The boxed normal and color
     * throw NullPointerException on unboxing when null.
     */
    public static StateListDrawable getStateListDrawable(final Context context, @DrawableRes final Integer normal, @ColorRes final Integer color, @DrawableRes final int success) {

        final Drawable successDrawable = getDrawable(context, success, 0);
        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_selected}, successDrawable);
        drawable.addState(new int[] {android.R.attr.state_pressed}, successDrawable);
        final Drawable disabledDrawable = getDrawable(context, normal, color);
        drawable.addState(new int[] {}, disabledDrawable);

        return drawable;
    }

    public static Drawable getDrawable(final Context context, @DrawableRes final int drawable) {
        return getDrawable(context, drawable, 0);
    }

    public static Drawable getDrawable(final Context context, @DrawableRes final int drawable, @ColorRes final int color) {
        // Yields null when the resource cannot be inflated as a vector; that null is returned to
        // the caller.
        final VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(context.getResources(), drawable, context.getTheme());

        if (vectorDrawable == null) {
            return null;
        }

        // Mutating gives this drawable its own state, so the tint does not leak to other drawables
        // loaded from the same resource.
        vectorDrawable.mutate();

        // A color of 0 means no color resource, so any tint is cleared instead of being looked up.
        if (color == 0) {
            vectorDrawable.setTintList(null);
        } else {
            vectorDrawable.setTint(ContextCompat.getColor(context, color));
        }
        return vectorDrawable;
    }
}
