/*
 * Passes the provider and ids to EntitlementLoader and supplies a request URL built by
 * OespUrls.listingEntitlementsUrl from an empty string, so the ids never appear in this URL.
 */
package app.entitlements2;

import java.util.List;

import app.entitlement3.EntitlementLoader;
import provider2.Provider2;
import oesp.OespUrls;

/**
 * Loads listing entitlements for the given ids.
 */
public final class ListingsEntitlementsLoader extends EntitlementLoader {
    public ListingsEntitlementsLoader(Provider2 gson, List<String> ids) {
        super(gson, ids);
    }

    @Override
    public String getRequestUrl() {
        String url = OespUrls.listingEntitlementsUrl("");
        return url;
    }
}
