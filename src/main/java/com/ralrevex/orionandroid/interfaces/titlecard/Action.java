package com.ralrevex.orionandroid.interfaces.titlecard;

/**
 * A title card action's target: the id of the listing, media item or recording it acts on.
 */
public class Action {

    private final String id;
    private final ActionParamsItemType type;

    public Action(String id, ActionParamsItemType type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public ActionParamsItemType getType() {
        return type;
    }
}
