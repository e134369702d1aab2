/*
 * App-wide service, registered under a fixed key and found again through AppUtils, that keeps
 * track of updatable components. addUpdatable and removeUpdatable ignore null and pass the work to
 * a single-thread executor, so registration changes run one at a time, in the order they were
 * submitted, off the caller's thread. The two concurrent maps, keyed by a Long, hold pending
 * update tasks and weak references to updatables grouped by frequency, and are shared with the
 * task and loop objects built from this instance.
 */
package com.ralrevex.horizon.ui;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.Log;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UIComponentsUpdater implements XCoreHelper.IAppServiceKey {
    final Map<Long, UpdateTask> pendingUpdates;
    final Map<Long, List<WeakReference<UIComponentsUpdater$IUpdatable>>> updatablesByFrequency;
    UpdateLoop updateLoop;
    /**
     * One worker thread means add and remove tasks never overlap and run in submission order.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    {
        pendingUpdates = new ConcurrentHashMap<>();
        updatablesByFrequency = new ConcurrentHashMap<>();
        updateLoop = new UpdateLoop(this, (byte) 0);
    }

    public void addUpdatable(final UIComponentsUpdater$IUpdatable updatable) {
        Log.xd(this, "addUpdatable");
        if (updatable != null) {
            executor.execute(new AddUpdatableTask(this, updatable));
        }
    }
    public void removeUpdatable(final UIComponentsUpdater$IUpdatable updatable) {
        Log.xd(this, "removeUpdatable");
        if (updatable != null) {
            executor.execute(new RemoveUpdatableTask(this, updatable));
        }
    }

    @Override
    public String getAppServiceKey() {
        // Must match the key used by get(), or the lookup there will not find this service.
        return "xcore:lgi:updateservice";
    }

    /**
     * Casts whatever AppUtils holds under the key, so another type registered there would throw
     * ClassCastException.
     */
    public static UIComponentsUpdater get() {
        return (UIComponentsUpdater) AppUtils.get(ContextHolder.get(), "xcore:lgi:updateservice");
    }
}
