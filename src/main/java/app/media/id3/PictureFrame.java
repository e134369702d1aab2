/*
 * Immutable parcelable holder for a picture embedded in media metadata: its picture type, MIME
 * type, description, width, height, colour depth, colour count and raw image bytes. CREATOR
 * rebuilds an instance through the Parcel constructor, which reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together. equals and hashCode cover every
 * field, including the byte contents. The wrapped format and wrapped bytes defer to
 * MetadataEntryDefaults.
 */
package app.media.id3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import media.TrackFormat;
import metadata.MetadataContainer;
import metadata.MetadataEntryDefaults;
import app.util.text.StringHelper;

public final class PictureFrame implements MetadataContainer.MetadataEntry {
    /**
     * Parcelable requires this static CREATOR so the system can unparcel PictureFrame instances
     * and arrays.
     */
    public static final Parcelable.Creator<PictureFrame> CREATOR = new Parcelable.Creator<PictureFrame>() {
        @Override // android.os.Parcelable.Creator
        public PictureFrame createFromParcel(Parcel parcel) {
            return new PictureFrame(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PictureFrame[] newArray(int size) {
            return new PictureFrame[size];
        }
    };
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int colorDepth;
    public final int colorCount;
    public final byte[] data;

    /**
     * The read order is one int, two strings, four ints, then the byte array, mirroring
     * writeToParcel; a mismatch would shift every later field.
     */
    public PictureFrame(Parcel parcel) {
        this.pictureType = parcel.readInt();
        this.mimeType = parcel.readString();
        this.description = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.colorDepth = parcel.readInt();
        this.colorCount = parcel.readInt();
        this.data = parcel.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (this == obj) {
            return true;
        }
        if (obj == null || PictureFrame.class != obj.getClass()) {
            return false;
        }
        PictureFrame pictureFrame = (PictureFrame) obj;
        // The image bytes are compared by content through Arrays.equals, so two frames read from
        // separate parcels with identical images are equal.
        if (this.pictureType == pictureFrame.pictureType && this.mimeType.equals(pictureFrame.mimeType) && this.description.equals(pictureFrame.description) && this.width == pictureFrame.width && this.height == pictureFrame.height && this.colorDepth == pictureFrame.colorDepth && this.colorCount == pictureFrame.colorCount && Arrays.equals(this.data, pictureFrame.data)) {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash seeded with 17 (17 × 31 = 527); for pictureType 3 this gives 530 ×
        // 31 = 16430. Each string is then folded in through StringHelper.hashScaled, each int
        // through a multiply by 31, and the content hash of data is added last.
        int result = (this.pictureType + 527) * 31;
        int mimeHash = StringHelper.hashScaled(this.mimeType, result, 31);
        int fieldsHash = ((((StringHelper.hashScaled(this.description, mimeHash, 31) + this.width) * 31 + this.height) * 31 + this.colorDepth) * 31 + this.colorCount) * 31;
        return Arrays.hashCode(this.data) + fieldsHash;
    }

    @Override
    public String toString() {
        String str = this.mimeType;
        String str2 = this.description;
        // The capacity is both string lengths plus 32 for the two fixed labels (18 + 14
        // characters); String.valueOf makes a null field count as the four characters of "null".
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 32 + String.valueOf(str2).length());
        sb.append("Picture: mimeType=");
        sb.append(str);
        sb.append(", description=");
        sb.append(str2);
        return sb.toString();
    }

    @Override
    public TrackFormat getWrappedFormat() {
        return MetadataEntryDefaults.wrappedFormat(this);
    }

    @Override
    public byte[] getWrappedBytes() {
        return MetadataEntryDefaults.wrappedBytes(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.pictureType);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.description);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.colorDepth);
        parcel.writeInt(this.colorCount);
        // Pairs with createByteArray in the Parcel constructor, which restores the same length and
        // contents.
        parcel.writeByteArray(this.data);
    }
}
