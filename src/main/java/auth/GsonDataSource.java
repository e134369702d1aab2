/*
 * Sets up a GsonResponseTransformer with a new SessionDataSource.RequestFactory and the given
 * Provider2 gson.
 */
package auth;

import provider2.Provider2;
import responseconverter.GsonResponseTransformer;

import app.kotlin.internal.j;

public final class GsonDataSource extends GsonResponseTransformer {
    public GsonDataSource(Provider2 gson) {
        super(new SessionDataSource.RequestFactory(), gson);
        j.C(gson, "gson");
    }
}
