/*
 * Keeps a current value and a ValueHolder; setValue stores the given start and end values in the
 * holder and returns the current value unchanged.
 */
package anim.keyframe;

public class AnimatedValue<T> {
    public final ValueHolder<T> holder = new ValueHolder<>();
    public T value = null;

    public AnimatedValue(T t) {
        this.value = t;
    }

    public final T setValue(float f, float f2, T t, T t2, float f3, float f4, float f5) {
        ValueHolder<T> valueHolder = this.holder;
        valueHolder.startValue = t;
        valueHolder.endValue = t2;
        return this.value;
    }
}
