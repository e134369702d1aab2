/*
 * Holds the state of one cast media item in final fields: its content id, an optional duration and
 * stream type, the track list with the ids of the active tracks, descriptive data and two custom
 * JSON objects. Only contentId passes through j.C in the constructor, and hashCode treats it as
 * never null, while the other seven fields are stored as given and may be null. equals, hashCode
 * and toString walk the eight fields in the same declared order, so a new field has to be added to
 * all three.
 */
package app.chromecast2;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

public final class ChromeCastMedia {
    public final String contentId;
    public final Long duration;
    public final StreamType streamType;
    /**
     * The array is stored as passed, not copied, so later writes by the caller show through here
     * and in hashCode and toString.
     */
    public final long[] activeMediaTrackIds;
    public final List<ChromeCastMediaTrack> mediaTracks;
    public final ChromeCastMediaData mediaData;
    public final JSONObject mediaInfoCustomData;
    public final JSONObject mediaStatusCustomData;

    public ChromeCastMedia(String contentId, Long duration, StreamType streamType, long[] activeMediaTrackIds, List<ChromeCastMediaTrack> mediaTracks, ChromeCastMediaData mediaData, JSONObject mediaInfoCustomData, JSONObject mediaStatusCustomData) {
        j.C(contentId, "contentId");
        this.contentId = contentId;
        this.duration = duration;
        this.streamType = streamType;
        this.activeMediaTrackIds = activeMediaTrackIds;
        this.mediaTracks = mediaTracks;
        this.mediaData = mediaData;
        this.mediaInfoCustomData = mediaInfoCustomData;
        this.mediaStatusCustomData = mediaStatusCustomData;
    }

    /**
     * Compares the fields in declared order and returns at the first mismatch; streamType is an
     * enum and is compared with ==.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChromeCastMedia)) {
            return false;
        }

        ChromeCastMedia other = (ChromeCastMedia) o;
        if (!j.V(this.contentId, other.contentId)) {
            return false;
        }
        if (!j.V(this.duration, other.duration)) {
            return false;
        }
        if (this.streamType != other.streamType) {
            return false;
        }
        if (!j.V(this.activeMediaTrackIds, other.activeMediaTrackIds)) {
            return false;
        }
        if (!j.V(this.mediaTracks, other.mediaTracks)) {
            return false;
        }
        if (!j.V(this.mediaData, other.mediaData)) {
            return false;
        }
        if (!j.V(this.mediaInfoCustomData, other.mediaInfoCustomData)) {
            return false;
        }
        if (!j.V(this.mediaStatusCustomData, other.mediaStatusCustomData)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declared order, multiplying by 31 before each new term, with a null
     * field counting as 0 and int overflow wrapping. With only contentId set, hashing to h, the
     * seven later terms each add 0 and the result is h times 31 to the seventh power. The
     * streamType term comes from Enum.hashCode, which is identity based, so the value can differ
     * between JVM runs and should not be stored.
     */
    public final int hashCode() {
        int result;
        // contentId is hashed with no null check, unlike every other field.
        int result2 = this.contentId.hashCode() * 31;
        Long l = this.duration;
        int zero = 0;
        if (l == null) {
            result = 0;
        } else {
            result = l.hashCode();
        }
        result = (result2 + result) * 31;
        StreamType streamType = this.streamType;
        if (streamType == null) {
            result2 = 0;
        } else {
            result2 = streamType.hashCode();
        }
        result2 = (result + result2) * 31;
        long[] trackIds = this.activeMediaTrackIds;
        if (trackIds == null) {
            result = 0;
        } else {
            // Arrays.hashCode uses the ids themselves, so two arrays holding the same ids give the
            // same term.
            result = Arrays.hashCode(trackIds);
        }
        result = (result2 + result) * 31;
        List<ChromeCastMediaTrack> list = this.mediaTracks;
        if (list == null) {
            result2 = 0;
        } else {
            result2 = list.hashCode();
        }
        result2 = (result + result2) * 31;
        ChromeCastMediaData chromeCastMediaData = this.mediaData;
        if (chromeCastMediaData == null) {
            result = 0;
        } else {
            result = chromeCastMediaData.hashCode();
        }
        result = (result2 + result) * 31;
        JSONObject customData = this.mediaInfoCustomData;
        if (customData == null) {
            result2 = 0;
        } else {
            result2 = customData.hashCode();
        }
        result2 = (result + result2) * 31;
        customData = this.mediaStatusCustomData;
        // zero stays 0 unless the last custom data is present, which is how a null last field adds
        // nothing to the sum.
        if (customData != null) {
            zero = customData.hashCode();
        }
        return result2 + zero;
    }

    /**
     * Prints the fields in declared order; the id array goes through Arrays.toString so the ids
     * appear rather than the array's identity.
     */
    public final String toString() {
        StringBuilder sb = StringHelper.newBuilder("ChromeCastMedia(contentId=");
        sb.append(this.contentId);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", streamType=");
        sb.append(this.streamType);
        sb.append(", activeMediaTrackIds=");
        sb.append(Arrays.toString(this.activeMediaTrackIds));
        sb.append(", mediaTracks=");
        sb.append(this.mediaTracks);
        sb.append(", mediaData=");
        sb.append(this.mediaData);
        sb.append(", mediaInfoCustomData=");
        sb.append(this.mediaInfoCustomData);
        sb.append(", mediaStatusCustomData=");
        sb.append(this.mediaStatusCustomData);
        sb.append(')');
        return sb.toString();
    }
}
