/*
 * Mutable pair of start and end values, filled in by AnimatedValue.setValue.
 */
package anim.keyframe;

public class ValueHolder<T> {
    public T endValue;
    public T startValue;
}
