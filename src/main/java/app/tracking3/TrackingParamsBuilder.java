/*
 * Assembles the key/value maps sent with tracking events. Each build method other than
 * buildBaseParams starts from getParams or getDefaultParams, which fill visitor, app and profile
 * keys from the injected collaborators, and then adds event-specific keys through the shared put
 * and add helpers. Most helpers write a key only when its value is non-empty, so missing data
 * leaves the key out instead of storing null. Provider ids, names and payloads are looked up
 * through TrackingService inside the builder calls, and a failure is caught and replaced by a
 * fallback or by leaving the key out. Subclasses supply getAppDisplay and may override the
 * non-final builders.
 */
package app.tracking3;

import android.text.TextUtils;

import app.offline2.ContentItem;
import app.profiles2.ProfileManager;
import app.query.util.StringUtils;
import app.shared.SharedHolder;
import app.theme2.CursorUtils;
import app.tracking.IndexRange;
import app.tracking4.LinearTrackingBundle;
import app.tracking4.PlayerTrackingBundle;
import app.tracking4.VodTrackingBundle;
import app.tracking7.TrackingIdProvider;
import app.tracking7.TrackingService;
import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.model.provider.ShortProvider;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import navigation.Host;
import playback3.PlaybackInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class TrackingParamsBuilder {
    public final IndexRange settings;
    /**
     * Each collaborator is held in one of these holders and read through getValue() whenever a map
     * is built.
     */
    public final ff0.c_2<TrackingIdProvider> visitorInfo = lh0.b_2.B(TrackingIdProvider.class, null, null, 6);
    public final ff0.c_2<ProfileManager> profileInfo = lh0.b_2.B(ProfileManager.class, null, null, 6);
    public final ff0.c_2<PlaybackInfo> drmInfo = lh0.b_2.B(PlaybackInfo.class, null, null, 6);
    public final ff0.c_2<Host> deviceInfo = lh0.b_2.B(Host.class, null, null, 6);
    public final ff0.c_2<TrackingService> shortProviderApi = lh0.b_2.B(TrackingService.class, null, null, 6);

    /**
     * Supplied by the subclass; the result fills app.display in every map that buildBaseParams
     * produces.
     */
    public abstract String getAppDisplay();

    public TrackingParamsBuilder(IndexRange indexRange) {
        this.settings = indexRange;
    }

    /**
     * This method is non-final, so a subclass can supply a different provider; buildBaseParams
     * reads visitor data only through it.
     */
    public TrackingIdProvider getVisitorInfo() {
        return this.visitorInfo.getValue();
    }

    /**
     * Includes all three optional base keys: app.mode, visitor.type and visitor.idhash.
     */
    public Map<String, Object> getDefaultParams() {
        return getParams(true, true);
    }

    /**
     * withAppMode is fixed to true here, so getParams(false, true), which the entity, video and
     * action builders use, keeps app.mode and visitor.idhash but drops visitor.type.
     */
    public Map<String, Object> getParams(boolean withVisitorType, boolean withIdHash) {
        return buildBaseParams(true, withVisitorType, withIdHash);
    }

    /**
     * Creates a new HashMap on each call, so callers can add to it freely. The four visitor and
     * app keys are always put, even when their values are null.
     */
    public final Map<String, Object> buildBaseParams(boolean withAppMode, boolean withVisitorType, boolean withIdHash) {
        TrackingIdProvider visitor = getVisitorInfo();
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitor.segment", visitor.getTrackingVersion());
        params.put("visitor.country", visitor.getSessionId());
        params.put("stb.mainboxtype", visitor.getPlatform());
        params.put("app.display", getAppDisplay());
        if (withIdHash) {
            params.put("visitor.idhash", visitor.getProfileId());
        }
        if (withAppMode) {
            params.put("app.mode", visitor.getUserId());
        }
        if (withVisitorType) {
            params.put("visitor.type", visitor.getAppVersion());
        }
        // The profile is read at build time, so maps built after a profile switch carry the new
        // id; profile.id is added only when hasLength accepts the id.
        String profileId = this.profileInfo.getValue().getActiveProfileId();
        if (StringUtils.hasLength(profileId)) {
            params.put("profile.id", profileId);
        }
        return params;
    }

    /**
     * The provider name comes from the channel name, not from a separate field. For example, a
     * bundle with an empty state and a non-empty powerStatus yields stb.powerStatus but no
     * content.state.
     */
    public Map<String, Object> buildLiveParams(LinearTrackingBundle bundle) {
        Map<String, Object> buildLiveParams = getDefaultParams();
        putLiveFields(buildLiveParams, bundle.channelId, bundle.channelName, bundle.programId, bundle.programName);
        putProviderId(buildLiveParams, bundle.providerId);
        putProviderName(buildLiveParams, bundle.channelName);
        putStudioName(buildLiveParams, bundle.studioName);
        String state = bundle.state;
        if (!StringUtils.isEmptyValue(state)) {
            buildLiveParams.put("content.state", state);
        }
        String cpeId = bundle.cpeId;
        if (!StringUtils.isEmptyValue(cpeId)) {
            buildLiveParams.put("cpeId", cpeId);
        }
        String powerStatus = bundle.powerStatus;
        if (StringUtils.hasLength(powerStatus)) {
            buildLiveParams.put("stb.powerStatus", powerStatus);
        }
        return buildLiveParams;
    }

    /**
     * The provider id is resolved in two steps. The tracking token looked up for the media item id
     * wins, and the bundle's providerId is used only when hasLength rejects that result. The
     * resolved id then drives the provider name lookup.
     */
    public Map<String, Object> buildMediaParams(VodTrackingBundle bundle) {
        Map<String, Object> buildMediaParams = getDefaultParams();
        String mediaItemId = bundle.mediaItemId;
        String providerId = bundle.providerId;
        String resolveProviderName = resolveProviderName(mediaItemId);
        if (!StringUtils.hasLength(resolveProviderName)) {
            resolveProviderName = providerId;
        }
        putMediaFields(buildMediaParams, bundle.mediaGroupId, bundle.mediaGroupTitle, mediaItemId, bundle.mediaItemTitle);
        putProviderId(buildMediaParams, resolveProviderName);
        TrackingService service = this.shortProviderApi.getValue();
        String providerName = null;
        try {
            // If the call throws or returns null, the exception is caught and providerName stays
            // null, so putProviderName leaves video.providername out.
            providerName = service.fetchShortProvider(resolveProviderName).execute().getTitle();
        } catch (Exception e) {
            // the provider name is optional
        }
        putProviderName(buildMediaParams, providerName);
        putStudioName(buildMediaParams, bundle.studioName);
        return buildMediaParams;
    }

    /**
     * getType() must not return null, or toString throws before the map is returned.
     * entity.assetName and entity.contentId are stored even when null, unlike entity.show.
     */
    public Map<String, Object> buildEntityParams(EntityTrackingBundle bundle) {
        String show = bundle.getShow();
        Map<String, Object> params = getParams(false, true);
        if (StringUtils.hasLength(show)) {
            params.put("entity.show", show);
        }
        params.put("entity.assetName", bundle.getAssetName());
        params.put("entity.contentId", bundle.getContentId());
        String name = bundle.getType().toString();
        params.put("entity.type", name);
        // The page channel is read from the static SharedHolder instance, not from the bundle.
        params.put("page.channel", SharedHolder.sharedInstance.getCategoryPath());
        return params;
    }

    // Returns an empty string when the lookup fails.
    public final String resolveProviderName(String id) {
        // If execute() returns null, this method returns null instead of the empty default; the
        // callers' hasLength check then decides whether to fall back.
        String providerId = "";
        try {
            providerId = this.shortProviderApi.getValue().fetchTrackingToken(id).execute();
        } catch (Exception e) {
        }
        return providerId;
    }

    public Map<String, Object> buildVideoParams(ContentItem item) {
        // A null item yields a null map rather than an empty one, so callers must check the
        // result.
        if (item == null) {
            return null;
        }
        Map<String, Object> params = getParams(false, true);
        addDeviceIdHash(params);
        addNetworkType(params);
        // Replay items take the provider keys from the station and channel. VOD items use the
        // provider fields and also add the studio name. Unlike the put helpers, these puts store
        // values even when they are null or empty.
        if (item.isReplay()) {
            params.put("entity.type", "Replay");
            params.put("video.providerid", item.getStationId());
            params.put("video.providername", item.getChannelTitle());
        } else {
            params.put("entity.type", "VOD");
            params.put("video.providerid", item.getProviderId());
            params.put("video.providername", item.getProviderTitle());
            params.put("video.studioname", item.getStudioName());
        }
        params.put("entity.contentId", item.getId());
        params.put("entity.assetName", item.getItemTitle());
        params.put("entity.show", item.getMediaGroupTitle());
        params.put("video.productId", item.getProductIds());
        String genre = item.getGenre();
        // Only the first genre of a comma list is kept, so "Drama,Comedy" becomes "Drama". A genre
        // with no comma, or a null genre, is stored unchanged.
        if (StringUtils.hasLength(genre) && genre.contains(",")) {
            String[] strings = genre.split(",");
            params.put("video.mediagroupgenre", strings[0]);
        } else {
            params.put("video.mediagroupgenre", genre);
        }
        return params;
    }

    /**
     * Error type and page category are added only when non-empty. Origin entries with a non-null
     * key and value are copied last, so they override any key set above, general.errortype included.
     */
    public Map<String, Object> buildErrorParams(String type, String category, Map<String, Object> origin) {
        Map<String, Object> errorParams = getDefaultParams();
        addDeviceIdHash(errorParams);
        if (!StringUtils.isEmptyValue(type)) {
            errorParams.put("general.errortype", type);
        }
        if (!StringUtils.isEmptyValue(category)) {
            errorParams.put("page.category1", category);
        }
        if (origin != null) {
            for (Map.Entry<String, Object> next : origin.entrySet()) {
                String key = next.getKey();
                Object value = next.getValue();
                if (key != null && value != null) {
                    errorParams.put(key, value);
                }
            }
        }
        return errorParams;
    }

    /**
     * The program id sent is the payload fetched for the listing id when that payload is
     * non-empty. If the fetch throws, the payload becomes "", and in that case, as with a null
     * result, bundle.programId is used instead.
     */
    public Map<String, Object> buildPlaybackParams(PlayerTrackingBundle bundle) {
        Map<String, Object> buildPlaybackParams = getDefaultParams();
        String id = bundle.listingId;
        String payload;
        try {
            payload = this.shortProviderApi.getValue().fetchTrackingPayload(id).execute();
        } catch (Exception e) {
            e.getMessage();
            payload = "";
        }
        String programTitle = bundle.programTitle;
        String playbackState = bundle.playbackState;
        String providerId = bundle.providerId;
        String stationTitle = bundle.stationTitle;
        String studioName = bundle.studioName;
        putLiveFields(buildPlaybackParams, bundle.stationId, stationTitle, payload == null || payload.isEmpty() ? bundle.programId : payload, programTitle);
        if (!StringUtils.isEmptyValue(playbackState)) {
            buildPlaybackParams.put("content.state", playbackState);
        }
        putProviderId(buildPlaybackParams, providerId);
        // The station title fills both video.livechannelname and video.providername.
        putProviderName(buildPlaybackParams, stationTitle);
        putStudioName(buildPlaybackParams, studioName);
        // Playback maps carry DRM, output, device hash and network keys, which the live and media
        // maps do not.
        addDrmKeySystems(buildPlaybackParams);
        String output = bundle.outputType;
        if (!StringUtils.isEmptyValue(output)) {
            buildPlaybackParams.put("device.output", output);
        }
        addDeviceIdHash(buildPlaybackParams);
        addNetworkType(buildPlaybackParams);
        return buildPlaybackParams;
    }

    /**
     * action.state is always present, set to "on" or "off" from downloadEnabled.
     */
    public Map<String, Object> buildActionParams(boolean downloadEnabled) {
        Map<String, Object> actionParams = getParams(false, true);
        addDeviceIdHash(actionParams);
        if (downloadEnabled) {
            actionParams.put("action.state", "on");
        } else {
            actionParams.put("action.state", "off");
        }
        return actionParams;
    }

    /**
     * Resolves the provider id and name the same way as buildMediaParams, and adds DRM, output,
     * network and device keys. secondaryTitle falls back to the media group name only when it is
     * null, not when it is empty.
     */
    public Map<String, Object> buildTitlecardParams(PlayerTrackingBundle bundle) {
        Map<String, Object> buildTitlecardParams = getDefaultParams();
        String mediaGroupId = bundle.mediaGroupId;
        String mediaGroupTitle = bundle.mediaGroupName;
        String mediaItemId = bundle.mediaItemId;
        String mediaItemTitle = bundle.secondaryTitle;
        if (mediaItemTitle == null) {
            mediaItemTitle = mediaGroupTitle;
        }
        String providerId = bundle.providerId;
        String resolveProviderName = resolveProviderName(mediaItemId);
        if (!StringUtils.hasLength(resolveProviderName)) {
            resolveProviderName = providerId;
        }
        TrackingService service = this.shortProviderApi.getValue();
        String providerName = null;
        try {
            providerName = service.fetchShortProvider(resolveProviderName).execute().getTitle();
        } catch (Exception e) {
            // the provider name is optional
        }
        String studioName = bundle.studioName;
        putMediaFields(buildTitlecardParams, mediaGroupId, mediaGroupTitle, mediaItemId, mediaItemTitle);
        if (!StringUtils.isEmptyValue("Titlecard")) {
            buildTitlecardParams.put("video.sectionname", "Titlecard");
        }
        putProviderId(buildTitlecardParams, resolveProviderName);
        putProviderName(buildTitlecardParams, providerName);
        putStudioName(buildTitlecardParams, studioName);
        addDrmKeySystems(buildTitlecardParams);
        String output = bundle.outputType;
        if (!StringUtils.isEmptyValue(output)) {
            buildTitlecardParams.put("device.output", output);
        }
        addNetworkType(buildTitlecardParams);
        addDeviceIdHash(buildTitlecardParams);
        return buildTitlecardParams;
    }

    /**
     * This method is non-final, so a subclass can change the source. An empty device title is
     * stored as "Unregistered", so device.idhash is always set.
     */
    public void addDeviceIdHash(Map<String, Object> trackingMap) {
        String deviceId = this.deviceInfo.getValue().getTitle();
        if (StringUtils.isEmptyValue(deviceId)) {
            deviceId = "Unregistered";
        }
        trackingMap.put("device.idhash", deviceId);
    }

    /**
     * Maps the network type code: 0 becomes "Cellular", 1 becomes "WiFi", and any other value
     * becomes "No network". The key is always written.
     */
    public final void addNetworkType(Map<String, Object> trackingMap) {
        int networkType = CommonExtensionsKt.getNetworkType(CursorUtils.getContext());
        String value = "No network";
        if (networkType == 0) {
            value = "Cellular";
        } else if (networkType == 1) {
            value = "WiFi";
        }
        trackingMap.put("device.networktype", value);
    }

    /**
     * Joins the DRM parts in a fixed order: the title followed by "|", then the widevine_hgo
     * entry, then the path, then " (L3 fallback)". For example, title "t", enabled, path "p" and
     * selected give "t|widevine_hgo|p (L3 fallback)". With none of them set, the builder stays
     * empty and drm.keysystems is left out.
     */
    public final void addDrmKeySystems(Map<String, Object> trackingMap) {
        PlaybackInfo playback = this.drmInfo.getValue();
        String path = playback.getPath();
        StringBuilder drmKeySystems = new StringBuilder();
        String title = playback.getTitle();
        if (StringUtils.hasLength(title)) {
            drmKeySystems.append(title);
            drmKeySystems.append("|");
        }
        if (playback.isEnabled()) {
            drmKeySystems.append("widevine_hgo|");
        }
        if (StringUtils.hasLength(path)) {
            drmKeySystems.append(path);
        }
        if (playback.isSelected()) {
            drmKeySystems.append(" ");
            drmKeySystems.append("(L3 fallback)");
        }
        if (StringUtils.hasLength(drmKeySystems)) {
            trackingMap.put("drm.keysystems", drmKeySystems.toString());
        }
    }

    /**
     * Returns one of three results: the key itself when the map, key or page is missing; null when
     * the page has no category path; and the stored value otherwise. Only the last case writes to
     * the map.
     */
    public String putValue(Map<String, Object> trackingMap, String key, TrackingPage page) {
        if (trackingMap == null || TextUtils.isEmpty(key) || page == null) {
            return key;
        }
        String value = page.getCategoryPath();
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        trackingMap.put(key, value);
        return value;
    }

    /**
     * Writes page.origin from the page's full path, not from the category path that putValue uses.
     * A null origin leaves the map unchanged.
     */
    public void putPageOrigin(Map<String, Object> trackingMap, TrackingPage origin) {
        if (StringUtils.hasLength("page.origin") && origin != null) {
            trackingMap.put("page.origin", origin.getFullPath());
        }
    }

    /**
     * This helper and the next two share one rule: the key is written only when hasLength accepts
     * the value, so an empty value leaves any earlier entry for that key in place.
     */
    public final void putProviderId(Map<String, Object> params, String providerId) {
        if (StringUtils.hasLength(providerId)) {
            params.put("video.providerid", providerId);
        }
    }

    public final void putProviderName(Map<String, Object> params, String providerName) {
        if (StringUtils.hasLength(providerName)) {
            params.put("video.providername", providerName);
        }
    }

    public final void putStudioName(Map<String, Object> params, String studioName) {
        if (StringUtils.hasLength(studioName)) {
            params.put("video.studioname", studioName);
        }
    }

    /**
     * Each of the four keys is checked on its own, so a bundle can, for example, produce a channel
     * id without a program id.
     */
    public final void putLiveFields(Map<String, Object> params, String channelId, String channelName, String programId, String programTitle) {
        if (!StringUtils.isEmptyValue(channelId)) {
            params.put("video.livechannelid", channelId);
        }
        if (!StringUtils.isEmptyValue(channelName)) {
            params.put("video.livechannelname", channelName);
        }
        if (!StringUtils.isEmptyValue(programId)) {
            params.put("video.liveprogramid", programId);
        }
        if (!StringUtils.isEmptyValue(programTitle)) {
            params.put("video.liveprogramname", programTitle);
        }
    }

    /**
     * Follows the same per-key rule as putLiveFields, for the video.mediagroup and video.mediaitem
     * keys.
     */
    public final void putMediaFields(Map<String, Object> params, String mediaGroupId, String mediaGroupTitle, String mediaItemId, String mediaItemTitle) {
        if (!StringUtils.isEmptyValue(mediaGroupId)) {
            params.put("video.mediagroupid", mediaGroupId);
        }
        if (!StringUtils.isEmptyValue(mediaGroupTitle)) {
            params.put("video.mediagroupname", mediaGroupTitle);
        }
        if (!StringUtils.isEmptyValue(mediaItemId)) {
            params.put("video.mediaitemid", mediaItemId);
        }
        if (!StringUtils.isEmptyValue(mediaItemTitle)) {
            params.put("video.mediaitemname", mediaItemTitle);
        }
    }
}
