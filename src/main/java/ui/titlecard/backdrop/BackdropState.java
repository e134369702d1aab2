/*
 * Immutable value describing how a backdrop image is shown: the image plus blur, auto-resize and
 * crop flags. It travels through a Parcel as the image model followed by three ints, each 1 for
 * true and 0 for false. Equals and hashCode both cover all four fields, so equal states hash
 * alike.
 */
package ui.titlecard.backdrop;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class BackdropState implements Parcelable {
    public static final Creator<BackdropState> CREATOR  = new Creator<BackdropState>() {
        @Override
        public BackdropState createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Values are read in the order written: image, blurred, autoResize, crop. Any non-zero
            // int reads back as true.
            return new BackdropState(
                ImageModel.CREATOR.createFromParcel(in),
                in.readInt() != 0,
                in.readInt() != 0,
                in.readInt() != 0
            );
        }

        @Override
        public BackdropState[] newArray(int size) {
            return new BackdropState[size];
        }
    };
    public final boolean          autoResize;
    public final boolean          blurred;
    public final boolean          crop;
    public final ImageModel       imageModel;

    public BackdropState(ImageModel imageModel, boolean blurred, boolean autoResize, boolean crop) {
        // A null image model is rejected here, so hashCode and writeToParcel can dereference it
        // without checks.
        Intrinsics.checkNotNullParameter(imageModel, "imageModel");
        this.imageModel = imageModel;
        this.blurred = blurred;
        this.autoResize = autoResize;
        this.crop = crop;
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
        if (!(other instanceof BackdropState)) {
            return false;
        }
        BackdropState state = (BackdropState) other;
        if (!Intrinsics.areEqual(this.imageModel, state.imageModel)) {
            return false;
        } else if (this.blurred != state.blurred) {
            return false;
        } else if (this.autoResize != state.autoResize) {
            return false;
        } else if (this.crop != state.crop) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields with a multiplier of 31, counting each boolean as 1 or 0. Example:
        // image hash h, blurred true, autoResize false, crop true gives ((h*31+1)*31+0)*31+1 =
        // 29791h + 962, with int overflow wrapping silently.
        return (((((this.imageModel.hashCode() * 31) + (blurred ? 1 : 0)) * 31) + (autoResize ? 1 : 0)) * 31) + (crop ? 1 : 0);
    }

    @Override
    public String toString() {
        // The labels read isBlurred, isAutoResize and isCrop even though the fields drop that
        // prefix.
        StringBuilder builder = StringHelper.newBuilder("BackdropState(imageModel=");
        builder.append(this.imageModel);
        builder.append(", isBlurred=");
        builder.append(this.blurred);
        builder.append(", isAutoResize=");
        builder.append(this.autoResize);
        builder.append(", isCrop=");
        builder.append(this.crop);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        this.imageModel.writeToParcel(parcel, flags);
        parcel.writeInt(this.blurred ? 1 : 0);
        parcel.writeInt(this.autoResize ? 1 : 0);
        parcel.writeInt(this.crop ? 1 : 0);
    }
}
