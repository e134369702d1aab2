/*
 * Holds one program tile's display data as an immutable value with field-wise equality, hashing, a
 * readable string and Parcel support. Only posterImage and params are passed to j.C in the
 * constructor; the other reference fields may be null, and hashCode maps a null field to 0.
 * writeToParcel lays the fields out in the order DrateRenProgramModelCreator reads them back, with
 * the optional spot metadata preceded by a presence flag.
 */
package velnelin;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;
import app.tile.Tile;
import app.tile.TileTextLine;
import app.util.text.StringHelper;

public final class DrateRenProgramModel implements Parcelable {
    /**
     * The reader that matches writeToParcel field for field.
     */
    public static final Parcelable.Creator<DrateRenProgramModel> CREATOR = new DrateRenProgramModelCreator();
    public final DrateRenSpotMetadata aSpotMetadata;
    public final String channelLogo;
    public final String channelName;
    public final Tile.DrateRenCatalog.DrateRenParams params;
    public final Tile.DrateRenCatalog.DrateRenPoster posterImage;
    public final String posterMessage;
    public final int progress;
    public final String promoTitle;
    public final TileTextLine titleTextLine;

    /**
     * Arguments map in order to channelName, channelLogo, aSpotMetadata, promoTitle,
     * titleTextLine, posterImage, params, progress and posterMessage.
     */
    public DrateRenProgramModel(String str, String str2, DrateRenSpotMetadata spotMetadata, String str3, TileTextLine tileTextLine, Tile.DrateRenCatalog.DrateRenPoster drateRenPoster, Tile.DrateRenCatalog.DrateRenParams drateRenParams, int i, String str4) {
        j.C(drateRenPoster, "posterImage");
        j.C(drateRenParams, "params");
        this.channelName = str;
        this.channelLogo = str2;
        this.aSpotMetadata = spotMetadata;
        this.promoTitle = str3;
        this.titleTextLine = tileTextLine;
        this.posterImage = drateRenPoster;
        this.params = drateRenParams;
        this.progress = i;
        this.posterMessage = str4;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The same instance is equal at once; otherwise an object of another type is unequal, and the
     * fields are compared in declaration order, progress by value and the rest through j.V,
     * stopping at the first difference.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DrateRenProgramModel)) {
                return false;
            }
            DrateRenProgramModel drateRenProgramModel = (DrateRenProgramModel) obj;
            if (!j.V(this.channelName, drateRenProgramModel.channelName)) {
                return false;
            }
            if (!j.V(this.channelLogo, drateRenProgramModel.channelLogo)) {
                return false;
            }
            if (!j.V(this.aSpotMetadata, drateRenProgramModel.aSpotMetadata)) {
                return false;
            }
            if (!j.V(this.promoTitle, drateRenProgramModel.promoTitle)) {
                return false;
            }
            if (!j.V(this.titleTextLine, drateRenProgramModel.titleTextLine)) {
                return false;
            }
            if (!j.V(this.posterImage, drateRenProgramModel.posterImage)) {
                return false;
            }
            if (!j.V(this.params, drateRenProgramModel.params)) {
                return false;
            }
            if (this.progress != drateRenProgramModel.progress) {
                return false;
            }
            if (!j.V(this.posterMessage, drateRenProgramModel.posterMessage)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each step adds the next field's hash, 0 for a null field and the int itself for progress,
     * then multiplies by 31. With every nullable field null, progress 0, poster hash P and params
     * hash Q, the result is 31 times 31 times (Q + 31 times P).
     */
    public int hashCode() {
        String str = this.channelName;
        int i2 = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.channelLogo;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        DrateRenSpotMetadata metadata = this.aSpotMetadata;
        int hashCode3 = (hashCode2 + (metadata == null ? 0 : metadata.hashCode())) * 31;
        String str3 = this.promoTitle;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        TileTextLine tileTextLine = this.titleTextLine;
        int hashCode5 = (hashCode4 + (tileTextLine == null ? 0 : tileTextLine.hashCode())) * 31;
        // posterImage and params are hashed without a null check.
        int hashCode6 = (this.posterImage.hashCode() + hashCode5) * 31;
        int hashCode7 = (((this.params.hashCode() + hashCode6) * 31) + this.progress) * 31;
        String str4 = this.posterMessage;
        if (str4 != null) {
            i2 = str4.hashCode();
        }
        return hashCode7 + i2;
    }

    /**
     * Null fields print as null; StringHelper.appendNullableStringChar adds posterMessage and the
     * closing parenthesis.
     */
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("DrateRenProgramModel(channelName=");
        builder.append((Object) this.channelName);
        builder.append(", channelLogo=");
        builder.append((Object) this.channelLogo);
        builder.append(", aSpotMetadata=");
        builder.append(this.aSpotMetadata);
        builder.append(", promoTitle=");
        builder.append((Object) this.promoTitle);
        builder.append(", titleTextLine=");
        builder.append(this.titleTextLine);
        builder.append(", posterImage=");
        builder.append(this.posterImage);
        builder.append(", params=");
        builder.append(this.params);
        builder.append(", progress=");
        builder.append(this.progress);
        builder.append(", posterMessage=");
        return StringHelper.appendNullableStringChar(builder, this.posterMessage, ')');
    }

    /**
     * The write order must match DrateRenProgramModelCreator exactly: two strings, the spot
     * metadata block, promoTitle, three parcelables, progress, then posterMessage.
     */
    public void writeToParcel(Parcel parcel, int i) {
        j.C(parcel, "out");
        parcel.writeString(this.channelName);
        parcel.writeString(this.channelLogo);
        DrateRenSpotMetadata metadata = this.aSpotMetadata;
        // A 0 or 1 flag precedes the metadata so the creator knows whether to read it; the
        // metadata writes its three strings in place rather than as a parcelable.
        if (metadata == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            metadata.writeToParcel(parcel, i);
        }
        parcel.writeString(this.promoTitle);
        // writeParcelable records each value's class, which the creator resolves with
        // DrateRenProgramModel's class loader.
        parcel.writeParcelable(this.titleTextLine, i);
        parcel.writeParcelable(this.posterImage, i);
        parcel.writeParcelable(this.params, i);
        // progress is written as a plain int between the parcelables and posterMessage, where the
        // creator expects it.
        parcel.writeInt(this.progress);
        parcel.writeString(this.posterMessage);
    }
}
