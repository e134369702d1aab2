/*
 * Draws a filled badge shape as a Drawable: either a plain arrow, or a text label joined to an
 * arrow point on its right or left. The constructor measures the label, builds a single Path for
 * the chosen type and sets up the text paint. draw then fills that path and, for the label types,
 * paints the text over it. Height always equals the arrow width dimension, and the label types add
 * the measured label width to the width.
 */
package com.ralrevex.horizon.ui.epg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ralrevex.horizon.ui.R;

public class EpgGridBadge extends ColorDrawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int arrowWidth;
    private final int halfArrowWidth;
    private final int labelWidth;
    private final int type;
    private final String label;
    private final int textOffset;
    private Path path;

    // type: 0 = arrow only, 1 = label with arrow on the right, 2 = label with arrow on the left
    public EpgGridBadge(final Context context, @ColorInt final int backgroundFill, final int type) {
        super();
        this.type = type;

        final Resources resources = context.getResources();
        // textOffset is added to the measured text width as padding and also sets where the text
        // is drawn.
        textOffset = resources.getDimensionPixelOffset(R.dimen.tooltip_arrow_width_offset);
        arrowWidth = resources.getDimensionPixelSize(R.dimen.tooltip_arrow_width);
        halfArrowWidth = arrowWidth / 2;

        int tempLabelWidth = 0;
        // The string must be non-empty because its first character is read. It is lower-cased,
        // then only its first letter is upper-cased.
        String tempLabel = context.getString(R.string.EPG_NOW).toLowerCase();
        label = Character.toUpperCase(tempLabel.charAt(0)) + tempLabel.substring(1);

        fillPaint.setColor(backgroundFill);
        textPaint.setColor(ContextCompat.getColor(context, R.color.Darkness));
        textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.interstate_pro_light));
        // 13 times the density gives the text size in pixels, for example 39 px at density 3.
        textPaint.setTextSize(13 * resources.getDisplayMetrics().density);

        if (type == 2 || type == 1) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(label, 0, label.length(), bounds);
            // Only the label types measure text, so for type 0 labelWidth stays 0.
            tempLabelWidth = bounds.width() + textOffset;
        }
        labelWidth = tempLabelWidth;

        final int tooltipType = this.type;

        path = new Path();
        // Type 0 has a flat top edge and narrows to a point at the bottom centre. With arrowWidth
        // 24, the point is at (12, 24).
        if (tooltipType == 0) {
            path.moveTo(0, 0);
            path.lineTo(0, halfArrowWidth);
            path.lineTo(halfArrowWidth, arrowWidth);
            path.lineTo(arrowWidth, halfArrowWidth);
            path.lineTo(arrowWidth, 0);
            path.lineTo(0, 0);
        } else if (tooltipType == 2) {
            path.moveTo(0, halfArrowWidth);
            path.lineTo(halfArrowWidth, 0);
            path.lineTo(halfArrowWidth + labelWidth, 0);
            path.lineTo(halfArrowWidth + labelWidth, arrowWidth);
            path.lineTo(halfArrowWidth, arrowWidth);
            path.lineTo(0, halfArrowWidth);
        } else if (tooltipType == 1) {
            path.moveTo(0, 0);
            path.lineTo(labelWidth, 0);
            path.lineTo(labelWidth + halfArrowWidth, halfArrowWidth);
            path.lineTo(labelWidth, arrowWidth);
            path.lineTo(0, arrowWidth);
            path.lineTo(0, 0);
        }
        // Any other type leaves the path with no segments, and draw paints text only for types 1
        // and 2.
        path.close();

        setBounds(0, 0, arrowWidth, arrowWidth);
    }

    @Override
    public int getIntrinsicWidth() {
        if (type == 2) {
            return arrowWidth + labelWidth;
        } else if (type == 1) {
            return labelWidth + halfArrowWidth;
        } else {
            return arrowWidth;
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return arrowWidth;
    }

    @Override
    public void draw(final Canvas canvas) {
        // The text baseline sits at three quarters of the canvas height.
        canvas.drawPath(path, fillPaint);
        if (type == 1) {
            canvas.drawText(label, arrowWidth - textOffset, canvas.getHeight() * 0.75f, textPaint);
        } else if (type == 2) {
            canvas.drawText(label, textOffset, canvas.getHeight() * 0.75f, textPaint);
        }
    }
}
