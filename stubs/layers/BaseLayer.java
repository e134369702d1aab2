// Lottie's renamed BaseLayer: a drawn layer that keeps the animations it advances; addAnimation skips null.
package layers;

import java.util.ArrayList;
import java.util.List;

import animation4.BaseKeyframeAnimation;

public class BaseLayer {
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        if (animation == null) {
            return;
        }
        animations.add(animation);
    }
}
