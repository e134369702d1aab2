/*
 * Builds the key/value maps attached to analytics events. Each get…Params method starts from the
 * visitor fields supplied by the lazily fetched IBaseAppDataProvider. It then layers on live, VOD,
 * titlecard, live-playback or offline-asset fields through the static put helpers. Most helpers
 * skip a key whose value is empty, so a missing key means missing data. Device id and network type
 * are always written, using a fallback text when no value is available. Live program ids may need
 * a full-listing request through AbstractRequestManager before the listing is read again from the
 * local database.
 */
package com.ralrevex.orionandroid.tracking.impl;

import android.app.Application;
import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.model.omniture.VodBundle;
import com.ralrevex.orionandroid.player.XDeviceIdHelper;
import com.ralrevex.orionandroid.tracking.IBaseAppDataProvider;
import com.ralrevex.orionandroid.tracking.ITrackerParams;
import com.ralrevex.orionandroid.utils.IDrmHelper;
import com.ralrevex.orionandroid.utils.NetworkTypeUtils;
import com.ralrevex.orionandroid.utils.RootUtils;
import com.ralrevex.orionandroid.viewmodel.offline.IBaseAssetItem;
import com.ralrevex.orionandroid.viewmodel.provider.ContentProviderIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlayerTrackingBundle;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LgiTrackerBinder implements ITrackerParams {

    /**
     * Filled on the first call to getAppDataProvider and reused after that.
     */
    private IBaseAppDataProvider appDataProvider;

    /**
     * Package-private, so only code in the tracking.impl package can create a binder.
     */
    LgiTrackerBinder() {
    }

    @NonNull
    protected IBaseAppDataProvider getAppDataProvider() {
        if (appDataProvider == null) {
            appDataProvider = IBaseAppDataProvider.Impl.get();
        }
        return appDataProvider;
    }

    /**
     * Returns a new HashMap on every call, so each builder can add its own keys without affecting
     * other events. The five visitor keys are always present, even when a value is null.
     */
    final Map<String, Object> getVisitorParams() {
        IBaseAppDataProvider appDataProvider = getAppDataProvider();
        Map<String, Object> params = new HashMap<>();
        params.put("visitor.idhash", appDataProvider.getVisitorIdHash());
        params.put("visitor.segment", appDataProvider.getVisitorSegment());
        params.put("visitor.type", appDataProvider.getVisitorType());
        params.put("visitor.country", appDataProvider.getVisitorCountry());
        params.put("app.mode", appDataProvider.getAppMode());
        return params;
    }

    /**
     * Empty channel or program arguments are left out of the map rather than stored as empty
     * strings.
     */
    final Map<String, Object> getLiveParams(String channelId, String channelTitle, String programId, String programTitle) {
        Map<String, Object> params = getVisitorParams();
        putLiveFields(params, channelId, channelTitle, programId, programTitle);
        return params;
    }

    final Map<String, Object> getVodParams(@NonNull VodBundle vodBundle) {
        Map<String, Object> params = getVisitorParams();
        putMediaGroupFields(params, vodBundle.getMediaGroupId(), vodBundle.getMediaGroupTitle(), vodBundle.getMediaItemId(), vodBundle.getMediaItemTitle());
        return params;
    }

    /**
     * Returns null for a null bundle. When the secondary title is null, the group name is used as
     * the item name: a null secondary title with group name "News" gives mediaitemname "News". An
     * empty, non-null secondary title is not replaced, so putMediaGroupFields then leaves
     * mediaitemname out.
     */
    final Map<String, Object> getTitlecardParams(IPlayerTrackingBundle pageTrackingBundle) {
        Map<String, Object> result = getVisitorParams();
        if (pageTrackingBundle == null) {
            result = null;
        } else {
            String mediaGroupId = pageTrackingBundle.getMediaGroupId();
            String mediaGroupName = pageTrackingBundle.getMediaGroupName();
            String mediaItemId = pageTrackingBundle.getMediaItemId();

            String mediaItemName = pageTrackingBundle.getSecondaryTitle();
            if (mediaItemName == null) {
                mediaItemName = mediaGroupName;
            }

            String scid = pageTrackingBundle.getProviderId();

            putMediaGroupFields(result, mediaGroupId, mediaGroupName, mediaItemId, mediaItemName);

            if (!StringUtil.isEmpty("Titlecard")) {
                result.put("video.sectionname", "Titlecard");
            }

            // The provider id looked up for the media item takes priority over the one carried by
            // the bundle.
            putProviderId(result, scid, getContentProviderId(mediaItemId));

            putDrmKeySystems(result);

            putOutputType(result, pageTrackingBundle.getOutputType());

            putNetworkType(result);

            putDeviceId(result);

        }
        return result;
    }

    /**
     * Returns null for a null bundle. The program id is not read from the bundle; it is resolved
     * from the listing id, which may query the database and issue a listing request.
     */
    final Map<String, Object> getLivePlaybackParams(IPlayerTrackingBundle pageTrackingBundle) {
        Map<String, Object> result;
        if (pageTrackingBundle == null) {
            result = null;
        } else {
            result = getVisitorParams();
            String listingId = pageTrackingBundle.getListingId();

            String liveProgramId = resolveProgramId(listingId);
            String liveProgramName = pageTrackingBundle.getProgramTitle();
            String liveChannelId = pageTrackingBundle.getStationId();
            String liveChannelName = pageTrackingBundle.getStationTitle();
            String contentState = pageTrackingBundle.getPlaybackState();

            putLiveFields(result, liveChannelId, liveChannelName, liveProgramId, liveProgramName);

            putContentState(result, contentState);

            putDrmKeySystems(result);

            putOutputType(result, pageTrackingBundle.getOutputType());

            putDeviceId(result);

            putNetworkType(result);
        }
        return result;
    }

    /**
     * A replay asset is reported with live channel and program keys, using its own id as the live
     * program id. Any other asset is reported as VOD, with its id as the media item id. The group
     * name, group id and genre are stored even when null, because these puts bypass the empty
     * checks.
     */
    final Map<String, Object> getAssetParams(IBaseAssetItem asset) {
        Map<String, Object> result;
        if (asset == null) {
            result = null;
        } else {
            result = getVisitorParams();
            putDeviceId(result);
            putNetworkType(result);
            if (asset.isReplay()) {
                result.put("video.assettype", "Replay");
                result.put("video.livechannelname", asset.getChannelTitle());
                result.put("video.livechannelid", asset.getStationId());
                result.put("video.liveprogramid", asset.getId());
                result.put("video.liveprogramname", asset.getMediaItemName());
            } else {
                result.put("video.assettype", "VOD");
                result.put("video.mediaitemid", asset.getId());
                result.put("video.mediaitemname", asset.getMediaItemName());
            }

            result.put("video.mediagroupid", asset.getMediaGroupId());
            result.put("video.mediagroupname", asset.getMediaGroupTitle());
            result.put("video.mediagroupgenre", asset.getGenre());

            putProviderId(result, asset.getProviderId(), getContentProviderId(asset.getId()));
        }
        return result;
    }


    /**
     * Joins every flag reported by RootUtils with " | ", for example "a | b" for two flags.
     */
    public static String getRootedDeviceFlags() {
        return StringUtil.joinAll(" | ", RootUtils.getFlags());
    }

    /**
     * Gets program ID from DB
     *
     * @param listingId listing ID
     * @return program ID or empty string
     */
    private static String getListingProgramId(String listingId) {
        // Reads the locally stored Listing row whose string id matches. Null or empty program ids
        // are normalised to "", so callers never receive null.
        ContentValues values = ContentUtils.getEntity(ContextHolder.get(), Listing.class, "id_as_string = ?", listingId);
        String programId = "";
        if (values != null) {
            programId = values.getAsString("program_id_as_string");
            if (StringUtil.isEmpty(programId)) {
                programId = "";
            }
        }
        return programId;
    }

    /**
     * Resolves program ID by a given listing ID.
     * Requests full listing data and parses response if necessary.
     *
     * @param listingId listing ID
     * @return program ID
     */
    private static String resolveProgramId(String listingId) {
        // An empty listing id returns "" at once, without touching the database or the network.
        if (StringUtil.isEmpty(listingId)) {
            return "";
        }
        // trying getting from cache
        String programId = getListingProgramId(listingId);
        if (StringUtil.isEmpty(programId)) {
            // Reached only when the stored listing has no program id. The request may be answered
            // from cache (cacheable, no forced update, expiration 21,600,000). The processor must
            // store the listing for the second database read to find it.
            DataSourceRequest request = new DataSourceRequest(Api.Listings.getFullListingURI(listingId));
            request.setCacheable(true);
            request.setForceUpdateData(false);
            request.setCacheExpiration(21_600_000L);
            try {
                // Failures are swallowed, so the result depends only on the second read below and
                // can still be "".
                AbstractRequestManager.execute(ContextHolder.get(), "xcore:fulllisting:object:processor",
                        "xcore:okhttpdatasource", request);
            } catch (Exception e) {
                // ignored: the stored listing is read again below
            }
            programId = getListingProgramId(listingId);
        }
        return programId;
    }

    /**
     * Any failure in the lookup is logged and turned into "", which lets putProviderId fall back
     * to the supplied id.
     */
    private String getContentProviderId(String id) {
        String result = "";
        try {
            result = new ContentProviderIdExecutable(id).execute();
        } catch (Exception exception) {
            Log.xe(this, exception);
        }
        return result;
    }

    /**
     * Each of the four live keys is written only when its value is non-empty, so partial data
     * produces a partial map.
     */
    static void putLiveFields(Map<String, Object> params,
                                     String channelId, String channelName,
                                     String programId, String programName) {
        if (!StringUtil.isEmpty(channelId)) {
            params.put("video.livechannelid", channelId);
        }
        if (!StringUtil.isEmpty(channelName)) {
            params.put("video.livechannelname", channelName);
        }
        if (!StringUtil.isEmpty(programId)) {
            params.put("video.liveprogramid", programId);
        }
        if (!StringUtil.isEmpty(programName)) {
            params.put("video.liveprogramname", programName);
        }
    }

    /**
     * Same rule as putLiveFields: empty group or item values produce no key.
     */
    static void putMediaGroupFields(Map<String, Object> params,
                                           String groupId, String groupName,
                                           String itemId, String itemName) {
        if (!StringUtil.isEmpty(groupId)) {
            params.put("video.mediagroupid", groupId);
        }
        if (!StringUtil.isEmpty(groupName)) {
            params.put("video.mediagroupname", groupName);
        }
        if (!StringUtil.isEmpty(itemId)) {
            params.put("video.mediaitemid", itemId);
        }
        if (!StringUtil.isEmpty(itemName)) {
            params.put("video.mediaitemname", itemName);
        }
    }

    private static void putOutputType(Map<String, Object> params, @Output String output) {
        if (!StringUtil.isEmpty(output)) {
            params.put("device.output", output);
        }
    }

    /**
     * Always writes device.idhash, using "Unregistered" when no playing-device id is available.
     */
    static void putDeviceId(@NonNull Map<String, Object> params) {
        String deviceId = XDeviceIdHelper.getCurrentPlayingDeviceIdValue();
        if (StringUtil.isEmpty(deviceId)) {
            params.put("device.idhash", "Unregistered");
        } else {
            params.put("device.idhash", deviceId);
        }
    }

    static void putContentState(Map<String, Object> params, String contentState) {
        if (!StringUtil.isEmpty(contentState)) {
            params.put("content.state", contentState);
        }
    }

    /**
     * The looked-up id wins. With grabbed "" and provided "abc" the key becomes "abc"; when both
     * are empty, no key is written.
     */
    private static void putProviderId(Map<String, Object> params, String providedScid, String grabbedScid) {
        if (!StringUtil.isEmpty(grabbedScid)) {
            params.put("video.providerid", grabbedScid);
        } else if (!StringUtil.isEmpty(providedScid)) {
            params.put("video.providerid", providedScid);
        }
    }

    /**
     * Writes the list of available DRM engines only when the DRM helper returns a non-empty
     * string.
     */
    private static void putDrmKeySystems(Map<String, Object> params) {
        String drmKeySystems = IDrmHelper.Impl.get(ContextHolder.get()).getAvailableDrmEngines();
        if (!StringUtil.isEmpty(drmKeySystems)) {
            params.put("drm.keysystems", drmKeySystems);
        }
    }

    /**
     * Always writes device.networktype: type 0 maps to "Cellular", type 1 to "WiFi", and any other
     * value to "No network".
     */
    private static void putNetworkType(Map<String, Object> params) {
        String networkType;
        switch (NetworkTypeUtils.getType(ContextHolder.get())) {
            case 0:
                networkType = "Cellular";
                break;
            case 1:
                networkType = "WiFi";
                break;
            default:
                networkType = "No network";
                break;
        }
        params.put("device.networktype", networkType);
    }

    static void putBoxType(Map<String, Object> params, String boxType) {
        if (!StringUtil.isEmpty(boxType)) {
            params.put("stb.boxtype", boxType);
        }
    }

    static void putRemoteBookingId(Map<String, Object> params, String bookingId) {
        if (!StringUtil.isEmpty(bookingId)) {
            params.put("remotebooking.id", bookingId);
        }
    }

    static void putRemoteBookingStatus(Map<String, Object> params, String bookingStatus) {
        if (!StringUtil.isEmpty(bookingStatus)) {
            params.put("remotebooking.status", bookingStatus);
        }
    }

    static void putRemoteControlKey(Map<String, Object> params, @RemoteControl String remoteControl) {
        if (!StringUtil.isEmpty(remoteControl)) {
            params.put("stb.key", remoteControl);
        }
    }

    static void putPageName(Map<String, Object> params, @Categories String pageName) {
        if (!StringUtil.isEmpty(pageName)) {
            params.put("page.name", pageName);
        }
    }

    /**
     * pageName is used as the map key. If params, pageName or trackingPage is missing, nothing is
     * written and pageName is returned unchanged. An empty page name, or an empty formatted
     * string, writes nothing and returns null. Otherwise the formatted page is stored under
     * pageName and returned.
     */
    static String putTrackingPage(Map<String, Object> params, String pageName, TrackingPage trackingPage) {
        String trackingPageString;
        if (params != null && !TextUtils.isEmpty(pageName) && trackingPage != null) {
            trackingPageString = TextUtils.isEmpty(trackingPage.name)
                    ? ""
                    : new TrackingPageFormatter(trackingPage).toString();
            if (!TextUtils.isEmpty(trackingPageString)) {
                params.put(pageName, trackingPageString);
            } else {
                trackingPageString = null;
            }
        } else {
            trackingPageString = pageName;
        }
        return trackingPageString;
    }

    /**
     * Zero is recorded, while negative values such as -1 are treated as absent and skipped.
     */
    static void putTimePlayed(Map<String, Object> params, long timePlayed) {
        if (timePlayed >= 0) {
            params.put("video.timeplayed", timePlayed);
        }
    }

    /**
     * Logs under the simple name of Application. The sender must be non-null, because its class
     * name is read.
     */
    public static void log(Object sender, Object message) {
        Log.d(Application.class.getSimpleName(), String.format("Omniture : %s : %s",
                sender.getClass().getSimpleName(),
                String.valueOf(message)));
    }

    /**
     * Adds the sender's hash code so that lines from different instances of the same class can be
     * told apart.
     */
    public static void log(Object sender, String procedureName, Object message) {
        Log.d(Application.class.getSimpleName(), String.format(Locale.getDefault(), "Omniture : %s@%d : %s : %s",
                sender.getClass().getSimpleName(), sender.hashCode(),
                procedureName,
                String.valueOf(message)));
    }
}
