package app.download3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.NetworkInfo;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.ads.IServerDAIPackage;
import com.briridor.virtuososdk.database.impl.provider.Advert;
import com.briridor.virtuososdk.internal.interfaces.IEngVAdManager;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import ads.AdImpression2;
import ads.ImpressionSender;
import serverads.ParserSource;

public class AdManager implements IEngVAdManager {
    public ContentResolver contentResolver;
    public Context context;
    public String authority;
    /**
     * Null until the first call to V, which creates it; every later call reuses the same sender.
     */
    public ImpressionSender networkState = null;

    public AdManager(Context context, String authority) {
        this.authority = authority;
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    @Override public void V(int adId, int state) {
        if (networkState == null) {
            networkState = new ImpressionSender(context);
        }
        AdImpression2 task = new AdImpression2(adId, state, contentResolver, authority);
        ImpressionSender sender = networkState;
        // The flag is recomputed only while it is false, and this class never sets it back to
        // false. It becomes true only when an active network exists and reports isAvailable().
        if (!sender.connected) {
            NetworkInfo activeNetworkInfo = sender.connectivityManager.getActiveNetworkInfo();
            sender.connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        }
        // The flag is refreshed before this submit, so it reflects connectivity at the moment of
        // this call.
        sender.executor.submit(new ImpressionSender.ImpressionTask(sender, task));
    }

    @Override
    public IServerDAIPackage I(IAsset asset) {
        ParserSource retValue = null;
        // Ads are looked up only when asset.getRetries() is 1. Any other value returns null.
        switch(asset.getRetries())
        {
            case 1:
            {
                Cursor adverts = null;
                // Selects the active rows for this asset, earliest startTime first; an asset id of
                // 42 becomes the single argument "42".
                try {
                    adverts = contentResolver.query(
                            Advert.Columns.CONTENT_URI(authority),
                            Advert.V,
                            "assetid=? AND inactive=0",
                            new String[]{Integer.toString(asset.getId())},
                            "startTime ASC");

                    // A null cursor or zero rows leaves retValue null, so callers get null both
                    // when there are no ads and when the query fails.
                    if (adverts!=null && adverts.getCount() > 0) {
                        retValue = new ParserSource(asset.getId(), adverts, this,false);
                    }
                } catch (Exception e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,
                            "Issue fetching ads for asset: " + e.getMessage(), new Object[]{e});
                } finally {
                    // Runs on every path: after a ParserSource was built, after an empty result
                    // and after an exception.
                    if (adverts != null && !adverts.isClosed()) {
                        adverts.close();
                    }
                }
                break;
            }
        }
        return retValue;
    }
}
