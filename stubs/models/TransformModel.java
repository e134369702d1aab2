// Lottie's renamed transform model (AnimatableTransform of its model package): the parsed transform properties
// of a layer or shape, each null when the file leaves it out.
package models;

import android.graphics.PointF;

import anim.keyframe.ScaleFactor;

public class TransformModel {
    public final AnimatableValue<PointF, PointF> anchorPoint;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableValue<ScaleFactor, ScaleFactor> scale;
    public final AnimatableValue<Float, Float> rotation;
    public final AnimatableValue<Integer, Integer> opacity;
    public final AnimatableValue<Float, Float> skew;
    public final AnimatableValue<Float, Float> skewAngle;
    public final AnimatableValue<Float, Float> startOpacity;
    public final AnimatableValue<Float, Float> endOpacity;

    public TransformModel(AnimatableValue<PointF, PointF> anchorPoint, AnimatableValue<PointF, PointF> position,
            AnimatableValue<ScaleFactor, ScaleFactor> scale, AnimatableValue<Float, Float> rotation,
            AnimatableValue<Integer, Integer> opacity, AnimatableValue<Float, Float> startOpacity,
            AnimatableValue<Float, Float> endOpacity, AnimatableValue<Float, Float> skew,
            AnimatableValue<Float, Float> skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }
}
