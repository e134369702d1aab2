/*
 * Decides whether a source may be played, using its kind, its purchase state and, for linear
 * channels, a per-channel entitlement map keyed by channel ID.
 */
package app.companion.playback;

import adultcontent.EntitlementState;
import app.kotlin.internal.Intrinsics;
import app.titledetail.AvailableSource;
import app.titledetail.Channel2;
import app.titledetail.EntitlementSource;
import entitlements.StationEntitlements;

import java.util.Map;

public final class PlaybackEntitlementChecker {
    public final boolean isPlaybackEntitled(AvailableSource source, Map<String, EntitlementState> stationPlaybackEntitlementState) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(stationPlaybackEntitlementState, "stationPlaybackEntitlementState");
        EntitlementSource entitlementSource = source.getEntitlementSource();
        // For VOD, a transactional source returns true without checking purchase, while a
        // non-transactional one is entitled only when its entitlement source reports it purchased.
        if (source.isVod()) {
            if (!source.isTransaction()) {
                if (entitlementSource != null && entitlementSource.isPurchased()) {
                    return true;
                }
                return false;
            }
            return true;
        }
        // Linear is entitled only when the channel ID is found in the map and its state's
        // entitlements say so. A missing channel, ID, state, entitlements object or flag gives
        // false; for example, a channel "c1" absent from the map gives false.
        if (source.isLinear()) {
            if (entitlementSource != null) {
                Channel2 channel = entitlementSource.getChannel();
                String channelId;
                if (channel != null && (channelId = channel.getChannelId()) != null) {
                    Boolean bool = null;
                    EntitlementState entitlementState = stationPlaybackEntitlementState.get(channelId);
                    StationEntitlements stationEntitlements;
                    if (entitlementState != null && (stationEntitlements = entitlementState.entitlements) != null) {
                        bool = stationEntitlements.isEntitled();
                    }
                    if (bool != null) {
                        return bool.booleanValue();
                    }
                }
            }
            return false;
        }
        if (!source.isRecording() && !source.isOtt()) {
            return false;
        }
        return true;
    }
}
