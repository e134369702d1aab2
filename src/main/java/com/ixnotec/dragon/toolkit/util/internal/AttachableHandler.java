package com.ixnotec.dragon.toolkit.util.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A handler that may be used before its looper exists: tasks posted before attach wait and are
 * handed to the looper's handler once it is attached.
 */
public class AttachableHandler {
    private Handler handler;
    private final List<Object[]> pending = new ArrayList<Object[]>();

    public synchronized void attach(Looper looper) {
        this.handler = new Handler(looper);
        for (Object[] task : this.pending) {
            this.handler.postDelayed((Runnable) task[0], (Long) task[1]);
        }
        this.pending.clear();
    }

    public void post(Runnable task) {
        postDelayed(task, 0);
    }

    public synchronized void postDelayed(Runnable task, long delayMillis) {
        if (this.handler != null) {
            this.handler.postDelayed(task, delayMillis);
        } else {
            this.pending.add(new Object[]{task, Long.valueOf(delayMillis)});
        }
    }

    public synchronized void removeCallbacks(Runnable task) {
        if (this.handler != null) {
            this.handler.removeCallbacks(task);
        }
        for (int i = this.pending.size() - 1; i >= 0; i--) {
            if (this.pending.get(i)[0] == task) {
                this.pending.remove(i);
            }
        }
    }
}
