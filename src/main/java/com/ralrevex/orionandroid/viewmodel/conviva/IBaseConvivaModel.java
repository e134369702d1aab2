package com.ralrevex.orionandroid.viewmodel.conviva;

import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Conviva metadata of a playing item: the properties its builder sets, handed to Conviva as a
 * map or to the Chromecast receiver as JSON.
 */
public interface IBaseConvivaModel {
    Map<String, String> convertToHashMapForConviva(IResourceDependencies resourceDependencies);

    void putToJsonObjectForChromecast(JSONObject dataJsonObject, IResourceDependencies resourceDependencies) throws JSONException;

    String getStreamType();

    String getStreamingUrl();

    String getContentId();

    String getCountryCode();

    String getGenre();

    String getPinAge();

    boolean isAdult();

    String getNetworkType();

    String getPinEnteredValue();

    String getViewerId();

    String getChannel();

    String getEpisodeName();

    String getEpisodeNumber();

    String getSeason();

    String getDisplayProvider();

    String getDisplayProviderName();

    String getContentProvider();

    String getContentProviderName();

    String getAssetName();

    String getShow();
}
