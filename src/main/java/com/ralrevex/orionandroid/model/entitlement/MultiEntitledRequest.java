package com.ralrevex.orionandroid.model.entitlement;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the entitlement check for several items at once: the ids to check, sent as JSON.
 */
public class MultiEntitledRequest {

    private final List<String> ids;

    public MultiEntitledRequest() {
        this(new ArrayList<String>());
    }

    public MultiEntitledRequest(List<String> ids) {
        this.ids = new ArrayList<>(ids);
    }

    public void addId(String id) {
        ids.add(id);
    }

    public boolean isEmpty() {
        return ids.isEmpty();
    }
}
