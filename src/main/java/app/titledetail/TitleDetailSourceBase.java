/*
 * Abstract base with two nested parcelable subclasses. One is a full item with title, provider and
 * content ids, optional view progress and a go-playable flag. The other is an empty variant with a
 * single shared instance. Each subclass's CREATOR must read the parcel in the order its
 * writeToParcel writes. Subclasses call the marker constructor with null, and the base holds no
 * state.
 */
package app.titledetail;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.model.media.ViewProgressResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Holds no fields; the subclasses supply all data and parceling.
 */
public abstract class TitleDetailSourceBase {

    public TitleDetailSourceBase() {
    }

    // Overload the nested subclasses chain to, passing a null marker.
    public TitleDetailSourceBase(DefaultConstructorMarker marker) {
    }

    /**
     * Parcel layout is three strings, then view progress as a presence int plus its own fields,
     * then go-playable as a presence int plus a 0 or 1 int.
     */
    public static final class TitleDetailSourceItem extends TitleDetailSourceBase implements Parcelable {

        @SerializedName("titleId")
        private final String titleId;

        @SerializedName("brandingProviderId")
        private final String brandingProviderId;

        @SerializedName("contentId")
        private final String contentId;

        @SerializedName("viewProgress")
        private final ViewProgressResponse viewProgress;

        @SerializedName("isGoPlayable")
        private final Boolean isGoPlayable;

        public static final Parcelable.Creator<TitleDetailSourceItem> CREATOR =
                new Parcelable.Creator<TitleDetailSourceItem>() {
                    @Override
                    public TitleDetailSourceItem createFromParcel(Parcel inParcel) {
                        Intrinsics.checkNotNullParameter(inParcel, "parcel");
                        // Reads fields in write order; a 0 presence int yields null with no
                        // further read for that field, and the ints 1,1 give Boolean.TRUE.
                        return new TitleDetailSourceItem(inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readInt() == 0 ? null : ViewProgressResponse.CREATOR.createFromParcel(inParcel), inParcel.readInt() == 0 ? null : inParcel.readInt() != 0);
                    }

                    @Override
                    public TitleDetailSourceItem[] newArray(int size) {
                        return new TitleDetailSourceItem[size];
                    }
                };

        public TitleDetailSourceItem(String titleId, String brandingProviderId, String contentId, ViewProgressResponse viewProgress, Boolean isGoPlayable) {
            // Passes null to the marker constructor, which ignores it.
            super(null);
            this.titleId = titleId;
            this.brandingProviderId = brandingProviderId;
            this.contentId = contentId;
            this.viewProgress = viewProgress;
            this.isGoPlayable = isGoPlayable;
        }

        public final String getBrandingProviderId() {
            return this.brandingProviderId;
        }

        public final String getContentId() {
            return this.contentId;
        }

        public final ViewProgressResponse getViewProgress() {
            return this.viewProgress;
        }

        public final Boolean getIsGoPlayable() {
            return this.isGoPlayable;
        }

        public final String getTitleId() {
            return this.titleId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel outParcel, int flags) {
            Intrinsics.checkNotNullParameter(outParcel, "out");
            outParcel.writeString(this.titleId);
            outParcel.writeString(this.brandingProviderId);
            outParcel.writeString(this.contentId);
            // After its presence flag, viewProgress writes itself, matching
            // ViewProgressResponse.CREATOR on the reading side.
            if (this.viewProgress == null) {
                outParcel.writeInt(0);
            } else {
                outParcel.writeInt(1);
                this.viewProgress.writeToParcel(outParcel, flags);
            }
            // A null flag writes only the 0 presence int and returns early.
            if (this.isGoPlayable == null) {
                outParcel.writeInt(0);
                return;
            }
            outParcel.writeInt(1);
            outParcel.writeInt(this.isGoPlayable.booleanValue() ? 1 : 0);
        }
    }

    /**
     * Stateless variant whose parceled copies all come back as the shared EMPTY instance.
     */
    public static final class TitleDetailSourceEmpty extends TitleDetailSourceBase implements Parcelable {

        /**
         * createFromParcel always returns this instance instead of allocating a new one.
         */
        public static final TitleDetailSourceEmpty EMPTY = new TitleDetailSourceEmpty();

        public static final Parcelable.Creator<TitleDetailSourceEmpty> CREATOR =
                new Parcelable.Creator<TitleDetailSourceEmpty>() {
                    @Override
                    public TitleDetailSourceEmpty createFromParcel(Parcel inParcel) {
                        Intrinsics.checkNotNullParameter(inParcel, "parcel");
                        // Consumes the one int that writeToParcel emits so the parcel position
                        // stays aligned, then returns the shared instance instead of a new object.
                        inParcel.readInt();
                        return TitleDetailSourceEmpty.EMPTY;
                    }

                    @Override
                    public TitleDetailSourceEmpty[] newArray(int size) {
                        return new TitleDetailSourceEmpty[size];
                    }
                };

        public TitleDetailSourceEmpty() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel outParcel, int flags) {
            Intrinsics.checkNotNullParameter(outParcel, "out");
            // Writes one int, the only data this variant puts in a parcel; its value is not
            // checked when read back.
            outParcel.writeInt(1);
        }
    }
}
