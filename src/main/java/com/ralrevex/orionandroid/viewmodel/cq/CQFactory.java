/*
 * Contract for getting the CQ asynchronously through an update listener or synchronously, with or
 * without a forced update, and for clearing and preloading its cache.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import android.support.annotation.Nullable;

import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

public interface CQFactory {
    void clearCache();

    void getCQ(@Nullable IUpdate<CQ> update);

    CQ getCQSync();

    CQ getCQSyncForceUpdate();

    void preCache();

    void preload();
}
