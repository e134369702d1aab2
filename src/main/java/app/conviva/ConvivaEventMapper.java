/*
 * Turns a listing holder into the flat key/value attributes reported to Conviva. toConvivaMap
 * copies fields of the holder's ConvivaModelParams under fixed keys, adds three VOD-only keys when
 * the holder is a VodConvivaModel, and drops empty values. populateJson reuses that map, adds the
 * asset id and stream URL, and writes every entry into a caller-supplied JSONObject.
 */
package app.conviva;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import collections.SetFactory;
import device.info.DeviceInfo;
import functional.BroadcastSlot;
import android.text.TextUtils;

public final class ConvivaEventMapper {

    /**
     * Returns only entries with non-empty values, so callers cannot rely on any particular key
     * being present.
     */
    public final Map<String, Object> toConvivaMap(ListingHolder convivaModel, DeviceInfo orionBuildConfig,
                                            String streamingProtocol, String boxTypeForConviva) {
        ConvivaModelParams listing = convivaModel.getListing();

        // Title-cases the adult flag, e.g. "true" becomes "True".
        Boolean isAdult = listing.isAdult;
        String adultText = isAdult == null ? null : isAdult.toString();
        // A null flag stays null and is filtered out below, while "false" becomes "False".
        if (!TextUtils.isEmpty(adultText)) {
            adultText = Character.toTitleCase(adultText.charAt(0)) + adultText.substring(1);
        }

        Map<String, Object> objectMap = SetFactory.mapOfPairs(
                new BroadcastSlot<>("affiliate", listing.countryCode),
                new BroadcastSlot<>("pinEntered", listing.pinEnteredValue),
                new BroadcastSlot<>("boxType", boxTypeForConviva),
                new BroadcastSlot<>("networkType", listing.networkType),
                new BroadcastSlot<>("category", listing.streamCategory.getValue()),
                new BroadcastSlot<>("channel", listing.channel),
                new BroadcastSlot<>("appVersion", orionBuildConfig.getDeviceId()),
                new BroadcastSlot<>("streamingProtocol", streamingProtocol),
                new BroadcastSlot<>("contentId", listing.contentId),
                new BroadcastSlot<>("episodeName", listing.episodeName),
                new BroadcastSlot<>("episodeNumber", listing.episodeNumber),
                new BroadcastSlot<>("season", listing.season),
                new BroadcastSlot<>("contentProvider", listing.contentProvider),
                new BroadcastSlot<>("contentProviderName", listing.contentProviderName),
                new BroadcastSlot<>("displayProvider", listing.displayProvider),
                new BroadcastSlot<>("displayProviderName", listing.displayProviderName),
                new BroadcastSlot<>("show", listing.show),
                new BroadcastSlot<>("genre", listing.genre),
                new BroadcastSlot<>("pinAge", listing.pinAge),
                new BroadcastSlot<>("adult", adultText)
        );
        // The base map is copied into a mutable map before the VOD fields are added; vodType is
        // upper-cased with the default locale, so "movie" becomes "MOVIE".
        if (convivaModel instanceof VodConvivaModel) {
            objectMap = SetFactory.copyToMutableMap(objectMap);
            objectMap.put("contentType", ((VodConvivaModel) convivaModel).vodContentType);
            objectMap.put("pubDate", ((VodConvivaModel) convivaModel).vodPublicationDate);
            VodConvivaModel vodConvivaModel = (VodConvivaModel) convivaModel;
            String str = vodConvivaModel.vodType;
            String upperCase = null;
            if (str != null) {
                upperCase = str.toUpperCase();
            }
            objectMap.put("vodType", upperCase);
        }
        // Every value must be a String or null because each one is cast to String here; null and
        // "" entries are dropped, and the LinkedHashMap keeps objectMap's iteration order.
        Map<String, Object> filteredMap = new LinkedHashMap<>();
        Set<Map.Entry<String, Object>> entrySet = objectMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            Object value = entry.getValue();
            String value2 = (String) value;
            if (value2 == null || value2.length() == 0) {
                continue;
            }
            filteredMap.put(entry.getKey(), entry.getValue());
        }
        return filteredMap;
    }

    /**
     * A null holder leaves inputJson untouched; otherwise keys already in inputJson with the same
     * names are overwritten.
     */
    public final void populateJson(ListingHolder listingHolder, JSONObject inputJson, DeviceInfo orionBuildConfig,
                             String boxTypeForConviva) throws JSONException {
        JSONObject jSONObject = inputJson;
        if (listingHolder == null) {
            return;
        }
        // Passing null as the streaming protocol means that key is always filtered out of this
        // output.
        Map<String, Object> updatedMap = SetFactory.copyToMutableMap(toConvivaMap(listingHolder, orionBuildConfig, null, boxTypeForConviva));
        ConvivaModelParams listing = listingHolder.getListing();
        // assetId and streamUrl are added after filtering, so they bypass the empty-value check;
        // assetId repeats the contentId value.
        updatedMap.put("assetId", listing.contentId);
        updatedMap.put("streamUrl", listing.streamingUrl);
        Set<Map.Entry<String, Object>> entrySet = updatedMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            jSONObject.put(entry.getKey(), entry.getValue());
        }
    }
}
