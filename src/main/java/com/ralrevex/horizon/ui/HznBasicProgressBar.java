/*
 * Horizontal progress bar drawn as a full-width background rectangle with a fill rectangle over
 * it, following a 0–100 value. setProgress clamps the value and recomputes the fill from the last
 * measured width, and onMeasure recomputes it on size changes. If accessibility is on and the bar
 * is at most 5 dp tall, onDraw raises the layout height to 5 dp. The content description ends with
 * the percentage.
 */
package com.ralrevex.horizon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.ralrevex.orionandroid.accessibility.IAccessibilityChecker;
import com.ralrevex.orionandroid.utils.UiUtil;

public class HznBasicProgressBar extends AppCompatImageView {

    private Paint paint;

    private int viewWidth;
    private int viewHeight;
    private float fillWidth;

    /**
     * These are the defaults without attributes. With attributes, the background falls back to
     * R.color.Dawn instead of this value.
     */
    private int progressColor = 0xFF888888;
    private int progressBackgroundColor = 0xFFCCCCCC;

    private int progress;
    private int heightDp;
    private boolean firstDraw = true;

    public HznBasicProgressBar(Context context) {
        this(context, null);
    }

    public HznBasicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.linearProgressBar);
    }

    public HznBasicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setFocusable(true);
        super.setBackgroundColor(Color.TRANSPARENT);

        init(attrs, defStyleAttr, 0);
    }

    @SuppressWarnings("SameParameterValue")
    protected void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            Context context = getContext();
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearProgressBar, defStyleAttr, defStyleRes);

            progressColor = a.getColor(R.styleable.LinearProgressBar_progressColor,
                progressColor);
            progressBackgroundColor = a.getColor(R.styleable.LinearProgressBar_progressBackgroundColor,
                ContextCompat.getColor(context, R.color.Dawn));

            a.recycle();
        }

        paint = new Paint();
        paint.setColor(progressColor);
    }

    public void setProgress(int done, int total) {
        if (total == 0) {
            return;
        }

        // Integer division truncates: 3 of 8 gives 300 / 8 = 37. A zero total leaves progress
        // unchanged instead of dividing by zero.
        setProgress((done * 100 / total));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // The comparison happens before clamping. Setting 150 while at 100 clamps to 100, and
        // nothing redraws because the fill width stays the same.
        if (progress == this.progress) {
            return;
        }

        if (progress < 0) {
            progress = 0;
        }

        this.progress = progress > 100 ? 100 : progress;
        updateFillWidth();
    }

    public void reset() {
        setProgress(0);
    }

    public boolean isAccessibilityEnable() {
        return IAccessibilityChecker.Impl.newInstance().isAccessibilityEnable(getContext());
    }

    public void setFillProgressColor(@ColorInt int color) {
        // onDraw sets the paint color from these fields on each draw, so invalidating is enough to
        // apply them.
        progressColor = color;
        invalidate();
    }

    public void setFillBackgroundProgressColor(@ColorInt int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    private void updateFillWidth() {
        // The value is computed in int arithmetic before becoming a float: width 250 at 37% gives
        // 9250 / 100 = 92. Until onMeasure runs, viewWidth is 0 and the fill stays 0.
        float fillWidth = viewWidth * progress / 100;
        if (fillWidth != this.fillWidth) {
            this.fillWidth = fillWidth;
            invalidate();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);

        // The bar is drawn with this Paint rather than the image drawable, so the filter must go
        // on the Paint as well.
        paint.setColorFilter(colorFilter);

        Drawable drawable = getBackground();
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public CharSequence getContentDescription() {
        CharSequence description = super.getContentDescription();
        // A description of "Upload" at 40 reads "Upload 40%"; with no description it is just
        // "40%".
        return (description == null ? "" : description + " ") + progress + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();

        if (newWidth != viewWidth || newHeight != viewHeight) {
            viewWidth = newWidth;
            viewHeight = newHeight;
            updateFillWidth();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstDraw) {
            // heightDp is taken once from the height at the first draw and is not updated after a
            // resize.
            heightDp = UiUtil.pxToDp(getContext(), viewHeight);
            firstDraw = false;
        }
        float height;
        if (isAccessibilityEnable()) {
            if (heightDp <= 5) {
                ViewGroup.LayoutParams layoutParams = super.getLayoutParams();
                layoutParams.height = UiUtil.dpToPx(getContext(), 5);
                super.setLayoutParams(layoutParams);

                height = UiUtil.dpToPx(getContext(), heightDp);
            } else {
                height = viewHeight;
            }
        } else {
            height = viewHeight;
        }
        // When height differs from viewHeight, both rectangles cover only the bottom part, from
        // viewHeight minus height down to the bottom.
        float top = height == viewHeight ? 0 : viewHeight - height;
        paint.setColor(progressBackgroundColor);
        canvas.drawRect(0, top, viewWidth, viewHeight, paint);

        paint.setColor(progressColor);
        canvas.drawRect(0, top, fillWidth, viewHeight, paint);
    }
}
