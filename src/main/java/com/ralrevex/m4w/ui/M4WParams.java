package com.ralrevex.m4w.ui;

import android.os.Bundle;

import com.ralrevex.m4w.ui.deeplink.DeepLinkModel;

/**
 * What the host opens Best of Web with: the layout JSON, the user's domain name and bearer token,
 * the screen's arguments and the deep link, if any.
 */
public class M4WParams {
    final String layoutJson;
    final String domainName;
    final String bearerToken;
    final Bundle bundle;
    final DeepLinkModel deepLinkModel;

    public M4WParams(String layoutJson, String domainName, String bearerToken, Bundle bundle, DeepLinkModel deepLinkModel) {
        this.layoutJson = layoutJson;
        this.domainName = domainName;
        this.bearerToken = bearerToken;
        this.bundle = bundle;
        this.deepLinkModel = deepLinkModel;
    }
}
