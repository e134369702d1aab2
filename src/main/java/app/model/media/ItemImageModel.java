/*
 * Immutable set of image references for an item: four strings, a blur flag and an optional
 * IntentImageModel, all of which can cross a Parcel. The no-argument constructor goes through the
 * mask constructor to give an all-default value. writeToParcel flattens the fields in a fixed
 * order, and ItemImageModelCreator must read them back in exactly that order. equals and hashCode
 * cover every field.
 */
package app.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class ItemImageModel implements Parcelable {
    public static final Creator<ItemImageModel> CREATOR = new ItemImageModelCreator();
    public final String channelImage;
    public final IntentImageModel intentImage;
    public final boolean isBlurred;
    public final String poster;
    public final String sharingPoster;
    public final String stillImage;

    public ItemImageModel() {
        // Mask 63 is binary 111111, so all six bits are set and every argument is replaced by its
        // default: false, four empty strings and a null intentImage.
        this(false, (String) null, (String) null, (String) null, (String) null, (IntentImageModel) null, 63);
    }

    public ItemImageModel(boolean isBlurred, String poster, String sharingPoster, String stillImage, String channelImage, IntentImageModel intentImage) {
        // The four strings must be non-null; intentImage is the only field allowed to be null.
        Intrinsics.checkNotNullParameter(poster, "poster");
        Intrinsics.checkNotNullParameter(sharingPoster, "sharingPoster");
        Intrinsics.checkNotNullParameter(stillImage, "stillImage");
        Intrinsics.checkNotNullParameter(channelImage, "channelImage");
        this.isBlurred = isBlurred;
        this.poster = poster;
        this.sharingPoster = sharingPoster;
        this.stillImage = stillImage;
        this.channelImage = channelImage;
        this.intentImage = intentImage;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public ItemImageModel(boolean isBlurred, String poster, String sharingPoster, String stillImage, String channelImage, IntentImageModel intentImage, int mask) {
        // For example, mask 6 sets bits 2 and 4, so poster and sharingPoster become empty strings
        // while the other four arguments are kept.
        this((mask & 1) != 0 ? false : isBlurred, (mask & 2) != 0 ? "" : poster, (mask & 4) != 0 ? "" : sharingPoster, (mask & 8) != 0 ? "" : stillImage, (mask & 16) != 0 ? "" : channelImage, (mask & 32) != 0 ? null : intentImage);
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("ItemImageModel(isBlurred=").append(this.isBlurred).append(", poster=").append(this.poster).append(", sharingPoster=").append(this.sharingPoster).append(", stillImage=").append(this.stillImage).append(", channelImage=").append(this.channelImage).append(", intentImage=").append(this.intentImage).append(')').toString();
    }

    @Override 
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The flag is stored as the int 1 or 0, and the creator reads any non-zero value back as
        // true.
        out.writeInt(this.isBlurred ? 1 : 0);
        out.writeString(this.poster);
        out.writeString(this.sharingPoster);
        out.writeString(this.stillImage);
        out.writeString(this.channelImage);
        IntentImageModel intentImageModel = this.intentImage;
        // A 0 or 1 marker is written before the nested model, so the reader knows whether any
        // IntentImageModel fields follow.
        if (intentImageModel == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            intentImageModel.writeToParcel(out, flags);
        }
    }

    @Override 
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemImageModel)) {
            return false;
        }
        ItemImageModel other = (ItemImageModel) o;
        if (this.isBlurred != other.isBlurred) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.poster, (Object) other.poster)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.sharingPoster, (Object) other.sharingPoster)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.stillImage, (Object) other.stillImage)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.channelImage, (Object) other.channelImage)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.intentImage, (Object) other.intentImage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int blurred = this.isBlurred ? 1 : 0;
        // The conditional leaves blurred as 0 or 1, so the seed of the hash is 0 or 31.
        int result = (blurred != 0 ? 1 : blurred) * 31;
        result = StringHelper.hashScaled(this.poster, result, 31);
        result = StringHelper.hashScaled(this.sharingPoster, result, 31);
        result = StringHelper.hashScaled(this.stillImage, result, 31);
        result = StringHelper.hashScaled(this.channelImage, result, 31);
        IntentImageModel intentImageModel = this.intentImage;
        // A null intentImage adds 0, matching equals, which treats two null intent images as
        // equal.
        return result + (intentImageModel == null ? 0 : intentImageModel.hashCode());
    }
}
