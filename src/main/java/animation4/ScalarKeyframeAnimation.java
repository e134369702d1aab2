package animation4;

import java.util.List;

import anim.keyframe.Keyframe;

/**
 * A float animation (lottie's FloatKeyframeAnimation): linear from a keyframe's start value to its
 * end value, unless the value callback answers.
 */
public class ScalarKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {
    public ScalarKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    public float getFloatValue() {
        return getValue();
    }

    @Override
    public Float getValueInternal(Keyframe<Float> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Float value = valueCallback.setValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, keyframeProgress, keyframeProgress, progress);
            if (value != null) {
                return value;
            }
        }
        return keyframe.startValue + keyframeProgress * (keyframe.endValue - keyframe.startValue);
    }
}
