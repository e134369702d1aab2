/*
 * Draws a horizontal progress bar as two rectangles on the view's canvas: a full-width track in
 * dawnColor, then a fill from the left edge to progressWidth. The fill uses the interaction color
 * when the view is selected and the moonlight color otherwise. The three colors come from theme
 * attributes, and the LinearProgressBar styled attributes override them when an attribute set is
 * given. onMeasure caches the measured size and setProgress clamps progress to 0–100; both call
 * updateProgressWidth, which turns the cached width and progress into the filled width and
 * invalidates only on change, so onDraw just paints the stored values.
 */
package com.ralrevex.orionandroid.uicomponents.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrevex.orionandroid.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.errors.text.StyleableAttrs;
import app.util.text.StringHelper;
import app.fragment.ViewFragmentKt;

public class HznBasicProgressBar extends AppCompatImageView {
    public Paint paint;
    public int width;
    public int height;
    public int progress;
    /**
     * Theme defaults; the constructor replaces all three from styled attributes when attrs is
     * non-null.
     */
    public int moonlightColor = ViewFragmentKt.getPixelOffset(this, R.attr.colorMoonlight);
    public int interactionColor = ViewFragmentKt.getPixelOffset(this, R.attr.colorInteraction);
    public int dawnColor = ViewFragmentKt.getPixelOffset(this, R.attr.colorDawn);
    public boolean firstDraw = true;
    /**
     * Filled width in pixels, set only by updateProgressWidth; onDraw reads it as stored.
     */
    public float progressWidth = 0;

    /**
     * Read on every draw, so a change in selection shows up on the next redraw.
     */
    private final int getProgressColor() {
        return isSelected() ? interactionColor : moonlightColor;
    }

    public HznBasicProgressBar(Context context) {
        this(context, null, R.attr.linearProgressBar);
    }

    public HznBasicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.linearProgressBar);
    }

    public HznBasicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setFocusable(true);
        super.setBackgroundColor(Color.TRANSPARENT);
        if (attrs != null) {
            // Styled attribute indices 2, 0 and 1 fill the moonlight, interaction and dawn colors,
            // each falling back to the matching theme attribute when unset.
            ViewFragmentKt.withStyledAttributes(this, attrs, StyleableAttrs.LinearProgressBar, defStyleAttr, 0, new Function1<TypedArray, Unit>() {
                @Override
                public Unit invoke(TypedArray typedArray) {
                    moonlightColor = typedArray.getColor(
                            2,
                            ViewFragmentKt.getPixelOffset(HznBasicProgressBar.this, R.attr.colorMoonlight)
                    );
                    interactionColor = typedArray.getColor(
                            0,
                            ViewFragmentKt.getPixelOffset(HznBasicProgressBar.this, R.attr.colorInteraction)
                    );
                    dawnColor = typedArray.getColor(
                            1,
                            ViewFragmentKt.getPixelOffset(HznBasicProgressBar.this, R.attr.colorDawn)
                    );
                    return Unit.INSTANCE;
                }
            });
        }
        // Created after the colors are resolved; onDraw sets the paint color again before each
        // rectangle.
        paint = new Paint();
        paint.setColor(moonlightColor);
    }

    // Recomputes the filled width and redraws only when it changed.
    public final void updateProgressWidth() {
        // The integer arithmetic runs before the float conversion, so a width of 250 at 33 percent
        // gives 8250 / 100 = 82 and a fill of 82.0, not 82.5.
        float progressWidth = width * progress / 100;
        if (progressWidth != this.progressWidth) {
            this.progressWidth = progressWidth;
            invalidate();
        }
    }

    public final int getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstDraw) {
            ViewFragmentKt.pxToDp(this, height);
            firstDraw = false;
        }
        float progressBarHeight = height;
        // The track is drawn first so the fill rectangle covers its left part.
        paint.setColor(dawnColor);
        canvas.drawRect(0, 0, width, progressBarHeight, paint);

        paint.setColor(getProgressColor());
        canvas.drawRect(0, 0, progressWidth, progressBarHeight, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The measured size is used because getWidth() and getHeight() still hold the previous
        // layout's size, or 0 before the first layout.
        // The filled width depends on width, so it is recomputed only when the size changes.
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            updateProgressWidth();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        // The same filter goes to the paint, so both drawn rectangles are tinted along with the
        // image and the background.
        paint.setColorFilter(cf);
        Drawable background = getBackground();
        if (background != null) {
            background.setColorFilter(cf);
        }
    }

    public final void setProgress(int progress) {
        // The equality test runs before clamping: with progress at 100, setProgress(150) clamps to
        // 100 and calls updateProgressWidth, which then finds no change and skips the redraw.
        if (progress == this.progress) {
            return;
        } else if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        this.progress = progress;
        updateProgressWidth();
    }

    @Override
    public String getContentDescription() {
        // Takes the view's content description, or an empty string when none is set, adds a space,
        // and passes the result with the progress and '%' to StringHelper.appendIntChar.
        return StringHelper.appendIntChar(new StringBuilder().append(super.getContentDescription() != null ? super.getContentDescription().toString() : "").append(' '), this.progress, '%');
    }
}
