package com.ralrevex.orionandroid.viewmodel.recommendations.downloads.model;

import java.util.List;

public final class PeldeLorModel implements IPeldeLorModel {

    private final String feedId;
    private final List<IPeldeLorItem> items;

    public PeldeLorModel(String feedId, List<IPeldeLorItem> items) {
        this.feedId = feedId;
        this.items = items;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    @Override
    public List<IPeldeLorItem> getItems() {
        return items;
    }
}
