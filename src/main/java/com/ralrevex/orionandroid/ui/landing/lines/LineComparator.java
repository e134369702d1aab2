package com.ralrevex.orionandroid.ui.landing.lines;

import java.util.Comparator;

/** Orders the lines waiting for the list by their position on screen. */
final class LineComparator implements Comparator<AbstractLine<?, ?>> {
    private final SwimmingLinesManager manager;

    LineComparator(SwimmingLinesManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(AbstractLine<?, ?> first, AbstractLine<?, ?> second) {
        return Integer.compare(first.getPositionOnScreen(), second.getPositionOnScreen());
    }
}
