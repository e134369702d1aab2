/*
 * Immutable value holder for a media source: channel id, offline flag, asset id, cpeId and video
 * model. It provides field-wise equality, hashing and a text form, so two instances with equal
 * fields are interchangeable as keys.
 */
package mediasource;

import app.kotlin.internal.Intrinsics;

import app.playback8.VideoModel;

import app.util.text.StringHelper;

public final class MediaSourceParams {

    public final String channelId;

    public final boolean isOffline;

    public final String assetId;

    public final String cpeId;

    public final VideoModel videoModel;

    public MediaSourceParams() {
        // The no-arg form leaves every reference null and isOffline false.
        this(null, false, null, null, null);
    }

    public MediaSourceParams(String channelId, boolean isOffline, String assetId, String cpeId, VideoModel videoModel) {
        this.channelId = channelId;
        this.isOffline = isOffline;
        this.assetId = assetId;
        this.cpeId = cpeId;
        this.videoModel = videoModel;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MediaSourceParams)) {
                return false;
            }
            MediaSourceParams mediaSourceParams = (MediaSourceParams) other;
            // All five fields take part in the comparison. Nulls compare equal to each other, and
            // an identical reference returns true without any field checks.
            if (!Intrinsics.areEqual(this.channelId, mediaSourceParams.channelId) || this.isOffline != mediaSourceParams.isOffline || !Intrinsics.areEqual(this.assetId, mediaSourceParams.assetId) || !Intrinsics.areEqual(this.cpeId, mediaSourceParams.cpeId) || !Intrinsics.areEqual(this.videoModel, mediaSourceParams.videoModel)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String channelIdValue = this.channelId;
        int videoModelHash = 0;
        // Builds the hash with the 31-multiplier chain over the fields in declaration order, with
        // a null field counting as 0.
        int hashCode = (channelIdValue != null ? channelIdValue.hashCode() : 0) * 31;
        boolean offline = this.isOffline;
        int offlineHash = 0;
        // True contributes 1 and false contributes 0. For example, all-null fields with isOffline
        // true give (1*31)*31*31 = 29791.
        if (offline) {
            offlineHash = 1;
        }
        int offlineResult = (hashCode + offlineHash) * 31;
        String assetIdValue = this.assetId;
        int assetHash = (offlineResult + (assetIdValue != null ? assetIdValue.hashCode() : 0)) * 31;
        String cpeIdValue = this.cpeId;
        int cpeHash = (assetHash + (cpeIdValue != null ? cpeIdValue.hashCode() : 0)) * 31;
        VideoModel videoModelValue = this.videoModel;
        if (videoModelValue != null) {
            videoModelHash = videoModelValue.hashCode();
        }
        return cpeHash + videoModelHash;
    }

    @Override
    public String toString() {
        // Produces text of the form MediaSourceParams(channelId=..., isOffline=..., assetId=...,
        // cpeId=..., videoModel=...).
        return StringHelper.newBuilder("MediaSourceParams(").append("channelId=").append(this.channelId).append(", ").append("isOffline=").append(this.isOffline).append(", ").append("assetId=").append(this.assetId).append(", ").append("cpeId=").append(this.cpeId).append(", ").append("videoModel=").append(this.videoModel).append(')').toString();
    }
}
