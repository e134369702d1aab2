/*
 * Parcelable wrapper for one possibly-null image URL, written to and read from a parcel as a
 * single string and compared, hashed and printed by that URL.
 */
package app.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

/**
 * Request model that keeps information about an image
 */
public final class PermanentImageModelRequest implements Parcelable {
    
    public final String url;
    public static final Parcelable.Creator<PermanentImageModelRequest> CREATOR = new PermanentImageModelRequestCreator();
    
    public PermanentImageModelRequest(String str) {
        // Unlike PermanentImageModel, this constructor has no null check, so a null url is
        // allowed.
        this.url = str;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermanentImageModelRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((PermanentImageModelRequest) obj).url);
    }
    
    @Override
    public int hashCode() {
        // A null url hashes to 0, which matches equals treating two null urls as equal.
        String url = this.url;
        if (url == null) {
            return 0;
        }
        return url.hashCode();
    }
    
    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("PermanentImageModelRequest(url="), this.url, ')');
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // This is the only value written, and the creator reads it back with readString, so the
        // parcel layout is one string.
        parcel.writeString(this.url);
    }

    private static final class PermanentImageModelRequestCreator implements Parcelable.Creator<PermanentImageModelRequest> {
        @Override
        public PermanentImageModelRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Must read exactly what writeToParcel wrote.
            return new PermanentImageModelRequest(parcel.readString());
        }

        @Override
        public PermanentImageModelRequest[] newArray(int i) {
            return new PermanentImageModelRequest[i];
        }
    }
}
