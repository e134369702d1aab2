/*
 * Rebuilds a DrateRenProgramModel from a Parcel by reading the fields in exactly the order
 * writeToParcel wrote them.
 */
package velnelin;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;
import app.tile.Tile;
import app.tile.TileTextLine;

public final class DrateRenProgramModelCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        j.C(parcel, "parcel");
        // Java evaluates arguments left to right, so the reads follow parcel order; a 0 flag
        // yields null metadata, and the three parcelables are resolved with the model class's
        // loader.
        return new DrateRenProgramModel(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : DrateRenSpotMetadata.CREATOR.createFromParcel(parcel), parcel.readString(), (TileTextLine) parcel.readParcelable(DrateRenProgramModel.class.getClassLoader()), (Tile.DrateRenCatalog.DrateRenPoster) parcel.readParcelable(DrateRenProgramModel.class.getClassLoader()), (Tile.DrateRenCatalog.DrateRenParams) parcel.readParcelable(DrateRenProgramModel.class.getClassLoader()), parcel.readInt(), parcel.readString());
    }

    public Object[] newArray(int i) {
        return new DrateRenProgramModel[i];
    }
}
