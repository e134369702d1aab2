package com.ralrevex.m4w.ui;

import com.ralrevex.m4w.ui.api.ComponentConfig;

/**
 * What the host app hands to the Best of Web screens: the component config (share, analytics,
 * menu and network-permission callbacks) that M4WContextModule puts in the Dagger graph.
 */
public class M4WContext {
    private final ComponentConfig componentConfig;

    public M4WContext(ComponentConfig componentConfig) {
        this.componentConfig = componentConfig;
    }

    public ComponentConfig getComponentConfig() {
        return componentConfig;
    }
}
