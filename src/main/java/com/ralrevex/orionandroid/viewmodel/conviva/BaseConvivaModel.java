/*
 * Turns a playback model's values into Conviva analytics metadata, either as a string map or
 * written into a JSON object for a Chromecast receiver. Both paths start from getBaseParams, which
 * gathers shared keys such as affiliate, box type, network, category, channel and app version.
 * Each path then adds its own keys. The generic Builder declares setters that return the concrete
 * builder type, so chained calls keep the subclass type.
 */
package com.ralrevex.orionandroid.viewmodel.conviva;

import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseConvivaModel implements IBaseConvivaModel{

    /**
     * Self-bounded type parameter: each setter returns B, so a subclass builder can chain these
     * setters with its own without casting.
     */
    public abstract static class Builder<B extends Builder<B>> {
        public abstract B setStreamType(String streamType);
        public abstract B setStreamingUrl(String streamingUrl);
        public abstract B setContentId(String contentId);
        public abstract B setCountryCode(String countryCode);
        public abstract B setGenre(String genre);
        public abstract B setPinAge(String pinAge);
        public abstract B setAdult(boolean adult);
        public abstract B setNetworkType(String networkType);
        public abstract B setPinEnteredValue(String pinEnteredValue);
        public abstract B setViewerId(String viewerId);
        public abstract B setChannel(String channel);
        public abstract B setEpisodeName(String episodeName);
        public abstract B setEpisodeNumber(String episodeNumber);
        public abstract B setSeason(String season);
        public abstract B setDisplayProvider(String displayProvider);
        public abstract B setDisplayProviderName(String displayProviderName);
        public abstract B setContentProvider(String contentProvider);
        public abstract B setContentProviderName(String contentProviderName);
        public abstract B setAssetName(String assetName);
        public abstract B setShow(String show);
    }

    @Override
    public Map<String, String> convertToHashMapForConviva(IResourceDependencies resourceDependencies) {
        // Starts from a fresh base map, then adds content details. None of the keys added here
        // repeat a base key, so nothing from the base is overwritten.
        Map<String, String> convivaMetadata = getBaseParams(resourceDependencies);
        // The protocol is a fixed value here, whatever the streaming URL or stream type holds.
        convivaMetadata.put("streamingProtocol", "SmoothStreaming");
        convivaMetadata.put("contentId", getContentId());

        // The map is a HashMap, so a null getter result is stored as a null value rather than
        // leaving the key out.
        convivaMetadata.put("episodeName", getEpisodeName());
        convivaMetadata.put("episodeNumber", getEpisodeNumber());
        convivaMetadata.put("season", getSeason());
        convivaMetadata.put("contentProvider", getContentProvider());
        convivaMetadata.put("contentProviderName", getContentProviderName());
        convivaMetadata.put("displayProvider", getDisplayProvider());
        convivaMetadata.put("displayProviderName", getDisplayProviderName());

        convivaMetadata.put("assetName", getAssetName());
        convivaMetadata.put("show", getShow());
        convivaMetadata.put("genre", getGenre());
        convivaMetadata.put("pinAge", getPinAge());
        // The adult flag is sent as its boolean text passed through StringUtil.capitalize, not as
        // a raw boolean.
        convivaMetadata.put("adult", StringUtil.capitalize(Boolean.toString(isAdult())));
        return convivaMetadata;
    }

    @Override
    public void putToJsonObjectForChromecast(JSONObject dataJsonObject, IResourceDependencies resourceDependencies) throws JSONException {
        // Only the base keys are copied. Episode, provider, show, genre and pinAge data stay out
        // of the Chromecast payload.
        Map<String, String> convivaMetadata = getBaseParams(resourceDependencies);
        for (String fieldKey : convivaMetadata.keySet()) {
            // Each copy is wrapped on its own, so one rejected pair does not stop the remaining
            // keys from being copied.
            try {
                dataJsonObject.put(fieldKey, convivaMetadata.get(fieldKey));
            } catch (JSONException ignored){}
        }

        // These puts are not wrapped, so a JSONException here propagates to the caller.
        dataJsonObject.put("assetId", getContentId());
        dataJsonObject.put("playerName", "Orion Google Cast Receiver");
        dataJsonObject.put("streamUrl", getStreamingUrl());
        // isLive is stored as the string "true" or "false", not as a JSON boolean. It is "true"
        // only when the stream type is exactly "Live", with matching case.
        dataJsonObject.put("isLive", Boolean.toString(getStreamType().equals("Live")));

        dataJsonObject.put("viewerId", getViewerId());
    }

    /**
     * Builds a new map on every call, so each caller may add to it freely. The version name and
     * numeric version come from resourceDependencies.
     */
    private Map<String, String> getBaseParams(IResourceDependencies resourceDependencies){
        Map<String, String> convivaMetadata = new HashMap<>();
        String currentVersionName = resourceDependencies.getCurrentVersionName();
        int currentVersion = resourceDependencies.getCurrentVersion();
        convivaMetadata.put("affiliate", getCountryCode());

        // pinEntered is added only when StringUtil.isEmpty rejects the value, so a missing PIN
        // leaves the key out entirely rather than sending an empty or null value.
        if (!StringUtil.isEmpty(getPinEnteredValue())) {
            convivaMetadata.put("pinEntered", getPinEnteredValue());
        }

        convivaMetadata.put("boxType", SettingsUtil.getBoxTypeForConviva());
        convivaMetadata.put("networkType", getNetworkType());
        // The "category" key carries the stream type, not the model's category property.
        convivaMetadata.put("category", getStreamType());
        convivaMetadata.put("channel", getChannel());
        // The pattern puts the version name first and the numeric version in parentheses, using
        // positional placeholders.
        convivaMetadata.put("appVersion", StringUtil.format("%1$s (%2$s)", currentVersionName, currentVersion));
        return convivaMetadata;
    }
}
