/*
 * Holds one place a title can be watched: a source type string, an optional view-progress record
 * and an optional entitlement record, filled from JSON keys through Gson and passed between
 * Android components as a Parcelable. The is* checks compare the source type against fixed
 * strings. hasPlayableContent and isTransaction combine that type with fields of the entitlement
 * record. The parcel layout written by writeToParcel is read back in the same order by the nested
 * creator, so the two must change together.
 */
package app.titledetail;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import app.model.media.ViewProgressResponse;
import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class AvailableSource implements Parcelable {

    @SerializedName("viewProgress")
    private final ViewProgressResponse viewProgress;
    @SerializedName("sourceType")
    private final String sourceType;
    @SerializedName("source")
    private final EntitlementSource entitlementSource;
    /**
     * Android finds this field by name to rebuild instances from a parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<AvailableSource> CREATOR = new AvailableSourceCreator();

    public AvailableSource(ViewProgressResponse viewProgress, String sourceType, EntitlementSource entitlementSource) {
        this.viewProgress = viewProgress;
        this.sourceType = sourceType;
        this.entitlementSource = entitlementSource;
    }

    public final ViewProgressResponse getViewProgress() {
        return this.viewProgress;
    }

    public final EntitlementSource getEntitlementSource() {
        return this.entitlementSource;
    }

    public final boolean isLinear() {
        return Intrinsics.areEqual(this.sourceType, "Linear");
    }

    public final boolean isOtt() {
        return Intrinsics.areEqual(this.sourceType, "OTT");
    }

    public final boolean isRecording() {
        return Intrinsics.areEqual(this.sourceType, "Recording");
    }

    public final String getSourceType() {
        return this.sourceType;
    }

    /**
     * Returns true only when the id that fits the source type is present and non-empty: content id
     * for VOD and OTT, event id for Linear, recording id for Recording. A missing entitlement
     * record counts as an empty id, and a type matching none of these returns false. For example,
     * type OTT with content id "x" returns true at the first branch, while type Linear with a null
     * entitlement falls through and returns false.
     */
    public final boolean hasPlayableContent() {
        boolean isVodOrOtt = Intrinsics.areEqual(this.sourceType, "VOD") || Intrinsics.areEqual(this.sourceType, "OTT");
        // result starts true and is set false when an id is non-empty, so inside the first two
        // branches false means an id was found and the method returns true.
        boolean result = true;
        if (isVodOrOtt) {
            EntitlementSource source = this.entitlementSource;
            CharSequence contentId = source == null ? null : source.getContentId();
            if (!(contentId == null || contentId.length() == 0)) {
                result = false;
            }
            if (!result) {
                return true;
            }
        }
        if (isLinear()) {
            EntitlementSource source = this.entitlementSource;
            CharSequence eventId = source == null ? null : source.getEventId();
            if (!(eventId == null || eventId.length() == 0)) {
                result = false;
            }
            if (!result) {
                return true;
            }
        }
        // Also reached by a VOD, OTT or Linear source whose id was empty, and since such a source
        // is not Recording it returns false here.
        if (!isRecording()) {
            return false;
        }
        EntitlementSource source = this.entitlementSource;
        CharSequence recordingId = source == null ? null : source.getRecordingId();
        // result is still true at this point, because every branch that set it false has already
        // returned.
        if (recordingId == null || recordingId.length() == 0) {
            result = false;
        }
        return result;
    }

    /**
     * True only for a VOD source whose entitlement purchase type is "Transaction"; a null
     * entitlement or purchase type gives false.
     */
    public final boolean isTransaction() {
        String purchaseType;
        if (isVod()) {
            EntitlementSource source = this.entitlementSource;
            if (Intrinsics.areEqual((source == null || (purchaseType = source.getPurchaseType()) == null) ? null : purchaseType, "Transaction")) {
                return true;
            }
        }
        return false;
    }

    public final boolean isVod() {
        return Intrinsics.areEqual(this.sourceType, "VOD");
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AvailableSource)) {
            return false;
        }
        AvailableSource sourceVar = (AvailableSource) other;
        if (!Intrinsics.areEqual(this.viewProgress, sourceVar.viewProgress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceType, sourceVar.sourceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entitlementSource, sourceVar.entitlementSource)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        ViewProgressResponse viewProgressResponse = this.viewProgress;
        int i = 0;
        // Combines the fields with multiplier 31 and 0 for null: all null gives 0, and only
        // sourceType set gives 31 times that string's hash.
        int hashCode = (viewProgressResponse == null ? 0 : viewProgressResponse.hashCode()) * 31;
        String str = this.sourceType;
        int combined = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        EntitlementSource source = this.entitlementSource;
        if (source != null) {
            i = source.hashCode();
        }
        return combined + i;
    }

    public String toString() {
        StringBuilder stringBuilder = StringHelper.newBuilder("Source(viewProgress=");
        stringBuilder.append(this.viewProgress);
        stringBuilder.append(", sourceType=");
        stringBuilder.append((Object) this.sourceType);
        stringBuilder.append(", entitlementSource=");
        stringBuilder.append(this.entitlementSource);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    /**
     * Each nullable object is preceded by an int flag, 0 for absent and 1 for present, while
     * sourceType is written directly as a possibly null string.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        ViewProgressResponse viewProgressResponse = this.viewProgress;
        if (viewProgressResponse == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            viewProgressResponse.writeToParcel(out, flags);
        }
        out.writeString(this.sourceType);
        EntitlementSource source = this.entitlementSource;
        if (source == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            source.writeToParcel(out, flags);
        }
    }

    public static final class AvailableSourceCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Arguments run left to right, reading the progress flag and object, then the type,
            // then the entitlement flag and object, matching writeToParcel.
            return new AvailableSource(in.readInt() == 0 ? null : (ViewProgressResponse) ViewProgressResponse.CREATOR.createFromParcel(in), in.readString(), in.readInt() == 0 ? null : (EntitlementSource) EntitlementSource.CREATOR.createFromParcel(in));
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new AvailableSource[i];
        }
    }
}
