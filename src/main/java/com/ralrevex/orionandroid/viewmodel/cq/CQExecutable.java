/*
 * Returns the CQ for a fixed country code and language. It reads the injected cache first and
 * calls the injected loader only when nothing is cached or the force-update flag is set, then
 * stores the fresh result back under the same key.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import com.ralrevex.orionandroid.DIApplication;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import javax.inject.Inject;

public class CQExecutable extends BaseExecutable<CQ> {
    @Inject
    public ICQCache mCache;
    @Inject
    ICQLoader mLoader;
    private final String mCountryCode;
    private final String mLanguage;

    public boolean isForceUpdate() {
        return this.mForceUpdate;
    }

    public void setIsForceUpdate(final boolean forceUpdate) {
        this.mForceUpdate = forceUpdate;
    }

    /**
     * Defaults to false, so the cache is used first unless setIsForceUpdate(true) was called.
     */
    private boolean mForceUpdate;

    public CQExecutable(final String countryCode, final String language) {
        DIApplication.mBaseComponent.inject(this);
        this.mCountryCode = countryCode;
        this.mLanguage = language;
    }

    @Override
    public CQ execute() {
        CQ cq = this.mCache.getCQ(this.mCountryCode, this.mLanguage);

        if (cq == null || this.isForceUpdate()) {
            cq = this.mLoader.load(this.mCountryCode, this.mLanguage);
            this.mCache.addCQ(cq, this.mCountryCode, this.mLanguage);
        }
        return cq;
    }
}
