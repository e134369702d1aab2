package com.ralrevex.orionandroid.tracking.singleton;

import com.ralrevex.orionandroid.tracking.impl.TrackingPage;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The page the user is on, and the pages tracked before it.
 */
public final class CurrentPage extends TrackingPage {
    private static final CurrentPage INSTANCE = new CurrentPage();

    private final Deque<TrackingPage> history = new ArrayDeque<>();

    private CurrentPage() {
    }

    public static CurrentPage get() {
        return INSTANCE;
    }

    /**
     * Tracks the page as the current one.
     */
    public synchronized void push(TrackingPage page) {
        TrackingPage tracked = new TrackingPage(page);
        history.push(tracked);
        if (page != this) {
            copyFrom(tracked);
        }
    }

    /**
     * Goes back to the page tracked before the current one, or with toBackPoint to the last one
     * marked as a back point.
     */
    public synchronized void back(boolean toBackPoint) {
        if (!history.isEmpty()) {
            history.pop();
        }
        while (toBackPoint && !history.isEmpty() && !history.peek().isBackPoint()) {
            history.pop();
        }
        if (history.isEmpty()) {
            clear();
        } else {
            copyFrom(history.peek());
        }
    }
}
