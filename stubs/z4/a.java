// lottie's BaseKeyframeAnimation under the name the app's layer copy calls it by: its update listener
// (b_2.V = onValueChanged) and its current value (a = getFloatValue), handed on to the served animation.
package z4;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

public class a {
    public interface b_2 extends BaseKeyframeAnimation.AnimationListener {
        void V();

        @Override
        default void onValueChanged() {
            V();
        }
    }

    public final FloatKeyframeAnimation animation;

    public a(FloatKeyframeAnimation animation) {
        this.animation = animation;
    }

    public float a() {
        return animation.getFloatValue();
    }
}
