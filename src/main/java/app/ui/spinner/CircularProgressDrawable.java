package app.ui.spinner;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Objects;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import util.MathHelper;

/**
 * A {@link Drawable} that draws an indeterminate circular progress indicator.
 *
 * <p>This class also implements the {@link Animatable} interface, so {@link #start} and {@link
 * #stop} should be called to control the visibility of the progress indicator.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    /** The animator driving this drawable. */
    public Animator animator;

    /** The indicator ring, used to manage animation state. */
    public final RingState ringState;

    /** Canvas rotation in degrees. */
    public float rotation;

    /** Number of completed spin cycles, added to the canvas rotation. */
    public float rotationOffset;

    /** Indicates whether the drawable is currently transitioning back to its start state. */
    public boolean isTransitioning;

    /** Interpolator shaping the growth and shrink of the arc. */
    public static final Interpolator SHAPE_INTERPOLATOR = new FastOutSlowInInterpolator();

    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /** Default Colors */
    public static final int[] COLORS = {Color.BLACK};

    /** Default stroke width of the ring in pixels. */
    private static final float DEFAULT_RING_STROKE_WIDTH_IN_PIXLES = 2.5f;

    /** Width of the arrowhead. */
    private static final int ARROW_WIDTH = 0;

    /** The duration of a single progress spin in milliseconds. */
    private static final int ANIMATION_DURATION = 1332;

    /** The duration of the transition back to the start state in milliseconds. */
    private static final int TRANSITION_ANIMATION_DURATION = 666;

    /** Smallest fraction of the ring the arc covers. */
    private static final float MINIMUM_ARC = 0.01f;

    /** Amount by which the arc grows and shrinks during one spin, as a fraction of the ring. */
    private static final float MAXIMUM_ARC = 0.79f;

    public CircularProgressDrawable(Context context) {
        Objects.requireNonNull(context);
        context.getResources();

        ringState = new RingState();
        // colors must be set before setColorIndex, which reads it.
        ringState.colors = COLORS;
        ringState.setColorIndex(0);

        // Set values for Default Ring
        ringState.strokeWidth = DEFAULT_RING_STROKE_WIDTH_IN_PIXLES;
        ringState.ringPaint.setStrokeWidth(DEFAULT_RING_STROKE_WIDTH_IN_PIXLES);

        invalidateSelf();

        // Runs from 0 to 1 forever. Each repeat is one spin cycle, and RingAnimatorListener
        // carries the state from one cycle to the next.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new RingUpdateListener(this, ringState));
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);

        valueAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        valueAnimator.addListener(new RingAnimatorListener(this, ringState));
        animator = valueAnimator;
    }

    /**
     * Fade between successive colors in the color array.
     *
     * @param interpolatedTime The elapsed, interpolated time of the current animation cycle. It will
     *     be in the range 0..1 and is used to compute the interpolation between one color and the
     *     next.
     * @param ringState The ring whose current color is updated.
     */
    public void updateArcColor(float interpolatedTime, RingState ringState) {
        // Only the last quarter of a cycle blends toward the next color. For example, time 0.875
        // gives percent 0.5, halfway between the two.
        if (interpolatedTime > 0.75f) {
            float percent = (interpolatedTime - 0.75f) / (1.0f - 0.75f);

            // Start color
            final int startingColor = ringState.colors[ringState.colorIndex];

            // End Color
            final int endingColor =
                    ringState.colors[(ringState.colorIndex + 1) % ringState.colors.length];

            // Masking with 0xff undoes the sign extension that >> applies to the alpha byte.
            int a1 = startingColor >> 24 & 0xff;
            int r1 = startingColor >> 16 & 0xff;
            int g1 = startingColor >> 8 & 0xff;
            int b1 = startingColor & 0xff;

            // start --> end
            int a2 = (endingColor >> 24 & 0xff);
            int r2 = (endingColor >> 16 & 0xff);
            int g2 = (endingColor >> 8 & 0xff);
            int b2 = endingColor & 0xff;

            // update color
            ringState.currentColor = a1 + (int) ((a2 - a1) * percent) << 24 |
                    r1 + (int) ((r2 - r1) * percent) << 16 |
                    g1 + (int) ((g2 - g1) * percent) << 8 |
                    b1 + (int) ((b2 - b1) * percent);
        } else {
            // Before the last quarter, the current color entry is used unchanged.
            ringState.currentColor = ringState.colors[ringState.colorIndex];
        }
    }

    /**
     * Trims and rotation are fractions of a full circle; draw multiplies them by 360. Outside a
     * transition, time 1.0 is applied only when alwaysUseEndColor is true.
     */
    public void updateRingState(float interpolatedTime, RingState ringState, boolean alwaysUseEndColor) {
        if (isTransitioning) {
            updateArcColor(interpolatedTime, ringState);

            // Round the rotation up to the next full step.
            final float targetRotation = (float) (Math.floor(ringState.rotationBase / 0.8f) + 1.0);
            final float startingTrim = ringState.startTrimBase;
            final float startingEndTrim = ringState.endTrimBase;

            // Moves the start trim toward endTrimBase - MINIMUM_ARC while the end stays fixed, so
            // the arc shrinks to its minimum by the end of the transition.
            ringState.startTrim = (startingEndTrim - MINIMUM_ARC - startingTrim) * interpolatedTime + startingTrim;
            ringState.endTrim = startingEndTrim;

            final float startingRotation = ringState.rotationBase;
            ringState.rotation =
                    MathHelper.interpolate(targetRotation, startingRotation, interpolatedTime, startingRotation);
        } else if (interpolatedTime != 1.0f || alwaysUseEndColor) {
            // Split the progression of the animation in half: first half grows the arc while the
            // second half shrinks it back.
            final float startingRotation = ringState.rotationBase;
            final float startTrim;
            final float endTrim;

            // In the first half, the head moves from base + 0.01 toward base + 0.80 of the circle
            // as the shape value goes from 0 to 1.
            if (interpolatedTime < 0.5f) {
                startTrim = ringState.startTrimBase;
                endTrim = SHAPE_INTERPOLATOR.getInterpolation(interpolatedTime / 0.5f) * MAXIMUM_ARC + MINIMUM_ARC + startTrim;
            } else {
                // In the second half, the head stays at base + 0.79 and the tail closes in until
                // the arc is MINIMUM_ARC long.
                endTrim = ringState.startTrimBase + MAXIMUM_ARC;
                startTrim = endTrim - ((1.0f - SHAPE_INTERPOLATOR.getInterpolation((interpolatedTime - 0.5f) / 0.5f)) * MAXIMUM_ARC + MINIMUM_ARC);
            }

            // The ring's own rotation advances 0.21 of a circle (75.6 degrees) per cycle.
            final float ringRotation = 0.20999998f * interpolatedTime + startingRotation;
            // For example, at time 0.5 after two completed cycles the canvas is at (0.5 + 2) * 216
            // = 540 degrees.
            final float canvasRotation = (interpolatedTime + rotationOffset) * 216.0f;

            // Adjust the position of the trimmed ring throughout the progression of this animation.
            ringState.startTrim = startTrim;
            ringState.endTrim = endTrim;
            ringState.rotation = ringRotation;
            this.rotation = canvasRotation;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();

        canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        final CircularProgressDrawable.RingState ringState = this.ringState;
        final RectF boundsWithoutAccountForStrokeWidth = ringState.bounds;

        // With no centerRadius, the ring fits the bounds less half the stroke. For example, 48x48
        // bounds and a 2.5 px stroke give a radius of 22.75. ARROW_WIDTH is 0, so the arrow term
        // adds nothing.
        final float radius = (ringState.centerRadius <= 0
                ? Math.min(bounds.width(), bounds.height()) / 2.0f
                - Math.max(
                (ARROW_WIDTH * ringState.arrowScale) / 2.0f, ringState.strokeWidth / 2.0f)
                : (ringState.centerRadius + ringState.strokeWidth / 2.0f));

        boundsWithoutAccountForStrokeWidth.set(
                bounds.centerX() - radius,
                bounds.centerY() - radius,
                bounds.centerX() + radius,
                bounds.centerY() + radius);

        float startTrim = ringState.startTrim;
        float endTrim = ringState.endTrim;
        float rotation = ringState.rotation;

        // For example, startTrim 0.1, endTrim 0.5 and rotation 0 give a start of 36 degrees and a
        // sweep of 144.
        final float startAngle = 360 * (startTrim + rotation);
        final float sweepAngle = 360 * (endTrim + rotation) - startAngle;

        ringState.ringPaint.setColor(ringState.currentColor);
        ringState.ringPaint.setAlpha(ringState.alpha);

        final float arcRadius = ringState.strokeWidth / 2.0f;

        // Insetting by half the stroke places the background circle inside the arc; the next inset
        // restores the rect for the arc.
        boundsWithoutAccountForStrokeWidth.inset(arcRadius, arcRadius);

        // Draw Background of CircularProgressDrawable
        canvas.drawCircle(
                boundsWithoutAccountForStrokeWidth.centerX(),
                boundsWithoutAccountForStrokeWidth.centerY(),
                boundsWithoutAccountForStrokeWidth.width() / 2.0f,
                ringState.circlePaint);

        boundsWithoutAccountForStrokeWidth.inset(-arcRadius, -arcRadius);

        // Draws the trimmed section of the ring
        canvas.drawArc(
                boundsWithoutAccountForStrokeWidth, startAngle, sweepAngle,
                false, ringState.ringPaint);

        if (ringState.arrowEnabled) {
            // The path is allocated once and reset on later frames.
            if (ringState.arrowPath == null) {
                ringState.arrowPath = new Path();
                ringState.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                ringState.arrowPath.reset();
            }

            final float ringRadius = Math.min(boundsWithoutAccountForStrokeWidth.width(),
                    boundsWithoutAccountForStrokeWidth.height()) / 2.0f;
            final float inset = ringState.arrowScale * ARROW_WIDTH / 2.0f;

            ringState.arrowPath.moveTo(0.0f, 0.0f);
            ringState.arrowPath.lineTo(ringState.arrowScale * ARROW_WIDTH, 0.0f);
            final float arrowSize = ARROW_WIDTH * ringState.arrowScale;
            ringState.arrowPath.lineTo(arrowSize / 2.0f, arrowSize);
            ringState.arrowPath.offset(
                    boundsWithoutAccountForStrokeWidth.centerX() + ringRadius - inset,
                    ringState.strokeWidth / 2.0f + boundsWithoutAccountForStrokeWidth.centerY());
            ringState.arrowPath.close();
            // draw a triangle
            ringState.arrowPaint.setColor(ringState.currentColor);
            ringState.arrowPaint.setAlpha(ringState.alpha);
            canvas.save();
            // Turns the triangle to the leading end of the arc.
            canvas.rotate(startAngle + sweepAngle,
                    boundsWithoutAccountForStrokeWidth.centerX(),
                    boundsWithoutAccountForStrokeWidth.centerY());
            canvas.drawPath(ringState.arrowPath, ringState.arrowPaint);
            canvas.restore();
        }

        // Pairs with the save at the top and undoes the canvas rotation.
        canvas.restore();
    }

    @Override
    public int getAlpha() {
        return ringState.alpha;
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        ringState.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringState.ringPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void start() {
        // Cancelling first stops a running cycle from overwriting the bases captured next.
        animator.cancel();
        ringState.startTrimBase = ringState.startTrim;
        ringState.endTrimBase = ringState.endTrim;
        ringState.rotationBase = ringState.rotation;

        // A visible arc is shrunk first over 666 ms; RingAnimatorListener then switches to the
        // 1332 ms spin.
        if (ringState.endTrim != ringState.startTrim) {
            // The ring is still trimmed, so animate it back before spinning again.
            isTransitioning = true;
            animator.setDuration(TRANSITION_ANIMATION_DURATION);
            animator.start();
        } else {
            ringState.setColorIndex(0);
            ringState.startTrimBase = 0.0f;
            ringState.endTrimBase = 0.0f;
            ringState.rotationBase = 0.0f;
            ringState.startTrim = 0.0f;
            ringState.endTrim = 0.0f;
            ringState.rotation = 0;
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Resets trims, rotation and color, so the next start() takes the branch without a
        // transition.
        animator.cancel();
        rotation = 0;
        if (ringState.arrowEnabled) {
            ringState.arrowEnabled = false;
        }
        ringState.setColorIndex(0);
        ringState.startTrimBase = 0.0f;
        ringState.endTrimBase = 0.0f;
        ringState.rotationBase = 0.0f;
        ringState.startTrim = 0.0f;
        ringState.endTrim = 0.0f;
        ringState.rotation = 0;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because alpha can be lowered and the background circle is transparent.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * RingState class for holding the state of a ring of CircularProgressDrawable.
     */
    public static class RingState {
        public final RectF bounds = new RectF();
        public final Paint ringPaint = new Paint();
        public final Paint arrowPaint = new Paint();
        public final Paint circlePaint = new Paint();

        public float startTrim = 0.0f;
        public float endTrim = 0.0f;
        public float rotation = 0.0f;

        public float strokeWidth = 5.0f;
        public float centerRadius;

        public float arrowScale = 1.0f;
        public int[] colors;
        public int colorIndex;
        public float startTrimBase;
        public float endTrimBase;
        public float rotationBase;
        public int currentColor;
        public int alpha = 255;
        public boolean arrowEnabled;
        public Path arrowPath;

        public RingState() {
            ringPaint.setStrokeCap(Paint.Cap.SQUARE);
            ringPaint.setAntiAlias(true);
            ringPaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
            circlePaint.setColor(Color.TRANSPARENT);
        }

        /**
         * @param index Index of the color to be used within {@link #colors}.
         */
        public void setColorIndex(int index) {
            // index must lie within colors, which must already be set.
            colorIndex = index;
            currentColor = colors[colorIndex];
        }
    }
}
