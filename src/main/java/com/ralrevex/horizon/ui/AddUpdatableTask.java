package com.ralrevex.horizon.ui;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Registers an updatable under its frequency, starting that frequency's UpdateTask (and a new loop
 * if the old one was cancelled) on first use; an updatable already registered is not added twice.
 */
final class AddUpdatableTask implements Runnable {
    final UIComponentsUpdater owner;
    final UIComponentsUpdater$IUpdatable updatable;

    AddUpdatableTask(UIComponentsUpdater owner, UIComponentsUpdater$IUpdatable updatable) {
        this.owner = owner;
        this.updatable = updatable;
    }

    @Override
    public void run() {
        long frequency = updatable.getUpdateFrequency();
        List<WeakReference<UIComponentsUpdater$IUpdatable>> ref = owner.updatablesByFrequency.get(frequency);
        if (ref == null) {
            ref = new LinkedList<>();
            owner.updatablesByFrequency.put(frequency, ref);
            if (owner.pendingUpdates.isEmpty()) {
                owner.updateLoop = new UpdateLoop(owner, (byte) 0);
            }
            UpdateTask task = new UpdateTask(owner, frequency);
            owner.pendingUpdates.put(frequency, task);
            owner.updateLoop.schedule(task, 0, frequency);
        }
        for (WeakReference<UIComponentsUpdater$IUpdatable> reference : ref) {
            if (updatable.equals(reference.get())) {
                return;
            }
        }
        ref.add(new WeakReference<>(updatable));
    }
}
