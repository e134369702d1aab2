/*
 * Defers updates while a sliding animation runs. Callers lock the controller, submit FutureApply
 * objects with add, and unlock to run everything queued in the meantime. Each FutureApply holds
 * its target weakly and checks it before applying, so targets that were collected, or cursors that
 * were closed, are skipped. The shared controller is looked up as an app service under
 * APP_SERVICE_KEY.
 */
package com.ralrevex.orionandroid.ui.anim;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Log;

import android.database.Cursor;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class SmoothSlidingController implements IAppServiceKey {
	public static final String APP_SERVICE_KEY = "xcore:smooth:controller";

	public static abstract class FutureApply<Param> {

        /**
         * A weak reference stops a queued update from keeping its target alive until unlock.
         */
        private final WeakReference<Param> targetRef;

        public FutureApply(Param param) {
            targetRef = new WeakReference<Param>(param);
        }

        protected void run() {
            Param target = targetRef.get();
            if (target != null && isValid(target)) {
                smoothUpdate(target);
            }
        }

        protected boolean isValid(Param param) {
           return true;
        }

        public abstract void smoothUpdate(Param param);
    }

	public static abstract class CursorFutureApply extends FutureApply<Cursor> {

		public CursorFutureApply(Cursor cursor) {
			super(cursor);
		}

		@Override
		protected boolean isValid(Cursor target) {
			return !CursorUtils.isClosed(target);
		}
	}

    /**
     * A HashSet with identity equality, so the same FutureApply added twice while locked runs only
     * once; the order of runs is not defined.
     */
    private Set<FutureApply> pendingApplies = new HashSet<FutureApply>();

	private volatile Object lockObject = new Object();

	private volatile boolean locked = false;

	public void lock() {
        Log.xd(this, "lock");
		locked = true;
	}

	public void unlock() {
        Log.xd(this, "unlock");
		// The flag is cleared before draining, so adds that arrive during the drain run directly
		// instead of joining a set that is about to be cleared.
		locked = false;
		synchronized (lockObject) {
            Log.xd(this, "push");
			if (!pendingApplies.isEmpty()) {
				for (FutureApply futureApply : pendingApplies) {
					futureApply.run();
				}
				pendingApplies.clear();
			}
		}
	}

	public void add(FutureApply futureApply) {
		if (locked) {
			Log.xd(this, "locked add");
            synchronized (lockObject) {
                // Rechecked under the lock because unlock may have cleared the flag after the
                // first check; in that case the update runs immediately and is not stranded in the
                // set.
                if (locked) {
                    pendingApplies.add(futureApply);
                    return;
                }
            }
            futureApply.run();
		} else {
			Log.xd(this, "unlocked run");
			futureApply.run();
		}
	}

	public static SmoothSlidingController get(Context context) {
		return (SmoothSlidingController) AppUtils.get(context, APP_SERVICE_KEY);
	}

	@Override
	public String getAppServiceKey() {
		return APP_SERVICE_KEY;
	}
}
