package com.ralrevex.orionandroid.viewmodel.cq.messages;

import com.ralrevex.orionandroid.xcore.gson.cq5.Features;

/**
 * Whether a welcome feature's version range takes in the app's version. The rule is the CQ5
 * feature's own (Features.hitVersion): "10~20" from 10 up to 19, "~20" below 20, "10~" 10 and up,
 * "10" only 10, a missing range never.
 */
public class WelcomeFeatureVersionResolver {

    public boolean hitVersion(int currentVersion, String version) {
        Features feature = new Features() {
        };
        feature.setVersion(version);
        return feature.hitVersion(currentVersion);
    }
}
