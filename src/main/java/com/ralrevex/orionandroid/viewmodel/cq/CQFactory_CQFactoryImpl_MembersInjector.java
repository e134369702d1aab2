/*
 * Fills the cache field of a CQFactory$CQFactoryImpl from the provider given at construction; the
 * null check on the provider runs only when Java assertions are enabled.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CQFactory_CQFactoryImpl_MembersInjector implements MembersInjector<CQFactory$CQFactoryImpl> {
    private final Provider<ICQCache> mCacheProvider;

    public CQFactory_CQFactoryImpl_MembersInjector(final Provider<ICQCache> cacheProvider) {
        super();
        assert cacheProvider != null;
        this.mCacheProvider = cacheProvider;
    }

    public static MembersInjector<CQFactory$CQFactoryImpl> create(final Provider<ICQCache> provider) {
        return new CQFactory_CQFactoryImpl_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(final CQFactory$CQFactoryImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mCache = this.mCacheProvider.get();
    }

}
