/*
 * Finds an ad URL for an asset by asking the application's ad URL resolvers in list order, and
 * passes ad errors on to the application's parser observers. Both paths first get the
 * IClientSideAdsParserProvider lazily through the background processing manager and cache it in
 * parserProvider. resolveAdUrl does the core work: attachObserver uses its URL to start a
 * VastAdsLoader fetch or to report an error to the listener, and resolverFor returns the resolver
 * that produced the URL.
 */
package ads.parser;

import android.content.Context;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IBackgroundProcessingManager;
import com.briridor.virtuososdk.client.ads.IClientSideAdsParserProvider;
import com.briridor.virtuososdk.client.ads.IVirtuosoAdParserObserver;
import com.briridor.virtuososdk.client.ads.IVirtuosoAdUrlResolver;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.net.MalformedURLException;
import java.net.URL;

import ad.download.VastAdsLoader;
import app.download.api.AssetAdResolverSource;

/**
 * Finds ad URL resolvers and ad parser observers through the application's
 * {@link IClientSideAdsParserProvider}.
 */
public class AdManager implements AssetAdResolverSource {

    /**
     *  A simple struct to represent a result from {@link #resolveAdUrl}.
     */
    public static class AdUrlResult {
        /**
         * Set together with url only when a resolver returned a URL; when nothing matched, both
         * stay null.
         */
        public IVirtuosoAdUrlResolver resolver = null;
        public URL url = null;
    }

    /**
     * Cached once found; while it is null, each resolveAdUrl or reportError call tries again by
     * assigning from bpm.V().
     */
    public IClientSideAdsParserProvider parserProvider = null;

    public Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    /**
     *  Query all registered {@link IVirtuosoAdUrlResolver}s and see if any of them
     *  will give a URL for this {@link IAsset}.  The first resolver that returns a URL wins.
     *
     *  @return an {@link AdUrlResult} that may / may not include a usable ad url.
     */
    public final AdUrlResult resolveAdUrl(final IAsset asset) {
        final AdUrlResult result = new AdUrlResult();
        if (parserProvider == null) {
            final IBackgroundProcessingManager bpm = CommonUtil.getBackgroundProcessingManager(context);
            if (bpm != null) parserProvider = bpm.V();
        }
        // With no provider available, the caller gets an empty result, not an error.
        if (parserProvider == null) return result;
        try {
            URL url = null;
            for (final IVirtuosoAdUrlResolver resolver : parserProvider.I()) {
                try {
                    url = resolver.I(asset);
                } catch (final MalformedURLException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,"Malfomed URL exception from resolver " + resolver + " for asset: " + asset.getAssetId());
                    url = null;
                }
                // List order decides the winner: the first non-null URL ends the loop, and later
                // resolvers are not asked.
                if (url != null) {
                    result.resolver = resolver;
                    result.url = url;
                    break;
                }
            }
        } catch (final Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "IClientSideAdsParserProvider#getAdUrlResolvers() in the application returned an invalid list");
        }
        return result;
    }

    @Override
    public void reportError(final IAsset asset, final int errorCode, final String errorMessage) {
        if (parserProvider == null) {
            final IBackgroundProcessingManager bpm = CommonUtil.getBackgroundProcessingManager(context);
            if (bpm != null) parserProvider = bpm.V();
        }
        if (parserProvider == null) return;
        try {
            for (final IVirtuosoAdParserObserver observer : parserProvider.V()) {
                // Each observer is called inside its own try, so an observer that throws does not
                // stop the rest from getting the error.
                try { observer.V(asset, errorCode, errorMessage); } catch (final Exception e) { CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Caught exception from AdParserObserver error", e); }
            }
        } catch (final Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "IClientSideAdsParserProvider#getAdParserObservers() in the application returned an invalid observer list");
        }
    }

    @Override
    public void attachObserver(final IEngVAsset asset, final VastAdsLoader.ParseListener listener) {
        final VastAdsLoader ads = new VastAdsLoader();

        URL url = resolveAdUrl(asset).url;
        if (url == null) url = null;

        // Without a URL there is no fetch: the listener is told synchronously with code 4.
        // Otherwise a VastFetchTask holding the same listener is run with the URL.
        if (url == null)
        {
            listener.onParseError(4, "Invalid ad URL", asset);
        }
        else
        {
            final VastAdsLoader.VastFetchTask task = ads.new VastFetchTask(CommonUtil.applicationContext, asset, listener);
            task.execute(url);
        }
    }

    @Override
    public IVirtuosoAdUrlResolver resolverFor(final IAsset asset) {
        final AdUrlResult result = resolveAdUrl(asset);
        // Returns null whenever no URL was found, so a caller gets a resolver only when that
        // resolver actually produced a URL.
        return result.url != null ? result.resolver : null ;
    }
}
