/*
 * Draws one colour key of a remote control as a frame that holds an inflated layout, and reports
 * itself to accessibility services as a button. Both constructors funnel into applyAttributes,
 * which reads the key colour from XML attributes and then tints the layout's line image with it.
 */
package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrevex.orionandroid.R;

import app.icons.ThemeAttrs;

import app.fragment.ViewFragmentKt;

import app.fragment.AppUtilsKt;

public final class RemoteColorKeyButton extends FrameLayout {

    /**
     * Tint for the line image. Without attributes it keeps the int default 0, a fully transparent
     * ARGB colour.
     */
    public int color;

    public RemoteColorKeyButton(Context context) {
        super(context);

        applyAttributes(null);
    }

    public RemoteColorKeyButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }

    public final void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            Resources.Theme theme = getContext().getTheme();
            TypedArray a = theme == null
                    ? null
                    : theme.obtainStyledAttributes(attrs, ThemeAttrs.remoteColorKeyButtonAttrs, 0, 0);
            if (a != null) {
                try {
                    // Index 0 of the styled array is the colour entry; when it is absent, the red
                    // remote-key colour resource is used.
                    color = a.getColor(0, ViewFragmentKt.getColor(this, R.color.remote_color_key_red));
                } finally {
                    a.recycle();
                }
            }
        }

        // Inflating into this frame must come before findViewById, which would not find
        // colorLineView otherwise.
        AppUtilsKt.inflateView(this, R.layout.view_color_key_button, true);

        AppCompatImageView mColorLine = findViewById(R.id.colorLineView);
        // SRC_IN keeps the image's shape and replaces its pixels with the key colour.
        mColorLine.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
