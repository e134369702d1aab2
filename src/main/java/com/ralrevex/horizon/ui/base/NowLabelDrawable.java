/*
 * A drawable that paints a small rounded label holding the EPG_NOW string: a filled rounded
 * rectangle behind centered text. All sizes are measured once in the constructor, so the intrinsic
 * width and height stay fixed for the drawable's lifetime.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ralrevex.horizon.ui.R;

public class NowLabelDrawable extends Drawable {
    private final Paint backgroundPaint;
    private final Paint textPaint;
    /**
     * The corner radius in pixels, 2dp converted with the display density.
     */
    private final float cornerRadius;

    private final int labelHeight;
    private final CharSequence label;
    private final int labelWidth;


    public NowLabelDrawable(Context context) {
        this.label = context.getString(R.string.EPG_NOW);

        Resources res = context.getResources();
        // 12sp of text size and 7dp of horizontal padding are converted to pixels with the display
        // metrics.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, res.getDisplayMetrics());
        float hPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, res.getDisplayMetrics());
        Typeface typeface = ResourcesCompat.getFont(context, R.font.interstate_pro_light);

        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, res.getDisplayMetrics());

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.Gloom));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.Darkness));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSize);

        // The padding is added once in total, so with centered text about half of it lies on each
        // side. For text measuring 40px at density 2, the width is (int)(40 + 14) = 54.
        labelWidth = (int) (textPaint.measureText(label, 0, label.length()) + hPadding);
        // The font's recommended line spacing in pixels serves as the label height.
        labelHeight = textPaint.getFontMetricsInt(null);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return labelWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return labelHeight;
    }

    /**
     * Alpha and the color filter act on the text paint only; the background paint keeps its color.
     */
    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        RectF rect = new RectF(getBounds());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        // The baseline is labelHeight / 2 - (descent + ascent) / 2, which centers the glyphs
        // vertically. With a height of 30, an ascent of -22 and a descent of 6, the baseline is 15
        // + 8 = 23.
        canvas.drawText((String) label, labelWidth / 2,
                labelHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
