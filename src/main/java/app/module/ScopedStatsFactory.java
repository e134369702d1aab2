package app.module;

import dvr.provider.ContentProviderApi;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import search.storage.SolroLinAssetDataSource;

/**
 * Registered under its own class, SolroLinAssetDataSource, in the SolroLinFragment
 * scope. It needs ContentProviderApi to be resolvable from that scope.
 */
public final class ScopedStatsFactory extends k implements p_2 {
    public static final ScopedStatsFactory INSTANCE = new ScopedStatsFactory();

    public ScopedStatsFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$scoped");
        j.C(parameters, "it");
        return new SolroLinAssetDataSource((ContentProviderApi) scope.Z(x_2.V(ContentProviderApi.class), null, null));
    }
}
