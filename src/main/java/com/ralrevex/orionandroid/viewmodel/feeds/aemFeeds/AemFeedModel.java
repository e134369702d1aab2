/*
 * Holds one feed's order position, name and parsed items, all set once by the constructor.
 */
package com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds;

import java.util.ArrayList;
import java.util.List;

public class AemFeedModel implements IAemFeedModel {
    private final int orderPosition;
    private final String name;
    private final List<IAemItem> items;

    public AemFeedModel(int orderPosition, String name, List<IAemItem> items) {
        this.orderPosition = orderPosition;
        this.name = name;
        // Copies the list, so later changes to the caller's list do not show here; a null list
        // throws NullPointerException.
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getOrderPosition() {
        return orderPosition;
    }

    @Override
    public List<IAemItem> getItems() {
        return items;
    }

    @Override
    public String getName() {
        return name;
    }
}
