/*
 * Draws a microphone icon with a rotating progress arc around it and volume-driven rings on top,
 * at a fixed size of twice the icon's intrinsic size. Colors and the icon come from constructor
 * arguments or from the VoiceView styled attributes. Every constructor ends in initialize, which
 * builds the paints, loads the icon and derives the sizes. Animation and ring state live in a
 * ProgressState and a RingsState that both hold this view. showProgress and hideProgress change
 * the progress state, showRings and hideRings change the ring state, and onDraw paints both.
 */
package com.ralrevex.horizon.ui.voice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.horizon.ui.R;

public class VoiceView extends View {
    private final int progressColor;
    final int wavesColor;
    private final int micResId;
    private RingsState ringsState;
    private ProgressState progressState;
    private Paint progressPaint;
    Paint wavePaint;
    private Drawable micDrawable;
    private Rect bounds;

    private int width;
    private int height;
    private int ringRadius;
    private int padding;
    private int strokeWidth;
    private int ringInset;

    private boolean progressShowing;

    public VoiceView(Context context, int progressColor, int wavesColor, int micResId) {
        super(context, null, 0);
        this.progressColor = progressColor;
        this.wavesColor = wavesColor;
        this.micResId = micResId;
        initialize(context);
    }

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public VoiceView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(set, R.styleable.VoiceView);
        try {
            // On API 23 and up, the fallback color is resolved against the current theme.
            this.progressColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ta.getColor(R.styleable.VoiceView_progress_color, getResources().getColor(R.color.voice_progress, getContext().getTheme())) : ta.getColor(R.styleable.VoiceView_progress_color, getResources().getColor(R.color.voice_progress));
            this.wavesColor = ta.getColor(R.styleable.VoiceView_waves_color, Color.WHITE);
            this.micResId = ta.getResourceId(R.styleable.VoiceView_mic_res, R.drawable.ic_large_mic);
        } finally {
            ta.recycle();
        }

        initialize(context);
    }

    /**
     * The flag keeps a second call from restarting the animation; the animators are rebuilt on
     * every show.
     */
    public void showProgress() {
        if (!progressShowing) {
            progressShowing = true;
            progressState.createAnimators();
            progressState.hidden = false;
            progressState.animator.start();
        }
    }

    public void hideProgress() {
        if (progressShowing) {
            if (progressState.animator != null) {
                // Listeners are removed first so that end() does not fire their end callbacks.
                progressState.animator.removeAllListeners();
                progressState.animator.end();
                progressState.animator.cancel();
            }
            if (progressState.secondAnimator != null) {
                progressState.secondAnimator.removeAllListeners();
                progressState.secondAnimator.end();
                progressState.secondAnimator.cancel();
            }
            progressState.hidden = true;
            progressState.view.invalidate();
            progressShowing = false;
        }
    }

    public void showRings(float volume) {
        // Volumes under 50 give 0, and larger volumes grow the level exponentially. For example,
        // volume 72 gives exp(4) ≈ 54.6, so level 0.546, and volume 90 gives exp(5) ≈ 148, which
        // is above 1.
        float dbLevel = volume < 50 ? 0f : (float) Math.exp(volume / 18.0);
        // Rising levels apply at once, falling levels shrink step by step
        float level = Math.max(dbLevel / 100.0F, 0.05F);
        // For example, a current level of 0.546 followed by quiet readings (target 0.05) becomes
        // 0.526, then 0.506, one step per call.
        if (level - ringsState.level >= 0.0F) {
            ringsState.level = level;
        } else {
            ringsState.level -= 0.02F;
        }
        ringsState.visible = true;
        ringsState.view.invalidate();
    }

    public void hideRings() {
        ringsState.visible = false;
        ringsState.view.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure specs are ignored, and the view always asks for the icon-derived size. That
        // size stays 0 by 0 when no icon was loaded.
        setMeasuredDimension(this.width, this.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Computed once, since the size is fixed after initialize; the icon fills the padded
        // rectangle.
        if (bounds == null) {
            bounds = new Rect(padding, padding, width - padding, height - padding);
            micDrawable.setBounds(bounds);
        }

        micDrawable.draw(canvas);
        Paint paint = progressState.view.progressPaint;
        paint.setStrokeWidth(strokeWidth);
        canvas.save();
        // A hidden arc is still drawn, but with a transparent paint and no rotation.
        if (progressState.hidden) {
            paint.setColor(Color.TRANSPARENT);
        } else {
            paint.setColor(progressState.view.progressColor);
            // The rotation is about the view centre and is undone by canvas.restore() before the
            // rings are drawn.
            canvas.rotate(progressState.rotation, width / 2, height / 2);
        }
        if (progressState.arcRect == null) {
            progressState.arcRect = new RectF(padding, padding, width - padding, height - padding);
        }
        canvas.drawArc(progressState.arcRect, progressState.startAngle, progressState.sweepAngle, false, paint);
        canvas.restore();
        ringsState.draw(canvas, ringInset, width, height, ringRadius);
    }

    private void initialize(Context context) {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setDither(true);
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setDither(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            micDrawable = context.getResources().getDrawable(micResId, context.getTheme());
        else
            //noinspection deprecation
            micDrawable = context.getResources().getDrawable(micResId);

        if (micDrawable != null) {
            width = micDrawable.getIntrinsicWidth() * 2;
            height = micDrawable.getIntrinsicHeight() * 2;

            // For a 48 px icon: width 96, ringRadius 55, and padding (96 - 55) / 2 = 20.
            ringRadius = (int) (width * .58);
            padding = (width - ringRadius) / 2;
            strokeWidth = UiUtil.dpToPx(context, 6);
            ringInset = UiUtil.dpToPx(context, 2);
        }

        progressState = new ProgressState(this);
        ringsState = new RingsState(this);
    }
}
