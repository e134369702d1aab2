/*
 * Relays "BACK_OFFICE_CHANGED" local broadcasts to a BackOfficeListener for as long as the given
 * lifecycle is started. The constructor registers this object as a lifecycle observer. onStart
 * registers the receiver with LocalBroadcastManager and onStop unregisters it, so broadcasts sent
 * while stopped are missed. Each broadcast that is received sets the changed flag and then calls
 * the listener.
 */
package com.ralrevex.orionandroid.legacy.backoffice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.events.BackOfficeListener;

import kotlin.jvm.internal.Intrinsics;

public final class BackOfficeObserverSupport implements LifecycleObserver {

    public final Context context;
    public final BackOfficeListener backOfficeListener;
    /**
     * Only ever set to true, so once a change has arrived isBackOfficeChanged keeps returning true
     * for the life of this object.
     */
    public boolean changed;

    public final BroadcastReceiver backOfficeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");

            String action = intent.getAction();

            // areEqual compares without failing on null, so an intent with no action is ignored.
            if (Intrinsics.areEqual("BACK_OFFICE_CHANGED", action)) {
                changed = true;
                backOfficeListener.onBackOfficeChanged();
            }
        }
    };

    public boolean isBackOfficeChanged() {
        return changed;
    }

    public BackOfficeObserverSupport(Context context,
                                     Lifecycle lifecycle,
                                     BackOfficeListener backOfficeChangedListener) {
        // A null argument throws NullPointerException before any field is set or the observer is
        // added.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        Intrinsics.checkNotNullParameter(backOfficeChangedListener, "backOfficeChangedListener");
        this.context = context;
        backOfficeListener = backOfficeChangedListener;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        LocalBroadcastManager.getInstance(context).registerReceiver(backOfficeReceiver,
                new IntentFilter("BACK_OFFICE_CHANGED"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(backOfficeReceiver);
    }

}
