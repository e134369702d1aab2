package com.ralrevex.m4w.ui.adapter.aggregator;

/**
 * The key of one lane of the content page: its place in the page and its class name; a lane that
 * splits into sub-lanes (trending topics) keys each by its position too. Sub-lanes show with their
 * lane's view.
 */
public class ViewType implements Comparable<ViewType> {
    private final int index;
    private final String className;
    private int subLanePosition;

    public ViewType(int index, String className) {
        this.index = index;
        this.className = className;
    }

    /** The adapter view type: the lane's place in the page. */
    public int getType() {
        return index;
    }

    public ViewType getCopy() {
        ViewType copy = new ViewType(index, className);
        copy.subLanePosition = subLanePosition;
        return copy;
    }

    public void setSubLanePosition(int subLanePosition) {
        this.subLanePosition = subLanePosition;
    }

    @Override
    public int compareTo(ViewType other) {
        return index != other.index ? Integer.compare(index, other.index)
                : Integer.compare(subLanePosition, other.subLanePosition);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ViewType && ((ViewType) o).index == index
                && ((ViewType) o).subLanePosition == subLanePosition;
    }

    @Override
    public int hashCode() {
        return index * 31 + subLanePosition;
    }
}
