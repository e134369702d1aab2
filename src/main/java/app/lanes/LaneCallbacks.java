package app.lanes;

/**
 * The lane list a feed presenter fills. SwimLaneController is the one implementation, and
 * callers cast to it for the calls they make.
 */
public interface LaneCallbacks {
}
