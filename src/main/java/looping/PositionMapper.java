/*
 * Maps an adapter position to an index in the backing list. LoopingAdapter implements it by
 * wrapping positions while looping is on.
 */
package looping;

public interface PositionMapper {
    int wrapPosition(int position);
}
