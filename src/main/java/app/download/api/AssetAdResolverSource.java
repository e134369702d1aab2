/*
 * Ad URL support per asset: it returns the resolver for an asset, attaches a VAST parse listener
 * to an engine asset, and takes error reports with a type code and detail text.
 */
package app.download.api;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.ads.IVirtuosoAdUrlResolver;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;

import ad.download.VastAdsLoader;

public interface AssetAdResolverSource {
    void attachObserver(IEngVAsset iEngVAsset, VastAdsLoader.ParseListener parseListener);

    void reportError(IAsset iAsset, int errorType, String errorDetails);

    IVirtuosoAdUrlResolver resolverFor(IAsset iAsset);
}
