/*
 * Builds AssetsViewModelImpl for the AssetsViewModel entry of the SolroLinFragment scope, the one
 * ViewModelFactory then passes to SolroLinViewModel.
 */
package app.module;

import app.assets.AssetsViewModelImpl;
import app.assets3.AssetsDataSource;
import app.metrics.StringCatalog;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

public final class ScopedRepositoryFactory extends k implements p_2 {
    public static final ScopedRepositoryFactory INSTANCE = new ScopedRepositoryFactory();

    public ScopedRepositoryFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$scoped");
        j.C(parameters, "it");
        // AssetsDataSource is the scope entry ScopedPlayerFactory builds; StringCatalog is looked
        // up the same way but is not one of the nine registered entries.
        return new AssetsViewModelImpl((AssetsDataSource) scope.Z(x_2.V(AssetsDataSource.class), null, null), (StringCatalog) scope.Z(x_2.V(StringCatalog.class), null, null));
    }
}
