/*
 * Draws a filled arrow shape in a given colour, optionally widened into a body that carries the
 * capitalised "now" string from resources. The constructor does all layout once: it measures the
 * text, builds the Path for the chosen direction and fixes the bounds. draw only replays that path
 * and text, and the intrinsic size methods report the width each direction needs.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * Direction 0 draws a plain arrow; 1 draws the "now" label with the arrow point on the right,
 * 2 with the arrow point on the left.
 */
public class TooltipDrawable extends ColorDrawable {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the arrow edges.
     */
    public final Paint arrowPaint = new Paint(1);
    public Path arrowPath;
    /**
     * Stays 0 for direction 0, because only directions 1 and 2 measure the text.
     */
    public int bodyWidth;
    public final int direction;
    public final int buttonWidthOffset;
    public final int buttonWidth;
    public final int buttonHalfWidth;
    public final String text;
    public final Paint textPaint = new Paint(1);

    public TooltipDrawable(Context context, int color, int direction) {
        this.direction = direction;

        Resources resources = context.getResources();
        buttonWidthOffset = resources.getDimensionPixelOffset(R.dimen.tooltip_arrow_width_offset);
        buttonWidth = resources.getDimensionPixelSize(R.dimen.tooltip_arrow_width);
        buttonHalfWidth = buttonWidth / 2;
        String lowerNow = context.getString(R.string.EPG_NOW).toLowerCase();
        // Upper-cases only the first character of the lower-cased string; an empty resource string
        // would make charAt(0) throw.
        text = Character.toUpperCase(lowerNow.charAt(0)) + lowerNow.substring(1);

        arrowPaint.setColor(color);

        textPaint.setColor(CommonExtensionsKt.getColorCompat(context, R.color.Darkness));
        textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.interstate_pro_light));
        // The size is 13 scaled by display density, so on a density-2 screen the text is 26 px.
        textPaint.setTextSize(resources.getDisplayMetrics().density * 13.0F);
        if (direction == 2 || direction == 1) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // The body spans the measured text plus the offset; for example, text 40 px wide with
            // an offset of 10 gives a body of 50 px.
            bodyWidth = bounds.width() + buttonWidthOffset;
        }

        arrowPath = new Path();
        // Direction 0 traces a flat top and sides down to half height that narrow to a point at
        // the bottom centre, all within a buttonWidth square.
        if (direction == 0) {
            arrowPath.moveTo(0, 0);
            arrowPath.lineTo(0, buttonHalfWidth);
            arrowPath.lineTo(buttonHalfWidth, buttonWidth);
            arrowPath.lineTo(buttonWidth, buttonHalfWidth);
            arrowPath.lineTo(buttonWidth, 0);
            arrowPath.lineTo(0, 0);
        } else if (direction == 2) {
            arrowPath.moveTo(0, buttonHalfWidth);
            arrowPath.lineTo(buttonHalfWidth, 0);
            arrowPath.lineTo(bodyWidth + buttonHalfWidth, 0);
            arrowPath.lineTo(bodyWidth + buttonHalfWidth, buttonWidth);
            arrowPath.lineTo(buttonHalfWidth, buttonWidth);
            arrowPath.lineTo(0, buttonHalfWidth);
        } else if (direction == 1) {
            arrowPath.moveTo(0, 0);
            arrowPath.lineTo(bodyWidth, 0);
            arrowPath.lineTo(bodyWidth + buttonHalfWidth, buttonHalfWidth);
            arrowPath.lineTo(bodyWidth, buttonWidth);
            arrowPath.lineTo(0, buttonWidth);
            arrowPath.lineTo(0, 0);
        }
        // Any other direction value leaves the path empty, so draw paints nothing.
        arrowPath.close();

        // Bounds start as a buttonWidth square for every direction; the wider label shapes report
        // their size through getIntrinsicWidth instead.
        this.setBounds(0, 0, buttonWidth, buttonWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(arrowPath, arrowPaint);

        if (direction == 1) {
            // The text baseline sits at three quarters of the canvas height, not of the drawable's
            // bounds.
            canvas.drawText(this.text, buttonWidth - buttonWidthOffset, canvas.getHeight() * 0.75f, this.textPaint);
        } else if (direction == 2) {
            canvas.drawText(this.text, buttonWidthOffset, canvas.getHeight() * 0.75f, this.textPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Example with buttonWidth 20 and bodyWidth 50: direction 2 reports 70, direction 1
        // reports 60, and any other value reports 20.
        if (direction == 2) {
            return buttonWidth + bodyWidth;
        } else if (direction == 1) {
            return bodyWidth + buttonHalfWidth;
        }
        return buttonWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return buttonWidth;
    }
}
