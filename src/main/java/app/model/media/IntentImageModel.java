/*
 * Immutable value holding an image id and a list of intent strings that can be sent through an
 * Android Parcel. writeToParcel writes the id and then the list, and the nested creator reads them
 * back in the same order to rebuild an equal instance. equals and hashCode both use the two
 * fields.
 */
package app.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class IntentImageModel implements Parcelable {
    public static final Creator<IntentImageModel> CREATOR = new IntentImageModelCreator();
    public final String imageId;
    public final List<String> intents;

    public IntentImageModel(String imageId, List<String> intents) {
        // A null id or a null list fails here with a NullPointerException, and the message names
        // the parameter as "id".
        Intrinsics.checkNotNullParameter(imageId, "id");
        Intrinsics.checkNotNullParameter(intents, "intents");
        this.imageId = imageId;
        this.intents = intents;
    }

    @Override
    public String toString() {
        return StringHelper.appendListChar(StringHelper.newBuilder("IntentImageModel(id=").append(this.imageId).append(", intents="), this.intents, ')');
    }

    @Override 
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.imageId);
        out.writeStringList(this.intents);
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
        if (!(o instanceof IntentImageModel)) {
            return false;
        }
        IntentImageModel other = (IntentImageModel) o;
        if (!Intrinsics.areEqual((Object) this.imageId, (Object) other.imageId)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.intents, (Object) other.intents)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.imageId.hashCode();
        // The result is 31 times the id hash plus the list hash, so two instances that are equal
        // by equals always get the same hash.
        return this.intents.hashCode() + (i * 31);
    }

    private static final class IntentImageModelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The string is read before the list, in the order writeToParcel wrote them; a null
            // read from the parcel is rejected by the constructor's checks.
            return new IntentImageModel(parcel.readString(), parcel.createStringArrayList());
        }

        @Override
        public Object[] newArray(int size) {
            return new IntentImageModel[size];
        }
    }
}
