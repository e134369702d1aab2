// lottie's BaseKeyframeAnimation under the name the app's layer copy calls it by: its current value
// (a = getFloatValue), handed on to the served animation.
package z4;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

public class a {
    public final FloatKeyframeAnimation animation;

    public a(FloatKeyframeAnimation animation) {
        this.animation = animation;
    }

    public float a() {
        return animation.getFloatValue();
    }
}
