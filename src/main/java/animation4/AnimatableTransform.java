/*
 * Builds one 2D transform matrix from up to nine optional keyframe animations taken from a
 * TransformModel: anchor point, position, scale, rotation, skew, skew angle and three opacities.
 * The constructor creates an animation only for properties the model supplies, and it allocates
 * the skew buffers only when a skew animation exists. getMatrix and getMatrixForProgress both
 * reset and refill the same matrix field and return it, so each call overwrites the result of the
 * one before. addUpdateListener and addAnimationsToLayer hook these same animations to a listener
 * and to a layer. applyValueCallback swaps a property's values for a callback and, for some
 * properties, creates a StaticKeyframeAnimation when none exists.
 */
package animation4;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Collections;

import layers.BaseLayer;
import models.TransformModel;
import properties.LottieProperty;
import anim.keyframe.AnimatedValue;
import anim.keyframe.Keyframe;
import anim.keyframe.ScaleFactor;

public class AnimatableTransform {

    /**
     * Shared result buffer: callers get this very instance back, so a caller that keeps it across
     * calls will see later results.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Scratch array of nine entries in Android Matrix index order, used to fill each skew matrix
     * in turn; it is null when the model has no skew.
     */
    public final float[] skewValues;
    public final Matrix skewMatrix1;
    public final Matrix skewMatrix2;
    public final Matrix skewMatrix3;
    public BaseKeyframeAnimation<PointF, PointF> anchorPointAnimation;
    public BaseKeyframeAnimation<?, PointF> positionAnimation;
    public BaseKeyframeAnimation<ScaleFactor, ScaleFactor> scaleAnimation;
    /**
     * This may hold a ScalarKeyframeAnimation built from the model or a StaticKeyframeAnimation
     * installed by applyValueCallback, and getMatrix reads the two kinds differently.
     */
    public BaseKeyframeAnimation<Float, Float> rotationAnimation;
    public ScalarKeyframeAnimation skewAnimation;
    public ScalarKeyframeAnimation skewAngleAnimation;
    public BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    public BaseKeyframeAnimation<?, Float> startOpacityAnimation;
    public BaseKeyframeAnimation<?, Float> endOpacityAnimation;

    public AnimatableTransform(TransformModel model) {
        this.anchorPointAnimation = model.anchorPoint == null ? null : model.anchorPoint.createAnimation();
        this.positionAnimation = model.position == null ? null : model.position.createAnimation();
        this.scaleAnimation = model.scale == null ? null : model.scale.createAnimation();
        if (model.rotation != null) {
            this.rotationAnimation = model.rotation.createAnimation();
        } else {
            this.rotationAnimation = null;
        }
        // The cast expects the skew model to produce a ScalarKeyframeAnimation; any other subtype
        // would throw ClassCastException here.
        this.skewAnimation = (ScalarKeyframeAnimation) (model.skew == null ? null : model.skew.createAnimation());
        // The skew buffers exist exactly when skewAnimation is non-null, and getMatrix's skew
        // block is guarded by the same check.
        if (skewAnimation != null) {
            skewMatrix1 = new Matrix();
            skewMatrix2 = new Matrix();
            skewMatrix3 = new Matrix();
            skewValues = new float[9];
        } else {
            skewMatrix1 = null;
            skewMatrix2 = null;
            skewMatrix3 = null;
            skewValues = null;
        }
        this.skewAngleAnimation = (ScalarKeyframeAnimation) (model.skewAngle == null ? null : model.skewAngle.createAnimation());
        // This one has no else branch, so the field keeps its default null when the model has no
        // opacity.
        if (model.opacity != null) {
            this.opacityAnimation = model.opacity.createAnimation();
        }
        if (model.startOpacity != null) {
            this.startOpacityAnimation = model.startOpacity.createAnimation();
        } else {
            this.startOpacityAnimation = null;
        }
        if (model.endOpacity != null) {
            this.endOpacityAnimation = model.endOpacity.createAnimation();
        } else {
            this.endOpacityAnimation = null;
        }
    }

    /**
     * Zeroes all nine entries so each skew matrix starts blank; without this, entries set for the
     * previous matrix would carry into the next setValues.
     */
    public final void clearSkewValues() {
        for (int i = 0; i < 9; ++i) {
            skewValues[i] = 0;
        }
    }

    /**
     * Each pre-operation applies to points before the ones already in the matrix, so a point goes
     * through the anchor offset, then scale, skew, rotation and finally position. Example: anchor
     * (10,10), scale 2 and position (100,0) take the point (10,10) to (0,0), then (0,0), then
     * (100,0).
     */
    public Matrix getMatrix() {
        matrix.reset();
        if (positionAnimation != null) {
            PointF position = positionAnimation.getValue();
            // Identity steps are skipped; the result is the same either way.
            if (position.x != 0 || position.y != 0) {
                matrix.preTranslate(position.x, position.y);
            }
        }
        if (rotationAnimation != null) {
            float rotation;
            // Static animations produce their value only through getValue and the callback, while
            // keyframed ones expose the float directly through getFloatValue.
            if (rotationAnimation instanceof StaticKeyframeAnimation) {
                rotation = rotationAnimation.getValue();
            } else {
                rotation = ((ScalarKeyframeAnimation) rotationAnimation).getFloatValue();
            }
            if (rotation != 0) {
                matrix.preRotate(rotation);
            }
        }
        if (skewAnimation != null) {
            // For skew angle a in degrees, cos(90 - a) = sin a goes into 'angle' and sin(90 - a) =
            // cos a goes into 'mCos'. Without a skew angle they are 0 and 1, so the rotation used
            // is a fixed quarter turn.
            float angle = this.skewAngleAnimation == null ? 0
                    : (float) Math.cos(Math.toRadians(-this.skewAngleAnimation.getFloatValue() + 90));
            float mCos =
                    this.skewAngleAnimation == null
                            ? 1
                            : (float) Math.sin(Math.toRadians(-this.skewAngleAnimation.getFloatValue() + 90));
            // Shear factor from the skew in degrees: 45 gives 1, 0 gives 0, and the value grows
            // without bound near 90.
            float aTan = (float) Math.tan(Math.toRadians(this.skewAnimation.getFloatValue()));
            clearSkewValues();
            // The first matrix holds [angle, mCos; -mCos, angle]. Its determinant is sin^2 + cos^2
            // = 1, so it is a pure rotation, and skewMatrix3 below is its transpose.
            skewValues[Matrix.MSCALE_X] = angle;
            skewValues[Matrix.MSKEW_X] = mCos;
            skewValues[Matrix.MSKEW_Y] = -mCos;
            skewValues[Matrix.MSCALE_Y] = angle;
            // Setting MPERSP_2 to 1 with the other perspective entries zero keeps each matrix
            // affine.
            skewValues[Matrix.MPERSP_2] = 1;
            skewMatrix1.setValues(skewValues);
            clearSkewValues();
            skewValues[Matrix.MSCALE_X] = 1;
            skewValues[Matrix.MSKEW_Y] = aTan;
            skewValues[Matrix.MSCALE_Y] = 1;
            skewValues[Matrix.MPERSP_2] = 1;
            skewMatrix2.setValues(skewValues);
            clearSkewValues();
            skewValues[Matrix.MSCALE_X] = angle;
            skewValues[Matrix.MSKEW_X] = -mCos;
            skewValues[Matrix.MSKEW_Y] = mCos;
            skewValues[Matrix.MSCALE_Y] = angle;
            skewValues[Matrix.MPERSP_2] = 1;
            skewMatrix3.setValues(skewValues);
            // The composite is skewMatrix3 x skewMatrix2 x skewMatrix1: rotate, shear along Y by
            // tan(skew), then rotate back, so the shear acts along an axis turned by the skew
            // angle. skewMatrix2 and skewMatrix3 are changed in place here, which is why all three
            // are rebuilt from skewValues on every call.
            skewMatrix2.preConcat(skewMatrix1);
            skewMatrix3.preConcat(skewMatrix2);
            matrix.preConcat(skewMatrix3);
        }
        if (scaleAnimation != null) {
            ScaleFactor scale = scaleAnimation.getValue();
            if (scale.x != 1 || scale.y != 1) {
                matrix.preScale(scale.x, scale.y);
            }
        }
        if (anchorPointAnimation != null) {
            PointF anchorPoint = this.anchorPointAnimation.getValue();
            if (anchorPoint.x != 0 || anchorPoint.y != 0) {
                matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }
        return matrix;
    }

    /**
     * The same listener is added to every animation that exists, so a change in any transform
     * property or opacity reaches it.
     */
    public void addUpdateListener(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacityAnimation != null) {
            opacityAnimation.listeners.add(listener);
        }
        if (startOpacityAnimation != null) {
            startOpacityAnimation.listeners.add(listener);
        }
        if (endOpacityAnimation != null) {
            endOpacityAnimation.listeners.add(listener);
        }
        if (anchorPointAnimation != null) {
            anchorPointAnimation.listeners.add(listener);
        }
        if (positionAnimation != null) {
            positionAnimation.listeners.add(listener);
        }
        if (scaleAnimation != null) {
            scaleAnimation.listeners.add(listener);
        }
        if (rotationAnimation != null) {
            rotationAnimation.listeners.add(listener);
        }
        if (skewAnimation != null) {
            skewAnimation.listeners.add(listener);
        }
        if (skewAngleAnimation != null) {
            skewAngleAnimation.listeners.add(listener);
        }
    }

    /**
     * Scales the transform by a fraction: translation grows linearly, scale grows geometrically,
     * and rotation grows linearly about the anchor point. Example: with percent 0.5, position
     * (100,0) becomes (50,0), scale 4 becomes 2 and rotation 90 becomes 45. Skew and the anchor
     * offset are not applied, and the anchor serves only as the rotation pivot.
     */
    public Matrix getMatrixForProgress(float percent) {
        PointF p = positionAnimation == null ? null : positionAnimation.getValue();
        ScaleFactor s = scaleAnimation == null ? null : scaleAnimation.getValue();
        matrix.reset();
        if (p != null) {
            matrix.preTranslate(p.x * percent, p.y * percent);
        }
        if (s != null) {
            // pow keeps the endpoints exact: percent 0 gives scale 1 (identity) and percent 1
            // gives the full scale.
            double scaleX = Math.pow(s.x, percent);
            double scaleY = Math.pow(s.y, percent);
            matrix.preScale((float) scaleX, (float) scaleY);
        }
        if (rotationAnimation != null) {
            // Unlike getMatrix, this reads rotation through getValue whatever the animation type.
            float rotation = rotationAnimation.getValue();

            PointF anchorPoint = this.anchorPointAnimation == null ? null : this.anchorPointAnimation.getValue();
            matrix.preRotate(rotation * percent, anchorPoint == null ? 0 : anchorPoint.x,
                    anchorPoint == null ? 0 : anchorPoint.y);
        }
        return matrix;
    }

    /**
     * All nine fields go to the layer in a fixed order, including any that are null.
     */
    public void addAnimationsToLayer(BaseLayer layer) {
        layer.addAnimation(opacityAnimation);
        layer.addAnimation(startOpacityAnimation);
        layer.addAnimation(endOpacityAnimation);
        layer.addAnimation(anchorPointAnimation);
        layer.addAnimation(positionAnimation);
        layer.addAnimation(scaleAnimation);
        layer.addAnimation(rotationAnimation);
        layer.addAnimation(skewAnimation);
        layer.addAnimation(skewAngleAnimation);
    }

    /**
     * Properties are matched by identity (==). Anchor point, position, scale, rotation and opacity
     * get a new StaticKeyframeAnimation when missing, with defaults of the origin, a new
     * ScaleFactor, 0 and 100. START_OPACITY, END_OPACITY, SKEW and SKEW_ANGLE are handled only
     * when their animation already exists; otherwise the method falls through and returns false.
     */
    public <T> boolean applyValueCallback(T property, AnimatedValue<T> callback) {
        if (property == LottieProperty.ANCHOR_POINT) {
            if (anchorPointAnimation == null) {
                // The default PointF becomes the fixed value that StaticKeyframeAnimation hands to
                // the callback as both the start and end values.
                anchorPointAnimation = new StaticKeyframeAnimation<>((AnimatedValue<PointF>) callback, new PointF());
            } else {
                anchorPointAnimation.valueCallback = (AnimatedValue<PointF>) callback;
            }
        } else if (property == LottieProperty.POSITION) {
            if (positionAnimation == null) {
                positionAnimation = new StaticKeyframeAnimation<>((AnimatedValue<PointF>) callback, new PointF());
            } else {
                positionAnimation.valueCallback = (AnimatedValue<PointF>) callback;
            }
        } else if (property == LottieProperty.SCALE) {
            if (scaleAnimation == null) {
                scaleAnimation = new StaticKeyframeAnimation<>((AnimatedValue<ScaleFactor>) callback, new ScaleFactor());
            } else {
                scaleAnimation.valueCallback = (AnimatedValue<ScaleFactor>) callback;
            }
        } else if (property == LottieProperty.ROTATION) {
            if (rotationAnimation == null) {
                rotationAnimation = new StaticKeyframeAnimation<>((AnimatedValue<Float>) callback, 0f);
            } else {
                rotationAnimation.valueCallback = (AnimatedValue<Float>) callback;
            }
        } else if (property == LottieProperty.OPACITY) {
            if (opacityAnimation == null) {
                opacityAnimation = new StaticKeyframeAnimation<>((AnimatedValue<Integer>) callback, 100);
            } else {
                opacityAnimation.valueCallback = (AnimatedValue<Integer>) callback;
            }
        } else if (property == LottieProperty.START_OPACITY && startOpacityAnimation != null) {
            if (startOpacityAnimation == null) {
                startOpacityAnimation = new StaticKeyframeAnimation<>((AnimatedValue<Float>) callback, 100f);
            } else {
                startOpacityAnimation.valueCallback = (AnimatedValue<Float>) callback;
            }
        } else if (property == LottieProperty.END_OPACITY && endOpacityAnimation != null) {
            if (endOpacityAnimation == null) {
                endOpacityAnimation = new StaticKeyframeAnimation<>((AnimatedValue<Float>) callback, 100f);
            } else {
                endOpacityAnimation.valueCallback = (AnimatedValue<Float>) callback;
            }
        } else if (property == LottieProperty.SKEW && skewAnimation != null) {
            if (skewAnimation == null) {
                skewAnimation = new ScalarKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
            }
            // The callback is set on the existing ScalarKeyframeAnimation, leaving its keyframes
            // in place.
            skewAnimation.valueCallback = (AnimatedValue<Float>) callback;
        } else if (property == LottieProperty.SKEW_ANGLE && skewAngleAnimation != null) {
            if (skewAngleAnimation == null) {
                skewAngleAnimation = new ScalarKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
            }
            skewAngleAnimation.valueCallback = (AnimatedValue<Float>) callback;
        } else {
            return false;
        }
        return true;
    }
}
