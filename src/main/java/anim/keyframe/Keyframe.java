/*
 * Describes one keyframe segment: start and end values, an optional interpolator, and a start and
 * end frame that are turned into progress fractions using the frame object f. Progress values are
 * computed lazily and cached in fields that use Float.MIN_VALUE as the not-yet-computed marker. A
 * keyframe built from a single value has no frame and no interpolator, counts as static and covers
 * progress 0 to 1.
 */
package anim.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import app.util.text.StringHelper;
import w4.f;

public class Keyframe<T> {
    public Float endFrame;
    /**
     * Float.MIN_VALUE here means not computed yet; getEndProgress fills it in on first use.
     */
    public float endProgress = Float.MIN_VALUE;
    public int endColor = 784923401;
    public float endFloat = -3987645.8f;
    public PointF endPoint = null;
    public T endValue;
    public final f frame;
    public final Interpolator interpolator;
    public float startProgress = Float.MIN_VALUE;
    public final T startValue;
    public final float startFrame;
    public int startColor = 784923401;
    public float startFloat = -3987645.8f;
    public PointF startPoint = null;

    public boolean isStatic() {
        return this.interpolator == null;
    }

    /**
     * Single-value form: start and end value are the same object, and with no frame the progress
     * range is fixed at 0 to 1.
     */
    public Keyframe(T t) {
        this.frame = null;
        this.startValue = t;
        this.endValue = t;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe(f fVar, T t, T t2, Interpolator interpolator, float f, Float f2) {
        this.frame = fVar;
        this.startValue = t;
        this.endValue = t2;
        this.interpolator = interpolator;
        this.startFrame = f;
        this.endFrame = f2;
    }

    public float getStartProgress() {
        f fVar = this.frame;
        if (fVar == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Computed once, then reused: startFrame 30, fVar.b 10 and Z() 40 give (30 - 10) / 40
            // = 0.5.
            this.startProgress = (this.startFrame - fVar.b) / fVar.Z();
        }
        return this.startProgress;
    }

    public float getEndProgress() {
        f fVar = this.frame;
        if (fVar == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            // A null end frame makes the keyframe run to progress 1.
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                // Adds the frame span scaled the same way: endFrame 50, startFrame 30 and Z() 40
                // give 0.5 + 20 / 40 = 1.0.
                this.endProgress = getStartProgress() + ((this.endFrame.floatValue() - this.startFrame) / fVar.Z());
            }
        }
        return this.endProgress;
    }

    public boolean containsProgress(float f) {
        // Half-open check: a progress equal to getEndProgress() is not contained.
        return f >= getStartProgress() && f < getEndProgress();
    }

    @Override
    public String toString() {
        StringBuilder m = StringHelper.newBuilder("Keyframe{startValue=");
        m.append(this.startValue);
        m.append(", endValue=");
        m.append(this.endValue);
        m.append(", startFrame=");
        m.append(this.startFrame);
        m.append(", endFrame=");
        m.append(this.endFrame);
        m.append(", interpolator=");
        m.append(this.interpolator);
        m.append('}');
        return m.toString();
    }
}
