package com.ralrevex.orionandroid.uicomponents.view.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;

/**
 * A text label in a white bubble with an arrow on one side (view_live_label, the player's NOW label).
 * The arrow side is arrowGravity; refreshArrow applies a change to it.
 */
public class TextTooltipView extends FrameLayout {

    /** The arrow sides the label uses, as gravities. */
    public enum ArrowDirection {
        TOP(Gravity.TOP),
        RIGHT(Gravity.RIGHT);

        private final int gravity;

        ArrowDirection(int gravity) {
            this.gravity = gravity;
        }

        public int getGravity() {
            return gravity;
        }
    }

    public int arrowGravity = Gravity.TOP;

    private final int arrowLength;
    private final TextView textView;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubblePath = new Path();

    public TextTooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        arrowLength = ViewUtils.getDimensionPixelSizeOrZero(context, R.dimen.live_tooltip_arrow_length);
        bubblePaint.setColor(Color.WHITE);
        textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.Darkness));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refreshArrow();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** Leaves room for the arrow on the arrowGravity side and redraws the bubble. */
    public void refreshArrow() {
        boolean right = arrowGravity == Gravity.RIGHT;
        setPadding(0, right ? 0 : arrowLength, right ? arrowLength : 0, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        bubblePath.reset();
        if (arrowGravity == Gravity.RIGHT) {
            // Body up to the arrow; the arrow points right from the middle of its right edge.
            int bodyRight = width - arrowLength;
            bubblePath.addRect(0, 0, bodyRight, height, Path.Direction.CW);
            bubblePath.moveTo(bodyRight, height / 2f - arrowLength);
            bubblePath.lineTo(width, height / 2f);
            bubblePath.lineTo(bodyRight, height / 2f + arrowLength);
        } else {
            // Body below the arrow; the arrow points up from the middle of its top edge.
            bubblePath.addRect(0, arrowLength, width, height, Path.Direction.CW);
            bubblePath.moveTo(width / 2f - arrowLength, arrowLength);
            bubblePath.lineTo(width / 2f, 0);
            bubblePath.lineTo(width / 2f + arrowLength, arrowLength);
        }
        bubblePath.close();
        canvas.drawPath(bubblePath, bubblePaint);
        super.onDraw(canvas);
    }
}
