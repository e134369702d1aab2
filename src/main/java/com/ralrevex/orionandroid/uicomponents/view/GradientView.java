/*
 * Fills its whole area with a single paint. For the radial type, that paint carries a gradient
 * fading from centerColor at a gravity-chosen point to transparent at the given radius. The
 * constructor reads color, gravity, radius and type from styled attributes. onMeasure builds the
 * RadialGradient from the measured size and installs it on the shared paint, and onDraw only draws
 * a rectangle with that paint. For the UNKNOWN type no shader is set.
 */
package com.ralrevex.orionandroid.uicomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.errors.text.StyleableAttrs;
import app.fragment.ViewFragmentKt;

import kotlin.Unit;

public final class GradientView extends View {

    public float radius;
    public Paint paint;
    public GradientType gradientType;
    public int gravity;
    public int centerColor;

    public enum GradientType {
        UNKNOWN,
        RADIAL
    }

    /**
     * The values are bit flags that can be combined in the gravity attribute and tested with
     * hasGravity.
     */
    public enum Gravity {
        UNKNOWN(-1),
        TOP(1),
        END(2),
        BOTTOM(4),
        START(8),
        CENTER(16);

        private final int value;
        Gravity(final int value) {
            this.value = value;
        }
        public final int getValue() {
            return value;
        }
    }

    public GradientView(final Context context) {
        this(context, null, 0);
    }

    public GradientView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        gradientType = GradientType.UNKNOWN;
        ViewFragmentKt.withStyledAttributesDefaults(this, attrs, StyleableAttrs.attrsGroupS, 0, 0, array -> {
            radius = array.getDimension(2, 0);
            // Gravity defaults to CENTER (16) when absent. Radius defaults to 0 and the color to
            // black.
            gravity = array.getInt(1, Gravity.CENTER.getValue());
            centerColor = array.getColor(0, Color.BLACK);
            // Only attribute value 0 selects RADIAL. A missing attribute (-1) or any other value
            // leaves UNKNOWN.
            gradientType = array.getInteger(3, -1) == 0 ? GradientType.RADIAL : GradientType.UNKNOWN;
            return Unit.INSTANCE;
        }, 12);
    }

    public final boolean hasGravity(int gravity, Gravity value) {
        // True when every bit of value is set in gravity. For example, gravity 18 contains both
        // END (2) and CENTER (16).
        return (gravity & value.getValue()) == value.getValue();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Size comes from the measure specs, and the shader is rebuilt on every measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        RadialGradient gradient;
        float y0 = 0;
        float x0;
        final int[] colors = new int[]{centerColor, Color.TRANSPARENT};
        final float[] stops = new float[]{0.0f, 1.0f};
        switch (gradientType) {
            case RADIAL:
                x0 = 0f;
                // END puts the center at the right edge, otherwise CENTER uses mid-width,
                // otherwise x stays 0. The vertical check below works the same way with BOTTOM.
                // For example, gravity BOTTOM|END (6) on a 200x100 view gives a center of (200,
                // 100).
                if (hasGravity(gravity, Gravity.END)) {
                    x0 = width;
                } else if (hasGravity(gravity, Gravity.CENTER)) {
                    x0 = width / 2.0f;
                }
                if (hasGravity(gravity, Gravity.BOTTOM)) {
                    y0 = height;
                } else if (hasGravity(gravity, Gravity.CENTER)) {
                    y0 = height / 2.0f;
                }
                // CLAMP extends the last stop, transparent, beyond the radius, so only a circle of
                // centerColor fading outward is visible.
                gradient = new RadialGradient(x0, y0, radius, colors, stops, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                break;
            default:
                break;
        }
    }
}
