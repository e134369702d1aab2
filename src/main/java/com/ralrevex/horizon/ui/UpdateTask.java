package com.ralrevex.horizon.ui;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TimerTask;

/**
 * Fires every frequency milliseconds and has the updater's executor call onUpdate on each live
 * updatable of that frequency, dropping the ones that are gone.
 */
final class UpdateTask extends TimerTask {
    final UIComponentsUpdater owner;
    final long frequency;

    UpdateTask(UIComponentsUpdater owner, long frequency) {
        this.owner = owner;
        this.frequency = frequency;
    }

    @Override
    public void run() {
        owner.executor.execute(new Runnable() {
            @Override
            public void run() {
                List<WeakReference<UIComponentsUpdater$IUpdatable>> ref = owner.updatablesByFrequency.get(frequency);
                if (ref == null) {
                    return;
                }
                for (int i = ref.size() - 1; i >= 0; i--) {
                    UIComponentsUpdater$IUpdatable updatable = ref.get(i).get();
                    if (updatable != null) {
                        updatable.onUpdate();
                    } else {
                        ref.remove(i);
                    }
                }
            }
        });
    }
}
