/*
 * Holds six strings describing a media group, a media item, a provider and a studio as an
 * immutable value typed both as a PlaybackRequest and an ITrackingBundle. Unlike the other
 * bundles, its constructor sends no argument to j.C. hashCode guards every field against null, so
 * a bundle with all six fields null hashes to 0.
 */
package app.tracking4;

import app.kotlin.internal.j;
import app.util.text.StringHelper;
import com.ralrevex.orionandroid.tracking.model.ITrackingBundle;
import recording.input.PlaybackRequest;

public final class VodTrackingBundle implements PlaybackRequest, ITrackingBundle {
    public final String mediaGroupId;
    public final String mediaGroupTitle;
    public final String mediaItemId;
    public final String mediaItemTitle;
    public final String providerId;
    public final String studioName;

    public VodTrackingBundle(
        String mediaGroupId,
        String mediaGroupTitle,
        String mediaItemId,
        String mediaItemTitle,
        String providerId,
        String studioName
    ) {
        this.mediaGroupId = mediaGroupId;
        this.mediaGroupTitle = mediaGroupTitle;
        this.mediaItemId = mediaItemId;
        this.mediaItemTitle = mediaItemTitle;
        this.providerId = providerId;
        this.studioName = studioName;
    }

    /**
     * Checks the six fields in declaration order with j.V and returns false at the first pair it
     * rejects; instances of other classes never match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VodTrackingBundle)) {
            return false;
        }
        VodTrackingBundle that = (VodTrackingBundle) other;
        if (!j.V(mediaGroupId, that.mediaGroupId)) {
            return false;
        }
        if (!j.V(mediaGroupTitle, that.mediaGroupTitle)) {
            return false;
        }
        if (!j.V(mediaItemId, that.mediaItemId)) {
            return false;
        }
        if (!j.V(mediaItemTitle, that.mediaItemTitle)) {
            return false;
        }
        if (!j.V(providerId, that.providerId)) {
            return false;
        }
        if (!j.V(studioName, that.studioName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash;
        hash = mediaGroupId != null ? mediaGroupId.hashCode() : 0;
        // Each later field multiplies the running value by 31 and adds its hash, or 0 if null.
        // Example: with only mediaGroupId set, to a string hashing to 1, the five remaining steps
        // give 31^5 = 28629151.
        hash = hash * 31 + (mediaGroupTitle != null ? mediaGroupTitle.hashCode() : 0);
        hash = hash * 31 + (mediaItemId != null ? mediaItemId.hashCode() : 0);
        hash = hash * 31 + (mediaItemTitle != null ? mediaItemTitle.hashCode() : 0);
        hash = hash * 31 + (providerId != null ? providerId.hashCode() : 0);
        hash = hash * 31 + (studioName != null ? studioName.hashCode() : 0);
        return hash;
    }

    /**
     * Lists the fields as name=value inside VodTrackingBundle(...); studioName and the closing ')'
     * are passed to StringHelper.appendStringChar.
     */
    public String toString() {
        return StringHelper
            .appendStringChar(
            StringHelper
            .newBuilder("VodTrackingBundle(mediaGroupId=")
            .append((Object)
            mediaGroupId)
            .append(", mediaGroupTitle=")
            .append((Object)
            mediaGroupTitle)
            .append(", mediaItemId=")
            .append((Object)
            mediaItemId)
            .append(", mediaItemTitle=")
            .append((Object)
            mediaItemTitle)
            .append(", providerId=")
            .append((Object)
            providerId)
            .append(", studioName=")
            , studioName, ')');
    }
}
