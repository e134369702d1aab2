/*
 * Draws a bar that fills from the left edge to a percentage of the view's measured width, across
 * the full height. The colour comes from the first LinearProgressBar styleable attribute, or grey.
 * The fill width is computed again on every measure and every progress change, so progress set
 * before layout shows once the view is measured.
 */
package com.ralrevex.orionandroid.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.orionandroid.R;

public class LinearProgressBar extends View {

    private int viewHeight;

    private int viewWidth;

    private float progressWidth;

    private int progress;

    private Paint paint;

    private int color = Color.GRAY;

    public LinearProgressBar(Context context) {
        super(context);
        parseAttributes(null);
    }

    public LinearProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public LinearProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs,
                    R.styleable.LinearProgressBar);
            // Index 0 is the first attribute in R.styleable.LinearProgressBar, and grey is used
            // when it is missing.
            color = array.getColor(0, Color.GRAY);
            array.recycle();
        }
        this.paint = new Paint();
        this.paint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth still holds the previous layout's size here, so the measured size is used instead.
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();

        // Integer arithmetic runs before the float store: a width of 250 at 33 percent gives 8250
        // / 100 = 82, so the fill is 82.0 pixels.
        this.progressWidth = viewWidth * progress / 100;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, this.progressWidth, this.viewHeight, this.paint);
    }

    public void setProgress(int position, int duration) {
        // Example: position 45000 of duration 90000 gives 50. A duration of 0 throws
        // ArithmeticException, and a position above Integer.MAX_VALUE / 100 overflows before the
        // division.
        int progress = position * 100 / duration;
        setProgress(progress);
    }

    public void setProgress(int progress) {
        // The equality check runs before clamping, so a value of 150 still passes the check and is
        // then clamped to 100.
        if (progress != this.progress) {
            if (progress < 0) {
                progress = 0;
            }

            if (progress > 100) {
                progress = 100;
            }

            this.progress = progress;
            this.progressWidth = this.viewWidth * this.progress / 100;
            this.invalidate();
        }
    }

    public void setProgressColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    public void reset() {
        setProgress(0);
    }
}
