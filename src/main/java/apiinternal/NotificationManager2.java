/*
 * Process-wide tracker of whether the app went to the background, fed by activity lifecycle and
 * memory-trim callbacks. register installs the single instance once. After that, onTrimMemory at
 * level 20 flips wasBackground to true and notifies listeners with true. The next activity
 * creation or resume flips it back and notifies with false. Compare-and-set makes each transition
 * notify only once even when callbacks repeat, and listener calls run while the instance lock is
 * held.
 */
package apiinternal;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

public final class NotificationManager2 implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
	public static final NotificationManager2 sInstance = new NotificationManager2();
	/**
	 * True between a level-20 trim callback and the next activity creation or resume.
	 */
	public final AtomicBoolean wasBackground = new AtomicBoolean();
	public final AtomicBoolean hasActivity = new AtomicBoolean();
	@GuardedBy("sInstance")
	public final ArrayList<Listener> listeners = new ArrayList<>();
	@GuardedBy("sInstance")
	public boolean registered = false;

	public static void register(@RecentlyNonNull Application application) {
		NotificationManager2 instance = sInstance;
		// Synchronizing on the instance makes the check and set of registered atomic, so the
		// callbacks are added to the Application only once even if several threads call register.
		synchronized(instance) {
			if(!instance.registered) {
				application.registerActivityLifecycleCallbacks(instance);
				application.registerComponentCallbacks(instance);
				instance.registered = true;
			}
		}
	}

	public final void notifyListeners(boolean z) {
		synchronized(sInstance) {
			ArrayList<Listener> arrayList = listeners;
			int size = arrayList.size();
			// Listeners are called under the lock, so a listener that blocks also holds up
			// register and any other notification.
			for(int i = 0; i < size; i++) {
				arrayList.get(i).onStateChanged(z);
			}
		}
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityCreated(@RecentlyNonNull Activity activity, Bundle bundle) {
		boolean compareAndSet = this.wasBackground.compareAndSet(true, false);
		this.hasActivity.set(true);
		if(compareAndSet) {
			notifyListeners(false);
		}
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityDestroyed(@RecentlyNonNull Activity activity) {
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityPaused(@RecentlyNonNull Activity activity) {
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityResumed(@RecentlyNonNull Activity activity) {
		boolean compareAndSet = this.wasBackground.compareAndSet(true, false);
		this.hasActivity.set(true);
		if(compareAndSet) {
			notifyListeners(false);
		}
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivitySaveInstanceState(@RecentlyNonNull Activity activity, @RecentlyNonNull Bundle bundle) {
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityStarted(@RecentlyNonNull Activity activity) {
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityStopped(@RecentlyNonNull Activity activity) {
	}

	@Override // android.content.ComponentCallbacks
	public final void onConfigurationChanged(@RecentlyNonNull Configuration configuration) {
	}

	@Override // android.content.ComponentCallbacks
	public final void onLowMemory() {
	}

	@Override // android.content.ComponentCallbacks2
	public final void onTrimMemory(int i2) {
		// compareAndSet(false, true) lets only the first level-20 trim after a return to the
		// foreground notify; repeated trims are ignored.
		if(i2 == 20 && this.wasBackground.compareAndSet(false, true)) {
			this.hasActivity.set(true);
			notifyListeners(true);
		}
	}

	public interface Listener {
		void onStateChanged(boolean z);

	}
}
