/*
 * A Gson-mapped player state: content source and its type, playback speed, relative position, tune
 * and speed-change times, buffer limits and branding provider id. Getters cover every field except
 * lastSpeedChangeTime, which is used only by equals, hashCode and toString. All nine fields take
 * part in equals and hashCode. Comparison, hashing and toString all visit the fields in the same
 * order, starting with sourceType and ending with brandingProviderId.
 */
package app.state.model;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.boxes.eos.model.ContentDetails;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class PlayerStateUiStatus {
    /**
     * Boxed Long, so a value absent from the JSON stays null; equals and hashCode both accept null
     * here.
     */
    @SerializedName("bufferLimitReachedTime")
    private Long bufferLimitReachedTime;
    /**
     * The JSON key is "source", while the field is contentDetails and its getter is getSource.
     */
    @SerializedName("source")
    private ContentDetails contentDetails;
    @SerializedName("lastSpeedChangeTime")
    private long lastSpeedChangeTime;

    @SerializedName("brandingProviderId")
    private String brandingProviderId;
    @SerializedName("maxBufferLength")
    private long maxBufferLength;
    @SerializedName("relativePosition")
    private long relativePosition;
    @SerializedName("speed")
    private double speed;
    @SerializedName("sourceType")
    private String sourceType;
    @SerializedName("tuneTime")
    private long tuneTime;


    public final ContentDetails getSource() {
        return this.contentDetails;
    }

    public final long getMaxBufferLength() {
        return this.maxBufferLength;
    }

    public final String getBrandingProviderId() {
        return this.brandingProviderId;
    }

    public final long getTuneTime() {
        return this.tuneTime;
    }

    public final String getSourceType() {
        return this.sourceType;
    }

    public final double getSpeed() {
        return this.speed;
    }

    public final long getRelativePosition() {
        return this.relativePosition;
    }

    public final Long getBufferLimitReachedTime() {
        return this.bufferLimitReachedTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerStateUiStatus)) {
            return false;
        }
        PlayerStateUiStatus other = (PlayerStateUiStatus) obj;
        // The four primitive long fields are compared with !=, and every other field goes through
        // j.V.
        if (!j.V(this.sourceType, other.sourceType) || !j.V(this.speed, other.speed) || this.relativePosition != other.relativePosition || this.lastSpeedChangeTime != other.lastSpeedChangeTime || this.tuneTime != other.tuneTime || this.maxBufferLength != other.maxBufferLength || !j.V(this.bufferLimitReachedTime, other.bufferLimitReachedTime) || !j.V(this.contentDetails, other.contentDetails) || !j.V(this.brandingProviderId, other.brandingProviderId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.sourceType;
        int i = 0;
        // Each field is folded in as hash * 31 + fieldHash, with a null object field counting as
        // 0. For example, a null sourceType makes this running value just Double.hashCode(speed).
        int hashCode = ((str == null ? 0 : str.hashCode()) * 31) + Double.hashCode(this.speed);
        int hashCode2 = ((hashCode * 31) + Long.hashCode(this.relativePosition)) * 31;
        long j = this.lastSpeedChangeTime;
        // A zero long contributes 0, which Long.hashCode(0) also returns, so the zero test does
        // not change the result.
        int hashCode3 = j == 0 ? 0 : Long.hashCode(j);
        long j2 = this.tuneTime;
        int hashCode4 = j2 == 0 ? 0 : Long.hashCode(j2);
        long j3 = this.maxBufferLength;
        int hashCode5 = ((((((hashCode2 + hashCode3) * 31) + hashCode4) * 31) + (j3 == 0 ? 0 : Long.hashCode(j3))) * 31) + (this.bufferLimitReachedTime == null ? 0 : this.bufferLimitReachedTime.hashCode());
        int hashCode6 = ((hashCode5 * 31) + (this.contentDetails == null ? 0 : this.contentDetails.hashCode())) * 31;
        String str2 = this.brandingProviderId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode6 + i;
    }

    @Override
    public String toString() {
        // sourceType is printed under the label contentType, so the log text differs from the
        // field name.
        return StringHelper.appendStringChar(StringHelper.newBuilder("PlayerStateUiStatus(contentType=").append((Object) this.sourceType).append(", speed=").append(this.speed)
                .append(", relativePosition=").append(this.relativePosition).append(", lastSpeedChangeTime=").append(this.lastSpeedChangeTime)
                .append(", tuneTime=").append(this.tuneTime).append(", maxBufferLength=").append(this.maxBufferLength)
                .append(", bufferLimitReachedTime=").append(this.bufferLimitReachedTime).append(", contentDetails=").append(this.contentDetails)
                .append(", brandingProviderId="), this.brandingProviderId, ')');
    }
}
