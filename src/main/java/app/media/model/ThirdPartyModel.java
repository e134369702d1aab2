/*
 * Describes how a channel can be played through an outside app: the app's name, whether live play
 * and replay go through it, the live and replay links, and the channel, programme and station ids.
 * Instances are immutable, Java-serializable, and compared, hashed and printed by all nine fields.
 * withReplayLink takes one listing's time details and replay link. It returns a new copy that
 * carries that replay link and a caller-given replay flag, or null when neither live play nor
 * replay through the app applies to that listing.
 */
package app.media.model;

import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

import java.io.Serializable;

public final class ThirdPartyModel implements Serializable {
    public final String externalAppName;
    public final boolean isStreamedViaExternalApp;
    /**
     * withReplayLink overwrites this flag in the copy it returns with its isReplayable argument,
     * so a returned model reflects the caller's flag, not the original channel setting.
     */
    public final boolean isReplayableViaExternalApp;
    public final AppLinkModel externalAppLiveLink;
    public final AppLinkModel externalAppReplayableLink;
    public final String channelTitle;
    public final String channelServiceId;
    public final String programId;
    public final String stationId;

    public ThirdPartyModel(String externalAppName, boolean isStreamedViaExternalApp, boolean isReplayableViaExternalApp, AppLinkModel externalAppLiveLink, AppLinkModel externalAppReplayableLink, String channelTitle, String channelServiceId, String programId, String stationId) {
        this.externalAppName = externalAppName;
        this.isStreamedViaExternalApp = isStreamedViaExternalApp;
        this.isReplayableViaExternalApp = isReplayableViaExternalApp;
        this.externalAppLiveLink = externalAppLiveLink;
        this.externalAppReplayableLink = externalAppReplayableLink;
        this.channelTitle = channelTitle;
        this.channelServiceId = channelServiceId;
        this.programId = programId;
        this.stationId = stationId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThirdPartyModel)) {
            return false;
        }
        ThirdPartyModel thirdPartyModel = (ThirdPartyModel) obj;
        // Intrinsics.areEqual is null-safe: two nulls count as equal, and otherwise the left
        // value's equals decides. The links therefore compare by AppLinkModel's own equals.
        if (!Intrinsics.areEqual(this.externalAppName, thirdPartyModel.externalAppName) || this.isStreamedViaExternalApp != thirdPartyModel.isStreamedViaExternalApp || this.isReplayableViaExternalApp != thirdPartyModel.isReplayableViaExternalApp || !Intrinsics.areEqual(this.externalAppLiveLink, thirdPartyModel.externalAppLiveLink) || !Intrinsics.areEqual(this.externalAppReplayableLink, thirdPartyModel.externalAppReplayableLink) || !Intrinsics.areEqual(this.channelTitle, thirdPartyModel.channelTitle) || !Intrinsics.areEqual(this.channelServiceId, thirdPartyModel.channelServiceId) || !Intrinsics.areEqual(this.programId, thirdPartyModel.programId) || !Intrinsics.areEqual(this.stationId, thirdPartyModel.stationId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int stationIdHash;
        // Folds the fields in declaration order with factor 31, counting null as 0 and booleans as
        // 1 or 0, which matches the fields equals compares; int overflow simply wraps.
        int nameHash = this.externalAppName == null ? 0 : this.externalAppName.hashCode();
        int streamedHash = this.isStreamedViaExternalApp ? 1 : 0;
        int headHash = ((nameHash * 31) + streamedHash) * 31;
        int replayableHash = this.isReplayableViaExternalApp ? 1 : 0;
        int bodyHash = (((((((((((headHash + replayableHash) * 31) + (this.externalAppLiveLink == null ? 0 : this.externalAppLiveLink.hashCode())) * 31) + (this.externalAppReplayableLink == null ? 0 : this.externalAppReplayableLink.hashCode())) * 31) + (this.channelTitle == null ? 0 : this.channelTitle.hashCode())) * 31) + (this.channelServiceId == null ? 0 : this.channelServiceId.hashCode())) * 31) + (this.programId == null ? 0 : this.programId.hashCode())) * 31;
        if (this.stationId != null) {
            stationIdHash = this.stationId.hashCode();
        } else {
            stationIdHash = 0;
        }
        return bodyHash + stationIdHash;
    }

    @Override
    public final String toString() {
        return "ThirdPartyModel(externalAppName=" + this.externalAppName + ", isStreamedViaExternalApp=" + this.isStreamedViaExternalApp + ", isReplayableViaExternalApp=" + this.isReplayableViaExternalApp + ", externalAppLiveLink=" + this.externalAppLiveLink + ", externalAppReplayableLink=" + this.externalAppReplayableLink + ", channelTitle=" + this.channelTitle + ", channelServiceId=" + this.channelServiceId + ", programId=" + this.programId + ", stationId=" + this.stationId + ')';
    }

    /**
     * Returns a copy only when one of two cases holds. Case one: the listing is live, the live
     * link has a non-empty stream URL, and isStreamedViaExternalApp holds. Case two: the listing
     * is past, the given replay link has a non-empty URL, and both isReplayableViaExternalApp and
     * isReplayable hold. Otherwise it returns null. Both object arguments must be non-null.
     */
    public final ThirdPartyModel withReplayLink(ListingTimeDetails listingTimeDetails, AppLinkModel listingReplayAppLinkModel, boolean isReplayable) {
        boolean liveHasOnlyReplayLink;
        boolean canStreamLive;
        boolean useExternalApp = false;
        Intrinsics.checkNotNullParameter(listingTimeDetails, "listingTimeDetails");
        Intrinsics.checkNotNullParameter(listingReplayAppLinkModel, "listingReplayAppLinkModel");
        // a live listing without a live link but with a replay link gets no model
        if (listingTimeDetails.isLive()) {
            String liveStreamUrl = this.externalAppLiveLink != null ? this.externalAppLiveLink.getStreamUrl() : null;
            // A null link, a null URL and an empty URL all count as no live link.
            boolean liveUrlEmpty = liveStreamUrl == null || liveStreamUrl.length() == 0;
            boolean replayUrlPresent = false;
            // The replay URL is only inspected when the live URL is missing; with a live URL
            // present this flag stays false.
            if (liveUrlEmpty) {
                String replayStreamUrl = listingReplayAppLinkModel.getStreamUrl();
                replayUrlPresent = replayStreamUrl != null && replayStreamUrl.length() != 0;
            }
            liveHasOnlyReplayLink = replayUrlPresent;
        } else {
            liveHasOnlyReplayLink = false;
        }
        if (listingTimeDetails.isLive()) {
            String liveStreamUrl = this.externalAppLiveLink != null ? this.externalAppLiveLink.getStreamUrl() : null;
            // Live play needs both a usable live URL and the channel's streamed-via-app flag;
            // either one alone leaves canStreamLive false.
            boolean liveUrlPresent = liveStreamUrl != null && liveStreamUrl.length() != 0;
            canStreamLive = liveUrlPresent && this.isStreamedViaExternalApp;
        } else {
            canStreamLive = false;
        }
        boolean canReplay = false;
        // Replay needs all four conditions at once. Example: a past listing with a non-empty
        // replay URL and isReplayableViaExternalApp true, but isReplayable false, leaves canReplay
        // false and the method returns null.
        if (listingTimeDetails.isPast()) {
            String replayStreamUrl = listingReplayAppLinkModel.getStreamUrl();
            if (replayStreamUrl != null && replayStreamUrl.length() != 0) {
                if (this.isReplayableViaExternalApp) {
                    canReplay = isReplayable;
                }
            }
        }
        // liveHasOnlyReplayLink needs an empty live URL and canStreamLive needs a non-empty one,
        // so the two never hold together. The flag only changes the result for a listing that
        // reports both isLive and isPast. Example: a live listing with a live URL and
        // isStreamedViaExternalApp true gives a new model even when isReplayable is false.
        if (!liveHasOnlyReplayLink) {
            if (canStreamLive || canReplay) {
                useExternalApp = true;
            }
            if (useExternalApp) {
                // The copy keeps the name, live flag, live link and all ids. It takes the
                // listing's replay link and the caller's isReplayable, so a later call on the
                // result starts from these values.
                return new ThirdPartyModel(this.externalAppName, this.isStreamedViaExternalApp, isReplayable, this.externalAppLiveLink, listingReplayAppLinkModel, this.channelTitle, this.channelServiceId, this.programId, this.stationId);
            }
        }
        return null;
    }
}
