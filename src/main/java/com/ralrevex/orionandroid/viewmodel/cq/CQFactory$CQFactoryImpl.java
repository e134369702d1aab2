/*
 * Implements CQFactory on top of two calls obtained from the view model factory for one country
 * and language: a normal call and a force-update call. Asynchronous requests go through the normal
 * call with a callback wrapper, synchronous requests run either call directly, and the injected
 * cache can be cleared before a fresh load.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.ralrevex.orionandroid.DIApplication;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import javax.inject.Inject;

public final class CQFactory$CQFactoryImpl implements CQFactory {
    final ICall<CQ> mCall;
    @Inject
    public ICQCache mCache;
    private final ICall<CQ> mForceUpdateCall;

    /**
     * Delegates to the private constructor and ignores the byte argument.
     */
    CQFactory$CQFactoryImpl(final Context context, final String countryCode, final String language, final byte unused) {
        this(context, countryCode, language);
    }

    private CQFactory$CQFactoryImpl(final Context context, final String countryCode, final String language) {
        // Injection runs before the calls are created, so mCache is set once the constructor
        // returns.
        DIApplication.mBaseComponent.inject(this);
        this.mCall = IViewModelFactory.Impl.get(context).getCQ(countryCode, language);
        this.mForceUpdateCall = IViewModelFactory.Impl.get(context).getCQForceUpdate(countryCode, language);
    }

    @Override
    public final void preCache() {
        this.getCQ(null);
    }

    @Override
    public final void getCQ(@Nullable final IUpdate<CQ> update) {
        // The callback is subscribed before enqueue so it is attached when the result arrives;
        // update may be null, as it is when preCache calls this.
        final CQFactoryCallback callback = new CQFactoryCallback(this, update);
        this.mCall.subscribe(callback);
        this.mCall.enqueue();
    }

    @WorkerThread
    @Override
    public final CQ getCQSync() {
        // Any exception from the call, checked or not, is rethrown wrapped in a RuntimeException.
        try {
            return this.mCall.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final CQ getCQSyncForceUpdate() {
        try {
            return this.mForceUpdateCall.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void clearCache() {
        this.mCache.clearFentaTia();
    }

    @Override
    public final void preload() {
        // Clears the stored entries first, then starts an asynchronous load with no listener.
        this.clearCache();
        this.preCache();
    }
}
