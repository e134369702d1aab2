package swipetarget;

/**
 * A view that an OverScrollController stretches.
 */
public interface SwipeTarget {
}
