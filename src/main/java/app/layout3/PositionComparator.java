/*
 * Stateless comparator that orders lane items by viewType, smallest first. It is shared through
 * INSTANCE.
 */
package app.layout3;

import app.lanes.LaneItem;

import java.util.Comparator;

public final class PositionComparator implements Comparator<LaneItem> {
    public static final PositionComparator INSTANCE = new PositionComparator();

    @Override
    public final int compare(LaneItem laneItem, LaneItem laneItem2) {
        LaneItem laneItem3 = laneItem;
        LaneItem laneItem4 = laneItem2;
        // Integer.compare gives the sign without the overflow risk of subtracting. For example,
        // viewType 2 against 5 is negative, so the first item sorts earlier.
        return Integer.compare(laneItem3.viewType, laneItem4.viewType);
    }
}
