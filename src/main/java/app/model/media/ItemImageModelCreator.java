/*
 * Rebuilds an ItemImageModel from a Parcel by reading values in the order
 * ItemImageModel.writeToParcel writes them. The blur flag comes first, then the four strings, then
 * a presence marker and, when that marker is non-zero, the nested IntentImageModel.
 */
package app.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ItemImageModelCreator implements Parcelable.Creator {
    public ItemImageModelCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        boolean isBlurred = parcel.readInt() != 0;
        String poster = parcel.readString();
        String sharingPoster = parcel.readString();
        String stillImage = parcel.readString();
        String channelImage = parcel.readString();
        // A marker of 0 means no intent image was written, so nothing more is read.
        return new ItemImageModel(isBlurred, poster, sharingPoster, stillImage, channelImage, parcel.readInt() == 0 ? null : IntentImageModel.CREATOR.createFromParcel(parcel));
    }

    @Override
    public Object[] newArray(int size) {
        return new ItemImageModel[size];
    }
}
