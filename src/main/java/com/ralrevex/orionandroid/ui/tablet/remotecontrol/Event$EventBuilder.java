/*
 * Mutable holder that Event's constructor reads field by field. Each setter stores one value and
 * returns the same builder, so an enum entry can chain its calls in one expression. Fields a chain
 * never sets keep NOT_PROVIDED, false or the empty string.
 */
package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

public class Event$EventBuilder {

    int actionCode = Event.NOT_PROVIDED;

    int viewId = Event.NOT_PROVIDED;

    int keyboardCode = Event.NOT_PROVIDED;

    boolean shiftPressed = false;

    String omnitureCode = "";

    Event$EventBuilder() {
    }


    public Event$EventBuilder setActionCode(final int actionCode) {
        this.actionCode = actionCode;
        return this;
    }

    public Event$EventBuilder setViewId(int viewId) {
        this.viewId = viewId;
        return this;
    }

    public Event$EventBuilder setKeyboardCode(int keyboardCode) {
        this.keyboardCode = keyboardCode;
        return this;
    }

    public Event$EventBuilder setShiftPressed(boolean pressed) {
        shiftPressed = pressed;
        return this;
    }

    public Event$EventBuilder setOmnitureCode(String omnitureCode) {
        this.omnitureCode = omnitureCode;
        return this;
    }
}
