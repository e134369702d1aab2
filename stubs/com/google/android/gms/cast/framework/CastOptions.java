// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class CastOptions {
    private final String receiverApplicationId;
    private final List<String> supportedNamespaces;
    private final boolean stopReceiverApplicationWhenEndingSession;
    private final boolean resumeSavedSession;
    private final boolean enableReconnectionService;
    private final double volumeDeltaBeforeIceCreamSandwich;

    CastOptions(Builder builder) {
        this.receiverApplicationId = builder.receiverApplicationId;
        this.supportedNamespaces = new ArrayList<>(builder.supportedNamespaces);
        this.stopReceiverApplicationWhenEndingSession = builder.stopReceiverApplicationWhenEndingSession;
        this.resumeSavedSession = builder.resumeSavedSession;
        this.enableReconnectionService = builder.enableReconnectionService;
        this.volumeDeltaBeforeIceCreamSandwich = builder.volumeDeltaBeforeIceCreamSandwich;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public List<String> getSupportedNamespaces() {
        return supportedNamespaces;
    }

    public boolean getStopReceiverApplicationWhenEndingSession() {
        return stopReceiverApplicationWhenEndingSession;
    }

    public boolean getResumeSavedSession() {
        return resumeSavedSession;
    }

    public boolean getEnableReconnectionService() {
        return enableReconnectionService;
    }

    public double getVolumeDeltaBeforeIceCreamSandwich() {
        return volumeDeltaBeforeIceCreamSandwich;
    }

    public static final class Builder {
        private String receiverApplicationId = "";
        private List<String> supportedNamespaces = new ArrayList<>();
        private boolean stopReceiverApplicationWhenEndingSession;
        private boolean resumeSavedSession = true;
        private boolean enableReconnectionService;
        private double volumeDeltaBeforeIceCreamSandwich = 0.05d;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setSupportedNamespaces(List<String> supportedNamespaces) {
            this.supportedNamespaces = supportedNamespaces == null ? new ArrayList<String>() : supportedNamespaces;
            return this;
        }

        public Builder setStopReceiverApplicationWhenEndingSession(boolean value) {
            this.stopReceiverApplicationWhenEndingSession = value;
            return this;
        }

        public Builder setResumeSavedSession(boolean value) {
            this.resumeSavedSession = value;
            return this;
        }

        public Builder setEnableReconnectionService(boolean value) {
            this.enableReconnectionService = value;
            return this;
        }

        public Builder setVolumeDeltaBeforeIceCreamSandwich(double value) {
            this.volumeDeltaBeforeIceCreamSandwich = value;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }
}
