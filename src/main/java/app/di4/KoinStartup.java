/*
 * Implements Updatable by calling resetStateAsync on the DownloadBarContract that ServiceLookup
 * obtains from the root scope captured at construction.
 */
package app.di4;

import app.download5.DownloadBarContract;
import app.offline3.Updatable;
import app.util2.AppUtils;

/**
 * Resets the download bar state, resolving its contract lazily from Koin.
 */
public final class KoinStartup implements Updatable, zg0.d_2 {

    public final ff0.c_2 lazyService;

    public KoinStartup() {
        // getKoin reads only AppUtils.getKoinContext, so it is usable before the constructor
        // finishes.
        ih0.a rootScope = getKoin().I;
        lazyService = AppUtils.lazyValue(new ServiceLookup(rootScope, null, null));
    }

    @Override
    public void onUpdate() {
        ((DownloadBarContract) lazyService.getValue()).resetStateAsync();
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
