/*
 * Sends periodic onUpdate calls to registered objects, grouped by the period each one reports.
 * Every period gets one TimerTask on a shared Timer. Ticks, adds and removals all run on a
 * single-thread executor, so the LinkedLists are only touched there. Objects are held by weak
 * reference and dropped once collected. An emptied group cancels its task, and the last group
 * cancels the Timer, which the next addUpdatable replaces.
 */
package com.ralrevex.horizon.ui;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Updater implements IAppServiceKey {

    public static final String APP_SERVICE_KEY = "xcore:lgi:updateservice";

    /**
     * Invariant: every key in updatables also has a task here; the cancel calls on removal rely on
     * it.
     */
    private final Map<Long, UpdateTask> timerTasks = new ConcurrentHashMap<>();
    private final Map<Long, List<WeakReference<IUpdatable>>> updatables = new ConcurrentHashMap<>();
    private UpdateTimer timer = new UpdateTimer();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface IUpdatable {
        /**
         * Called to announce a View to update
         */
        void onUpdate();

        long getUpdateFrequency();
    }

    final class UpdateTimer extends Timer {

    }

    public void addUpdatable(final IUpdatable updatable) {
        if (updatable == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final long frequency = updatable.getUpdateFrequency();
                List<WeakReference<IUpdatable>> ref = updatables.get(frequency);

                if (ref == null) {
                    ref = new LinkedList<>();
                    updatables.put(frequency, ref);

                    // A cancelled Timer throws on schedule, so a fresh one is made whenever no
                    // group is active.
                    if (timerTasks.isEmpty()) {
                        timer = new UpdateTimer();
                    }

                    final UpdateTask timerTask = new UpdateTask(frequency);
                    timerTasks.put(frequency, timerTask);
                    // The first tick runs at once, then every frequency milliseconds; Timer
                    // rejects a period of zero or less.
                    timer.schedule(timerTask, 0, timerTask.frequency);
                }

                // Matches by equals, so adding the same object twice keeps a single entry.
                for (final WeakReference<IUpdatable> updatableWeakReference : ref) {
                    IUpdatable actual = updatableWeakReference.get();

                    if (updatable.equals(actual)) {
                        return;
                    }
                }

                ref.add(new WeakReference<>(updatable));
            }
        });
    }

    public void removeUpdatable(final IUpdatable updatable) {
        if (updatable == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Looks up the group by the period reported now; an object whose period changed
                // since it was added is not found and stays registered.
                final long frequency = updatable.getUpdateFrequency();
                final List<WeakReference<IUpdatable>> ref = updatables.get(frequency);

                if (ref == null) {
                    return;
                }

                final Iterator<WeakReference<IUpdatable>> it = ref.iterator();

                while (it.hasNext()) {
                    final IUpdatable actual = it.next().get();

                    if (updatable.equals(actual)) {
                        it.remove();
                        break;
                    }
                }

                if (ref.isEmpty()) {
                    updatables.remove(frequency);
                    timerTasks.get(frequency).cancel();
                    timerTasks.remove(frequency);

                    if (timerTasks.isEmpty()) {
                        timer.cancel();
                    }
                }
            }
        });
    }

    final class UpdateTask extends TimerTask {
        final long frequency;

        private UpdateTask(final long frequency) {
            this.frequency = frequency;
        }

        @Override
        public final void run() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final List<WeakReference<IUpdatable>> ref = updatables.get(frequency);

                    if (ref == null) {
                        return;
                    }

                    // Walks backwards so remove(i) never shifts an index still to be visited.
                    for (int i = ref.size() - 1; i >= 0; i--) {
                        final IUpdatable updatable = ref.get(i).get();

                        if (updatable != null) {
                            updatable.onUpdate();
                        } else {
                            ref.remove(i);
                        }
                    }

                    if (ref.isEmpty()) {
                        updatables.remove(frequency);
                        timerTasks.get(frequency).cancel();
                        timerTasks.remove(frequency);

                        if (timerTasks.isEmpty()) {
                            timer.cancel();
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    /**
     * Fetches the instance registered under APP_SERVICE_KEY for the application context; the cast
     * assumes that instance is an Updater.
     */
    public static Updater get() {
        return (Updater) AppUtils.get(ContextHolder.get(), Updater.APP_SERVICE_KEY);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Frequency {
        /**
         * Values are in milliseconds, the Timer period unit: 10000 is ten seconds.
         */
        int SECONDS_10 = 10000;
        int SECONDS_15 = 15000;
    }
}
