package animation4;

import java.util.ArrayList;
import java.util.List;

import anim.keyframe.AnimatedValue;
import anim.keyframe.Keyframe;

/**
 * An animated value over keyframes (lottie's BaseKeyframeAnimation): progress picks the keyframe,
 * getValueInternal gives the value in it, and listeners hear each change of progress.
 */
public abstract class BaseKeyframeAnimation<K, A> {
    /** Told when the animation's value changes. */
    public interface AnimationListener {
        void onValueChanged();
    }

    public final List<AnimationListener> listeners = new ArrayList<>(1);
    public final List<? extends Keyframe<K>> keyframes;
    public float progress = 0f;
    public AnimatedValue<A> valueCallback;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /** The keyframe that holds the current progress; the last one past the end. */
    public Keyframe<K> getCurrentKeyframe() {
        for (Keyframe<K> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    public A getValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        float keyframeProgress = span == 0 || keyframe.isStatic() ? 0f : (progress - keyframe.getStartProgress()) / span;
        if (keyframe.interpolator != null) {
            keyframeProgress = keyframe.interpolator.getInterpolation(keyframeProgress);
        }
        return getValueInternal(keyframe, keyframeProgress);
    }

    public float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public abstract A getValueInternal(Keyframe<K> keyframe, float keyframeProgress);
}
