/*
 * An immutable request body describing a show recording, serialized by Gson under the key in each
 * SerializedName annotation. It holds the channel and cpe id, season and episode numbers,
 * recording and expansion types, padding, an episode limit, auto-deletion protection and
 * retention. ShowRecordingTask sends it as the body of a PUT. equals, hashCode and toString cover
 * all eleven fields.
 */
package app.prinozo;

import com.google.gson.annotations.SerializedName;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LdvrShowDataModel {
    @SerializedName("channelId")
    private final String channelId;
    @SerializedName("cpeId")
    private final String cpeId;
    @SerializedName("seasonNumber")
    private final int seasonNumber;
    @SerializedName("episodeNumber")
    private final int episodeNumber;
    @SerializedName("recordingType")
    private final String recordingType;
    @SerializedName("expansionType")
    private final String expansionType;
    /**
     * Padding is held as long here, whereas LdvrBackendBookingModel uses int offsets.
     */
    @SerializedName("prePadding")
    private final long prePadding;
    @SerializedName("postPadding")
    private final long postPadding;
    @SerializedName("maxEpisodes")
    private final int maxEpisodes;
    @SerializedName("autoDeletionProtected")
    private final boolean autoDeletionProtected;
    @SerializedName("retentionPeriod")
    private final Integer retentionPeriod;

    public LdvrShowDataModel(String str, String str2, int i, int i2, String str3, String str4, long j, long j2, int i3, boolean z, Integer num) {
        // channelId, cpeId and recordingType are passed, each paired with its name, to
        // requireNonNullPairs. expansionType and retentionPeriod are not passed and may be null.
        StringHelper.requireNonNullPairs(str, "channelId", str2, "cpeId", str3, "recordingType");
        this.channelId = str;
        this.cpeId = str2;
        this.seasonNumber = i;
        this.episodeNumber = i2;
        this.recordingType = str3;
        this.expansionType = str4;
        this.prePadding = j;
        this.postPadding = j2;
        this.maxEpisodes = i3;
        this.autoDeletionProtected = z;
        this.retentionPeriod = num;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LdvrShowDataModel)) {
            return false;
        }
        LdvrShowDataModel ldvrShowDataModel = (LdvrShowDataModel) obj;
        if (!Intrinsics.areEqual(this.channelId, ldvrShowDataModel.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cpeId, ldvrShowDataModel.cpeId)) {
            return false;
        }
        if (this.seasonNumber != ldvrShowDataModel.seasonNumber) {
            return false;
        }
        if (this.episodeNumber != ldvrShowDataModel.episodeNumber) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recordingType, ldvrShowDataModel.recordingType)) {
            return false;
        }
        // Nullable fields compare equal when both sides are null.
        if (!Intrinsics.areEqual(this.expansionType, ldvrShowDataModel.expansionType)) {
            return false;
        }
        if (this.prePadding != ldvrShowDataModel.prePadding) {
            return false;
        }
        if (this.postPadding != ldvrShowDataModel.postPadding) {
            return false;
        }
        if (this.maxEpisodes != ldvrShowDataModel.maxEpisodes) {
            return false;
        }
        if (this.autoDeletionProtected != ldvrShowDataModel.autoDeletionProtected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retentionPeriod, ldvrShowDataModel.retentionPeriod)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = this.channelId.hashCode() * 31;
        // Each step multiplies the running value by 31 before adding the next field, following
        // declaration order.
        int i = ((StringHelper.hashScaled(this.cpeId, hashCode, 31) + this.seasonNumber) * 31 + this.episodeNumber) * 31;
        int combined = StringHelper.hashScaled(this.recordingType, i, 31);
        String str = this.expansionType;
        int i2 = (combined + (str == null ? 0 : str.hashCode())) * 31;
        // Long.hashCode folds the 64-bit value to 32 bits as value ^ (value >>> 32). For example,
        // 60000 fits in 32 bits and hashes to 60000.
        int i3 = (Long.hashCode(this.prePadding) + i2) * 31;
        int i4 = ((Long.hashCode(this.postPadding) + i3) * 31 + this.maxEpisodes) * 31;
        int deletionProtected = this.autoDeletionProtected ? 1 : 0;
        // The boolean contributes 1 or 0, and a null retentionPeriod below adds 0.
        int i5 = (i4 + (deletionProtected != 0 ? 1 : deletionProtected)) * 31;
        Integer num = this.retentionPeriod;
        return i5 + (num != null ? num.hashCode() : 0);
    }

    public String toString() {
        // The padding values print under the labels prePaddingOffset and postPaddingOffset, and a
        // null expansionType prints as null.
        StringBuilder t = StringHelper.newBuilder("LdvrShowDataModel(channelId=").append(this.channelId).append(", cpeId=").append(this.cpeId).append(", seasonNumber=").append(this.seasonNumber).append(", episodeNumber=").append(this.episodeNumber).append(", recordingType=").append(this.recordingType).append(", expansionType=").append((Object) this.expansionType).append(", prePaddingOffset=").append(this.prePadding).append(", postPaddingOffset=").append(this.postPadding).append(", maxEpisodes=").append(this.maxEpisodes).append(", autoDeletionProtected=");
        t.append(this.autoDeletionProtected);
        t.append(", retentionPeriod=");
        t.append(this.retentionPeriod);
        t.append(')');
        return t.toString();
    }
}
