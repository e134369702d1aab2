// Stand-in for the Dynatrace OneAgent configuration (com.dynatrace.android.agent.conf.Configuration),
// which no registry serves.
package com.dynatrace.android.agent.conf;

public final class Configuration {
    public final String appId;
    public final String beaconUrl;

    Configuration(String appId, String beaconUrl) {
        this.appId = appId;
        this.beaconUrl = beaconUrl;
    }
}
