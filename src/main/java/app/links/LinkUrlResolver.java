/*
 * Declares the operations for building link URLs and deep links from a tiny URL plus an API base
 * URL, resolving catalog URLs, returning a base URL and building a URL from most-relevant request
 * parameters.
 */
package app.links;

import app.evvovo.DrateRenCatalogParams;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

public interface LinkUrlResolver {
    String buildUrl(String tinyUrl, String apiBaseUrl);
    String buildDeepLink(String tinyUrl, String apiBaseUrl, String deepLinkPrefix, boolean isOpenVpn);
    String resolveUrl(DrateRenCatalogParams drateRenCatalogParams, String apiBaseUrl, String baseUrl);
    String getBaseUrl();
    String buildDrateRenUrl(DrateRenMostRelevantRequestParams drateRenMostRelevantRequestParams);
}
