package ui.swipe2;

/**
 * An over-scroll handler attached to a list; SwimLaneController holds its controller through this
 * type.
 */
public interface SwipeListener {
}
