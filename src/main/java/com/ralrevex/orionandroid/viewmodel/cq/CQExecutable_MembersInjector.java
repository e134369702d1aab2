/*
 * Fills a CQExecutable's loader and cache fields from the two providers given at construction; the
 * null checks on the providers run only when Java assertions are enabled.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CQExecutable_MembersInjector implements MembersInjector<CQExecutable> {
    private final Provider<ICQLoader> mLoaderProvider;
    private final Provider<ICQCache> mCacheProvider;

    public CQExecutable_MembersInjector(final Provider<ICQLoader> provider, final Provider<ICQCache> provider2) {
        super();
        assert provider != null;
        this.mLoaderProvider = provider;
        assert provider2 != null;
        this.mCacheProvider = provider2;
    }

    public static MembersInjector<CQExecutable> create(final Provider<ICQLoader> provider, final Provider<ICQCache> provider2) {
        return new CQExecutable_MembersInjector(provider, provider2);
    }

    @Override
    public final void injectMembers(final CQExecutable instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mLoader = this.mLoaderProvider.get();
        instance.mCache = this.mCacheProvider.get();
    }

    /**
     * Sets only the loader and leaves the cache as it was.
     */
    public static void injectMLoader(final CQExecutable instance, final Provider<ICQLoader> provider) {
        instance.mLoader = provider.get();
    }
}
