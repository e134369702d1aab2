/*
 * Builds the Conviva metadata for one PlaybackContent and holds the LivePass session id that every
 * report uses. The constructor puts the content into one of three kinds: on-demand (non-empty
 * media item id, not a replay), replay titlecard, or live channel. It fills the map keys for that
 * kind and wraps them, with a content name and a live flag, in a ConvivaContentInfo. createSession
 * registers that info with a player proxy and stores the id in a static field, which attach and
 * the static reportError methods then use. cleanupSession releases the id. Expected order:
 * construct, createSession, attach, report errors, then cleanupSession.
 */
package com.ralrevex.orionandroid.player.conviva;

import by.eltafen.android.xcore.utils.StringUtil;

import com.conviva.ConvivaContentInfo;
import com.conviva.LivePass;
import com.conviva.streamerProxies.irdeto.ActiveCloakMediaPlayerProxy;
import com.irdeto.media.ActiveCloakAgent;
import com.irdeto.media.ActiveCloakException;
import com.irdeto.media.ActiveCloakMediaPlayer;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.utils.ErrorCodeFilterUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import java.util.Map;

import unnamed.ConvivaMetadataMap;

public class ConvivaMetadataCreator {

    public static final String SMOOTH_STREAMING = "SmoothStreaming";
    public static final String PLAYER_NAME = "Orion ActiveCloak Android";
    public static final String CONVIVA_DATE_FORMAT = "MMMM d,yyyy";

    /**
     * Static, so every instance and the static reportError methods share it; -1 means no session.
     */
    private static int sessionId = -1;
    private PlaybackContent playbackContent;
    /**
     * Created in a field initializer, so it exists, already given this, before the constructor
     * body assigns playbackContent.
     */
    Map<String, String> metadata = new ConvivaMetadataMap(this);
    private final ConvivaContentInfo contentInfo;

    public ConvivaMetadataCreator(PlaybackContent playbackContent) {
        this.playbackContent = playbackContent;

        // The adult flag is sent for on-demand and replay content but never for live channels.
        if (isOnDemand() || playbackContent.isReplayTitlecard()) {
            metadata.put("adult", Boolean.toString(this.playbackContent.isAdult()));
        }

        if (isOnDemand()){
            metadata.put("contentId", this.playbackContent.getMediaItemId()); // vod - asset id, live channel - station id
        } else if (playbackContent.isReplayTitlecard()) {
            metadata.put("contentId", this.playbackContent.getListingId());
        } else {
            metadata.put("contentId", this.playbackContent.getStationServiceId());
        }

        metadata.put("affiliate", HorizonConfig.getInstance().getCountryCode());

        if (isOnDemand() || playbackContent.isReplayTitlecard()) {
            metadata.put("assetName", this.playbackContent.getProgramTitle());
        }
        if (isOnDemand()) {
            metadata.put("contentType", this.playbackContent.getMediaType());
        }

        if (isOnDemand()){
            // Uses CONVIVA_DATE_FORMAT: full month name, day, then a comma followed directly by
            // the four-digit year.
            metadata.put("pubDate", TimeFormatUtils.createBaseDateFormat(CONVIVA_DATE_FORMAT).format(this.playbackContent.getAvailableDate()));
        }

        // Only live content gets a channel key.
        if (!isOnDemand() && !playbackContent.isReplayTitlecard()) {
            metadata.put("channel", this.playbackContent.getStationTitle());
        }

        if (isOnDemand()) {
            // For on-demand content the episode name is the secondary title, while a replay uses
            // its program title.
            metadata.put("episodeName", this.playbackContent.getSecondaryTitle());
        } else if (playbackContent.isReplayTitlecard()) {
            metadata.put("episodeName", this.playbackContent.getProgramTitle());
        }

        if (isOnDemand()) {
            metadata.put("contentProvider", this.playbackContent.getProviderId());
        } else if (playbackContent.isReplayTitlecard()) {
            metadata.put("contentProvider", this.playbackContent.getStationId().toString());
        }

        if (isOnDemand() || playbackContent.isReplayTitlecard()) {
            metadata.put("genre", this.playbackContent.getMainGenre());
        }

        if (isOnDemand() || playbackContent.isReplayTitlecard()) {
            metadata.put("pinAge", this.playbackContent.getParentalRating());
        }

        if (isOnDemand()) {
            metadata.put("vodType", this.playbackContent.getVodType());
        }

        if (isOnDemand() || playbackContent.isReplayTitlecard()) {
            metadata.put("category", this.playbackContent.getTitlecardType());
        }

        // If the version lookup throws, the key is left out and the rest of the metadata is still
        // built.
        try {
            metadata.put("playerVersion", ActiveCloakAgent.getVersionString());
        } catch (ActiveCloakException exception) {
            exception.printStackTrace();
        }

        metadata.put("streamingProtocol", SMOOTH_STREAMING);

        if (isOnDemand() || playbackContent.isReplayTitlecard()) {
            metadata.put("episodeNumber", this.playbackContent.getSeriesNumber());
        }

        if (isOnDemand()) {
            metadata.put("season", this.playbackContent.getSeasonNumber());
        }

        // On-demand content gives "[mediaItemId] programTitle", for example "[123] News"; replay
        // and live both give "[stationId] stationTitle".
        final String contentName =
                isOnDemand() ? "[" + this.playbackContent.getMediaItemId() + "] " + this.playbackContent.getProgramTitle()
                        : "[" + this.playbackContent.getStationId() + "] " + this.playbackContent.getStationTitle();

        contentInfo = new ConvivaContentInfo(contentName, metadata);
        contentInfo.streamUrl = playbackContent.getUrl();
        // A replay is reported as not live even though it has no media item id.
        contentInfo.isLive = !isOnDemand() && !playbackContent.isReplayTitlecard();
        contentInfo.defaultReportingCdnName = "VELOCIX";
        contentInfo.playerName = PLAYER_NAME;
        // The viewer id comes from the session's tracking id.
        contentInfo.viewerId = HorizonConfig.getInstance().getSession().getTrackingId();
    }

    /**
     * Any failure stores and returns -1; a success overwrites the shared id, so reports follow the
     * most recently created session.
     */
    public int createSession (ActiveCloakMediaPlayerProxy playerProxy) {
        try {
            sessionId = LivePass.createSession(playerProxy, contentInfo);
        } catch (Exception e) {
            e.printStackTrace();
            sessionId = -1;
        }
        return sessionId;
    }

    /**
     * The stored id is reset to -1 after cleanup whatever it held.
     */
    public void cleanupSession() {
        LivePass.cleanupSession(sessionId);
        sessionId = -1;
    }

    /**
     * Uses the stored id, so it belongs after createSession; any failure is only printed.
     */
    public void attach(ActiveCloakMediaPlayer activeCloakMediaPlayer) {
        try{
            LivePass.attachStreamer(sessionId, activeCloakMediaPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only codes that ErrorCodeFilterUtils allows are reported; the message is
     * "result,internalCode", so result 5 with internal code 12 becomes "5,12".
     */
    public static void reportError(ActiveCloakException activeCloakException) {
        if (ErrorCodeFilterUtils.isCodeAllowed(activeCloakException.getResult())) {
            LivePass.reportError(sessionId, activeCloakException.getResult() + "," + activeCloakException.getInternalCode(), 1);
        }
    }

    /**
     * Reports only the numeric code, still filtered by ErrorCodeFilterUtils.
     */
    public static void reportError(PlaybackException playbackException) {
        if (ErrorCodeFilterUtils.isCodeAllowed(playbackException.getCode())) {
            LivePass.reportError(sessionId, String.valueOf(playbackException.getCode()), 1);
        }
    }

    public static void reportError(int errorCode) {
        if (ErrorCodeFilterUtils.isCodeAllowed(errorCode)) {
            LivePass.reportError(sessionId, String.valueOf(errorCode), 1);
        }
    }

    /**
     * Content with a media item id that is a replay counts as replay, not on-demand.
     */
    private boolean isOnDemand() {
        return !StringUtil.isEmpty(this.playbackContent.getMediaItemId()) && !this.playbackContent.isReplayTitlecard();
    }
}
