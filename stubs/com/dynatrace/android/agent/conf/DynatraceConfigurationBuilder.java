// Stand-in for the Dynatrace OneAgent configuration builder
// (com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder), which no registry serves.
package com.dynatrace.android.agent.conf;

public final class DynatraceConfigurationBuilder {
    private final String appId;
    private final String beaconUrl;

    public DynatraceConfigurationBuilder(String appId, String beaconUrl) {
        this.appId = appId;
        this.beaconUrl = beaconUrl;
    }

    public Configuration buildConfiguration() {
        return new Configuration(appId, beaconUrl);
    }
}
