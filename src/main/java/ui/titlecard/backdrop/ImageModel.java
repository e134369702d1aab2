/*
 * Immutable value naming a backdrop image by URL, by resource id, or both, either of which may be
 * null. It round-trips through a Parcel as the URL string followed by a presence flag and, when
 * that flag is set, the id. Equals and hashCode treat null fields safely and cover both fields.
 */
package ui.titlecard.backdrop;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ImageModel implements Parcelable {
    public final static Creator<ImageModel> CREATOR  = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new ImageModel(
                in.readString(),
                in.readInt() == 0 ? null : Integer.valueOf(in.readInt()));
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
    public final        Integer imageResId;
    public final        String  imageUrl;

    public ImageModel(String imageUrl, Integer imageResId) {
        super();
        this.imageUrl = imageUrl;
        this.imageResId = imageResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageModel)) {
            return false;
        }
        ImageModel imageModel = (ImageModel) other;
        if (!Intrinsics.areEqual(this.imageUrl, imageModel.imageUrl)) {
            return false;
        } else if (!Intrinsics.areEqual(this.imageResId, imageModel.imageResId)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = (this.imageUrl == null ? 0 : this.imageUrl.hashCode());
        // Null fields count as 0. Example: a null URL with id 7 gives 0 * 31 + 7 = 7.
        return result * 31 + (this.imageResId == null ? 0 : this.imageResId.hashCode());
    }

    @Override
    public String toString() {
        return "ImageModel(imageUrl=" + this.imageUrl + ", imageResId=" + this.imageResId + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.imageUrl);
        Integer resId = this.imageResId;
        // A null id writes a single 0, which the creator reads as absent. A set id writes 1 and
        // then the id, so an id of 0 still comes back as 0 rather than null.
        if (resId == null) {
            resId = 0;
        } else {
            parcel.writeInt(1);
        }
        parcel.writeInt(resId);
    }
}
