package com.ralrevex.horizon.ui;

import java.util.Timer;

/**
 * UIComponentsUpdater's timer: one UpdateTask per frequency runs on it. A cancelled loop cannot
 * schedule again, so the updater makes a new one once all tasks are gone.
 */
final class UpdateLoop extends Timer {
    final UIComponentsUpdater owner;

    UpdateLoop(UIComponentsUpdater owner, byte unused) {
        this.owner = owner;
    }
}
