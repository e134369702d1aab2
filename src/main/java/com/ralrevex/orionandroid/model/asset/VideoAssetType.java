/*
 * Lists the supported video streaming types, each with an Orion profile name plus device, ABR,
 * download and LDVR profile strings. The constants use a constructor that takes a bit mask; its
 * set bits fill unspecified profiles from other profiles before the plain constructor is called.
 * getTypeBySessionMode picks the download or streaming ABR type by session mode. Constants travel
 * through Parcels by their enum name.
 */
package com.ralrevex.orionandroid.model.asset;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum VideoAssetType implements Parcelable, Serializable {
    /**
     * Mask 62 sets every bit from 2 to 0x20, so every profile of this constant becomes
     * "Orion-HLS".
     */
    ORION_HLS("Orion-HLS", null, null, null, null, null, 62, null),
    /**
     * Mask 38 sets bits 2, 4 and 0x20, so the device, ABR and LDVR profiles become "Orion-HSS"
     * while the two download values are used as given.
     */
    ORION_HSS("Orion-HSS", null, null, "Orion-HSS-Download", "Orion-HSS-Download", null, 38, null),
    ORION_REPLAY_HSS("Orion-Replay-HSS", null, null, "Orion-Replay-HSS-Download", "Orion-HSS-Download", null, 38, null),
    /**
     * Mask 4 sets only the ABR bit, so abrType becomes the device profile "MOB-AVC-DASH".
     */
    ORION_DASH("Orion-DASH", "MOB-AVC-DASH", null, "MOB-AVC-DASH-Download", "MOB-AVC-DASH-Download", "FMP4-DASH-CENC", 4, null);

    @NonNull
    public static final Parcelable.Creator<VideoAssetType> CREATOR = new Creator<VideoAssetType>() {
        public VideoAssetType createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads back the name written by writeToParcel; an unknown name makes valueOf throw
            // IllegalArgumentException.
            return valueOf(in.readString());
        }

        public VideoAssetType[] newArray(int size) {
            return new VideoAssetType[size];
        }
    };
    @NonNull
    private final String orionProfile;
    @Nullable
    private final String deviceProfile;
    @Nullable
    private final String abrType;
    @Nullable
    private final String downloadAbrType;
    @Nullable
    private final String downloadDeviceProfile;
    private final String ldvrProfile;

    VideoAssetType(String orionType, String deviceProfile, String abrType, String downloadAbrType,
                   String downloadDeviceProfile, String ldvrProfile) {
        this.orionProfile = orionType;
        this.deviceProfile = deviceProfile;
        this.abrType = abrType;
        this.downloadAbrType = downloadAbrType;
        this.downloadDeviceProfile = downloadDeviceProfile;
        this.ldvrProfile = ldvrProfile;
    }

    // Each set bit of defaults replaces the matching argument with its default:
    // the device profile defaults to the orion profile, the abr types to the device profile,
    // the download device and ldvr profiles to the orion profile.
    VideoAssetType(String orionProfile, String deviceProfile, String abrType, String downloadAbrType,
                   String downloadDeviceProfile, String ldvrProfile, int defaults, DefaultConstructorMarker marker) {
        // The ABR defaults use the already resolved device profile, so with bits 2 and 4 both set
        // the ABR type becomes the orion profile, not the device profile that was passed in.
        this(orionProfile,
                (defaults & 2) != 0 ? orionProfile : deviceProfile,
                (defaults & 4) != 0 ? ((defaults & 2) != 0 ? orionProfile : deviceProfile) : abrType,
                (defaults & 8) != 0 ? ((defaults & 2) != 0 ? orionProfile : deviceProfile) : downloadAbrType,
                (defaults & 0x10) != 0 ? orionProfile : downloadDeviceProfile,
                (defaults & 0x20) != 0 ? orionProfile : ldvrProfile);
    }

    @Nullable
    public final String getAbrType() {
        return this.abrType;
    }

    @Nullable
    public final String getDeviceProfile() {
        return this.deviceProfile;
    }

    @Nullable
    public final String getDownloadAbrType() {
        return this.downloadAbrType;
    }

    @Nullable
    public final String getDownloadDeviceProfile() {
        return this.downloadDeviceProfile;
    }

    @Nullable
    public final String getLdvrProfile() {
        return this.ldvrProfile;
    }

    @NonNull
    public final String getOrionProfile() {
        return this.orionProfile;
    }

    @Nullable
    public final String getTypeBySessionMode(PlayoutSessionMode sessionMode) {
        Intrinsics.checkNotNullParameter(sessionMode, "sessionMode");
        String result;
        // Only OFFLINE selects downloadAbrType and every other mode gets abrType; for example,
        // ORION_HSS yields "Orion-HSS-Download" offline and "Orion-HSS" otherwise.
        switch (sessionMode) {
            case OFFLINE:
                result = this.downloadAbrType;
                break;
            default:
                result = abrType;
                break;
        }
        return result;
    }

    @NonNull @Override
    public String toString() {
        // Returns the profile name rather than the constant name, which is why parceling relies on
        // name().
        return orionProfile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(name());
    }

}
