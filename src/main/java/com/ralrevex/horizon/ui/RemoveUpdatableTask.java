package com.ralrevex.horizon.ui;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Unregisters an updatable; the last one of a frequency cancels that frequency's UpdateTask, and
 * the last task cancels the loop.
 */
final class RemoveUpdatableTask implements Runnable {
    final UIComponentsUpdater owner;
    final UIComponentsUpdater$IUpdatable updatable;

    RemoveUpdatableTask(UIComponentsUpdater owner, UIComponentsUpdater$IUpdatable updatable) {
        this.owner = owner;
        this.updatable = updatable;
    }

    @Override
    public void run() {
        long frequency = updatable.getUpdateFrequency();
        List<WeakReference<UIComponentsUpdater$IUpdatable>> ref = owner.updatablesByFrequency.get(frequency);
        if (ref == null) {
            return;
        }
        Iterator<WeakReference<UIComponentsUpdater$IUpdatable>> it = ref.iterator();
        while (it.hasNext()) {
            if (updatable.equals(it.next().get())) {
                it.remove();
                break;
            }
        }
        if (ref.isEmpty()) {
            owner.updatablesByFrequency.remove(frequency);
            UpdateTask task = owner.pendingUpdates.remove(frequency);
            if (task != null) {
                task.cancel();
            }
            if (owner.pendingUpdates.isEmpty()) {
                owner.updateLoop.cancel();
            }
        }
    }
}
