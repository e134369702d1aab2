/*
 * A value object that Gson fills from JSON: each private field is bound to a JSON key by
 * @SerializedName, and no constructor or setter is declared. Only six fields have getters, but
 * equals, hashCode and toString cover all fifteen, so two instances are equal only when every
 * field matches. A field added or removed here must be changed in all three methods to keep them
 * consistent.
 */
package media;

import com.google.gson.annotations.SerializedName;

import json.JsonObject;

import app.kotlin.internal.j;

public final class CustomMediaInfo {

    @SerializedName("assetType")
    private String assetType;
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("listingId")
    private String listingId;
    @SerializedName("mediaGroupId")
    private String mediaGroupId;
    /**
     * The JSON key is "isAdult", but the field is named adult. Boxed Boolean, so a missing key
     * stays null, which is distinct from false. toString prints it under the JSON name.
     */
    @SerializedName("isAdult")
    private Boolean adult;
    /**
     * Boxed Long, so startTime and endTime stay null when their keys are absent. Nothing in this
     * class fixes their unit or checks that start comes before end.
     */
    @SerializedName("startTime")
    private Long startTime;
    @SerializedName("endTime")
    private Long endTime;
    @SerializedName("displayProvider")
    private String displayProvider;
    @SerializedName("displayProviderName")
    private String displayProviderName;
    @SerializedName("contentProvider")
    private String contentProvider;
    @SerializedName("contentProviderName")
    private String contentProviderName;
    @SerializedName("channel")
    private String channel;
    @SerializedName("profileId")
    private String profileId;
    /**
     * Kept as a raw JsonObject instead of mapped fields. hashCode calls its own hashCode, and
     * toString prints whatever its toString returns.
     */
    @SerializedName("playoutData")
    private JsonObject playoutData;
    @SerializedName("studioName")
    private String studioName;

    /**
     * All getters return the stored value as it is, so each may be null when the JSON lacked the
     * key.
     */
    public final String getListingId() {
        return listingId;
    }


    public final String getMediaGroupId() {
        return mediaGroupId;
    }

    public final String getContentProvider() {
        return contentProvider;
    }

    public final String getStudioName() {
        return studioName;
    }

    public final String getAssetType() {
        return assetType;
    }

    public final String getContentProviderName() {
        return contentProviderName;
    }


    /**
     * A same-instance shortcut comes first. instanceof then rejects null and other types; the
     * class is final, so no subclass can make the check asymmetric. After that, each of the
     * fifteen fields is passed with its counterpart to j.V, and all of the calls must succeed.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomMediaInfo)) {
            return false;
        }
        CustomMediaInfo customMediaInfo = (CustomMediaInfo) other;
        return j.V(this.assetType, customMediaInfo.assetType) && j.V(this.mediaType, customMediaInfo.mediaType) && j.V(this.listingId, customMediaInfo.listingId) && j.V(this.adult, customMediaInfo.adult) && j.V(this.startTime, customMediaInfo.startTime) && j.V(this.endTime, customMediaInfo.endTime) && j.V(this.displayProvider, customMediaInfo.displayProvider) && j.V(this.displayProviderName, customMediaInfo.displayProviderName) && j.V(this.contentProvider, customMediaInfo.contentProvider) && j.V(this.contentProviderName, customMediaInfo.contentProviderName) && j.V(this.channel, customMediaInfo.channel) && j.V(this.mediaGroupId, customMediaInfo.mediaGroupId) && j.V(this.profileId, customMediaInfo.profileId) && j.V(this.studioName, customMediaInfo.studioName) && j.V(this.playoutData, customMediaInfo.playoutData);
    }

    /**
     * Folds the fields in a fixed order, multiplying by 31 after each and counting null as 0. int
     * overflow simply wraps. Example: if only assetType is set, to "a" (hash 97), the result is 97
     * multiplied by 31 fourteen times, with wraparound.
     */
    @Override
    public int hashCode() {
        String assetType = this.assetType;
        int hashCode = (assetType != null ? assetType.hashCode() : 0) * 31;
        String mediaType = this.mediaType;
        int hashCode2 = (hashCode + (mediaType != null ? mediaType.hashCode() : 0)) * 31;
        String listingId = this.listingId;
        int hashCode3 = (hashCode2 + (listingId != null ? listingId.hashCode() : 0)) * 31;
        Boolean isAdult = this.adult;
        int hashCode4 = (hashCode3 + (isAdult != null ? isAdult.hashCode() : 0)) * 31;
        Long startTime = this.startTime;
        int hashCode5 = (hashCode4 + (startTime != null ? startTime.hashCode() : 0)) * 31;
        Long endTime = this.endTime;
        int hashCode6 = (hashCode5 + (endTime != null ? endTime.hashCode() : 0)) * 31;
        String displayProvider = this.displayProvider;
        int hashCode7 = (hashCode6 + (displayProvider != null ? displayProvider.hashCode() : 0)) * 31;
        String displayProviderName = this.displayProviderName;
        int hashCode8 = (hashCode7 + (displayProviderName != null ? displayProviderName.hashCode() : 0)) * 31;
        String contentProvider = this.contentProvider;
        int hashCode9 = (hashCode8 + (contentProvider != null ? contentProvider.hashCode() : 0)) * 31;
        String contentProviderName = this.contentProviderName;
        int hashCode10 = (hashCode9 + (contentProviderName != null ? contentProviderName.hashCode() : 0)) * 31;
        String channel = this.channel;
        int hashCode11 = (hashCode10 + (channel != null ? channel.hashCode() : 0)) * 31;
        String mediaGroupId = this.mediaGroupId;
        int hashCode12 = (hashCode11 + (mediaGroupId != null ? mediaGroupId.hashCode() : 0)) * 31;
        String profileId = this.profileId;
        int hashCode13 = (hashCode12 + (profileId != null ? profileId.hashCode() : 0)) * 31;
        String studioName = this.studioName;
        int hashCode14 = (hashCode13 + (studioName != null ? studioName.hashCode() : 0)) * 31;
        JsonObject playoutData = this.playoutData;
        return hashCode14 + (playoutData != null ? playoutData.hashCode() : 0);
    }

    /**
     * Lists every field in the same order as hashCode, labelling adult as isAdult. Null fields
     * print as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CustomMediaInfo(");
        sb.append("assetType=").append(this.assetType).append(", ");
        sb.append("mediaType=").append(this.mediaType).append(", ");
        sb.append("listingId=").append(this.listingId).append(", ");
        sb.append("isAdult=").append(this.adult).append(", ");
        sb.append("startTime=").append(this.startTime).append(", ");
        sb.append("endTime=").append(this.endTime).append(", ");
        sb.append("displayProvider=").append(this.displayProvider).append(", ");
        sb.append("displayProviderName=").append(this.displayProviderName).append(", ");
        sb.append("contentProvider=").append(this.contentProvider).append(", ");
        sb.append("contentProviderName=").append(this.contentProviderName).append(", ");
        sb.append("channel=").append(this.channel).append(", ");
        sb.append("mediaGroupId=").append(this.mediaGroupId).append(", ");
        sb.append("profileId=").append(this.profileId).append(", ");
        sb.append("studioName=").append(this.studioName).append(", ");
        sb.append("playoutData=").append(this.playoutData).append(')');
        return sb.toString();
    }
}
