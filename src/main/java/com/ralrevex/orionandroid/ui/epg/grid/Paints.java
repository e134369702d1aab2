/*
 * Builds a fixed set of shared Paint and TextPaint objects once, in the static initializer, for
 * the grid drawing code in this package. It also offers two factory methods that return fresh
 * stroke paints colored from resources. Every paint here comes from createPaint or
 * createTextPaint, so all start with anti-aliasing, bitmap filtering and dithering on. Each static
 * field is a single mutable instance, so a caller that changes its color or style changes it for
 * every other user.
 */
package com.ralrevex.orionandroid.ui.epg.grid;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;

import by.eltafen.android.xcore.ContextHolder;

public final class Paints {
    static final Paint basePaint;
    static final Paint borderPaint;
    static final Paint fillPaint;
    static final Paint fillStrokePaint;
    static final TextPaint primaryTextPaint;
    static final TextPaint secondaryTextPaint;

    static final TextPaint whiteTextPaint;

    static final Paint dimPaint;

    static final Paint highlightPaint;

    static final Paint selectionPaint;

    static final Paint blackFillStrokePaint;
    static final Paint grayPaint;
    static final Paint grayStrokePaint;
    static final Paint gridPaint;
    static final Paint linePaint;
    static final Paint markerPaint;
    static final Paint gradientStrokePaint;
    static final Paint gradientFillPaint;

    static {
        // Paints with no setter after createPaint keep Paint's defaults (black, FILL style,
        // hairline stroke) until a caller changes them.
        basePaint = createPaint();
        borderPaint = createPaint();
        fillPaint = createPaint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);

        fillStrokePaint = createPaint();
        fillStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillStrokePaint.setStrokeWidth(1);

        primaryTextPaint = createTextPaint();
        secondaryTextPaint = createTextPaint();

        whiteTextPaint = createTextPaint();
        whiteTextPaint.setColor(Color.WHITE);

        dimPaint = createPaint();

        highlightPaint = createPaint();

        selectionPaint = createPaint();


        blackFillStrokePaint = createPaint();
        blackFillStrokePaint.setColor(Color.BLACK);
        blackFillStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        grayPaint = createPaint();
        grayPaint.setColor(Color.LTGRAY);

        grayStrokePaint = createPaint();
        grayStrokePaint.setColor(Color.LTGRAY);
        grayStrokePaint.setStrokeWidth(1);

        gridPaint = createPaint();
        linePaint = createPaint();
        markerPaint = createPaint();
        markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gradientStrokePaint = createPaint();
        gradientStrokePaint.setStyle(Paint.Style.STROKE);
        gradientStrokePaint.setStrokeWidth(3);
        // The gradient runs vertically along x = 10 from y = 0 to y = 20. MIRROR reflects it
        // beyond that span, so y = 30 gets the same color as y = 10, and y = 40 the same as y = 0.
        gradientStrokePaint.setShader(new LinearGradient(10, 0, 10, 20, Color.parseColor("#ffff4444"), Color.parseColor("#CC880000"), Shader.TileMode.MIRROR));

        gradientFillPaint = createPaint();
        gradientFillPaint.setStyle(Paint.Style.FILL);
        // Gets its own LinearGradient with the same parameters rather than sharing the stroke
        // paint's shader.
        gradientFillPaint.setShader(new LinearGradient(10, 0, 10, 20, Color.parseColor("#ffff4444"), Color.parseColor("#CC880000"), Shader.TileMode.MIRROR));
    }

    private Paints() {
    }

    /**
     * Returns a new instance on each call, so callers may change it freely. Its color is looked up
     * from a color resource through the context that ContextHolder.get() returns at call time.
     */
    static Paint createStrokePaint() {
        Paint vPaint = createPaint();
        vPaint.setColor(ContextCompat.getColor(ContextHolder.get(), 2131558534));
        vPaint.setStrokeWidth(2);
        vPaint.setStyle(Paint.Style.STROKE);
        return vPaint;
    }

    /**
     * Same as createStrokePaint but with a different color resource.
     */
    static Paint createOutlinePaint() {
        Paint vPaint = createPaint();
        vPaint.setColor(ContextCompat.getColor(ContextHolder.get(), 2131558635));
        vPaint.setStrokeWidth(2);
        vPaint.setStyle(Paint.Style.STROKE);
        return vPaint;
    }

    /**
     * The FILTER_BITMAP_FLAG constructor flag and applyDefaultFlags together set the base flags
     * every paint here starts from.
     */
    private static Paint createPaint() {
        Paint vPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        applyDefaultFlags(vPaint);
        return vPaint;
    }

    public static TextPaint createTextPaint() {
        TextPaint vPaint = new TextPaint(Paint.FILTER_BITMAP_FLAG);
        applyDefaultFlags(vPaint);
        // FILL_AND_STROKE fills glyphs and also outlines them with the paint's stroke width.
        vPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        return vPaint;
    }

    private static void applyDefaultFlags(Paint paint) {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }
}
