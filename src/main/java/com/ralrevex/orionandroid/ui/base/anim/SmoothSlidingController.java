package com.ralrevex.orionandroid.ui.base.anim;

import android.content.Context;
import android.database.Cursor;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;

/**
 * Queues updates while locked and runs them on unlock(); while unlocked, add() runs each update at
 * once on the calling thread.
 */
public class SmoothSlidingController implements IAppServiceKey {

    public static final String APP_SERVICE_KEY = "xcore:smooth:controller";

    private volatile boolean locked;
    /**
     * A set, so the same FutureApply added twice while locked runs only once; queued updates run
     * in no fixed order.
     */
    private final Collection<FutureApply> pendingApplies = new HashSet<>();
    private final Object monitor = new Object();

    public static SmoothSlidingController get() {
        Context application = ContextHolder.get();
        return (SmoothSlidingController) AppUtils.get(application, APP_SERVICE_KEY);
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
        synchronized (monitor) {
            if (pendingApplies.isEmpty()) return;
            for (FutureApply apply : pendingApplies) {
                apply.run();
            }
            pendingApplies.clear();
        }
    }

    public void add(FutureApply futureApply) {
        if (locked) {
            synchronized (monitor) {
                if (locked) {
                    pendingApplies.add(futureApply);
                    return;
                }
            }
            futureApply.run();
        } else {
            futureApply.run();
        }
    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    public static abstract class FutureApply<Param> {

        /**
         * Held weakly so a queued update never keeps its target alive; if it was collected, run()
         * does nothing.
         */
        private final WeakReference<Param> reference;

        public FutureApply(Param param) {
            reference = new WeakReference<>(param);
        }

        protected void run() {
            Param param = reference.get();
            if (param != null && isValid(param)) {
                smoothUpdate(param);
            }
        }

        protected boolean isValid(Param param) {
            return true;
        }

        protected abstract void smoothUpdate(Param param);

    }

    public static abstract class CursorFutureApply<T extends Cursor> extends FutureApply<T> {

        public CursorFutureApply(T cursor) {
            super(cursor);
        }

        @Override
        protected boolean isValid(T cursor) {
            // A cursor closed while the update waited is skipped instead of read.
            return !CursorUtils.isClosed(cursor);
        }

    }

}
