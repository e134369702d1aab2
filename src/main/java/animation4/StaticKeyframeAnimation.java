/*
 * A keyframe animation with no keyframes that gets every value from its value callback, passing
 * one fixed value as both the start and end values. Progress is only stored, and end progress is
 * always 1.
 */
package animation4;

import java.util.Collections;

import anim.keyframe.AnimatedValue;
import anim.keyframe.Keyframe;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    public final A value;

    public StaticKeyframeAnimation(AnimatedValue<A> callback, A value) {
        // An empty keyframe list, since values never come from keyframes.
        super(Collections.<Keyframe<K>>emptyList());
        valueCallback = callback;
        this.value = value;
    }

    @Override
    public A getValue() {
        // Needs a non-null valueCallback: frames are passed as 0, the fixed value fills both value
        // slots and the stored progress fills all three progress slots.
        return valueCallback.setValue(0, 0, value, value, progress, progress, progress);
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public void notifyListeners() {
        // Without a callback the value cannot change, so listeners are not told.
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public A getValueInternal(Keyframe<K> keyframe, float keyframeProgress) {
        // The keyframe and its progress are ignored; the result always comes from the callback.
        return getValue();
    }

    @Override
    public float getEndProgress() {
        return 1;
    }
}
