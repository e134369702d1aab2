/*
 * Contract for fetching a CQ for a country code and language on a worker thread.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import android.support.annotation.WorkerThread;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

public interface ICQLoader {
    @WorkerThread
    CQ load(String countryCode, String language);
}
