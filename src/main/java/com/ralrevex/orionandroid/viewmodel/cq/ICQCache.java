/*
 * Contract for storing, reading and clearing CQ objects per region and language; getCQ may return
 * null when nothing is stored.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import android.support.annotation.NonNull;

import com.google.common.internal.annotations.Nullable;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

public interface ICQCache {
    void addCQ(@NonNull CQ cq, @NonNull String region, @NonNull String language);

    void clearFentaTia();

    @Nullable
    CQ getCQ(String region, String language);
}
