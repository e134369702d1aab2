package com.ralrevex.orionandroid.viewmodel.companiondevice;

public final class CastPlayerAppsStateModel implements ICastPlayerAppsStateModel {

    private final String stateMessage;

    public CastPlayerAppsStateModel(String stateMessage) {
        this.stateMessage = stateMessage;
    }

    @Override
    public String getStateMessage() {
        return stateMessage;
    }
}
