/*
 * Receives the result of a VAST fetch for one stored advert and only writes a DEBUG log line with
 * the advert id given at construction, on success or on a parse error. It changes no stored data
 * itself.
 */
package com.briridor.virtuososdk.ads;

import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.net.URL;
import java.util.List;

import app.util.text.StringHelper;

import ad.download.VastAdsLoader;

/**
 * Basic callback for server side ad refresh
 */
public class AdRefreshCallback implements VastAdsLoader.ParseListener {
    /**
     * This is the value logged in both callbacks. refreshServerAd passes the advert row's _ID
     * column here.
     */
    public final int adId;
    public AdRefreshCallback(int adId) {
        this.adId = adId;
    }

    @Override
    public void onAdsParsed(URL url, IEngVAsset assetFile, List<?> ads) {
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, StringHelper.newBuilder("Refreshing ad complete: ").append(adId).toString());
    }

    @Override
    public void onParseError(int errorType, String errorMsg, IEngVAsset asset) {
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, StringHelper.newBuilder("Refreshing ad error: ").append(adId).append(" : ").append(errorMsg).toString());
    }
}
