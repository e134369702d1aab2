// Lottie's renamed AnimatableValue: a parsed animated property that makes its keyframe animation.
package models;

import animation4.BaseKeyframeAnimation;

public interface AnimatableValue<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();
}
