/*
 * Callback contract for components that get updated and report their own update period.
 */
package com.ralrevex.horizon.ui;

public interface UIComponentsUpdater$IUpdatable {
    void onUpdate();
    long getUpdateFrequency();
}
