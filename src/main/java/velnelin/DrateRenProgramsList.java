/*
 * Holds one page of catalog tiles together with a promo model and a last-page flag, as an
 * immutable value that can cross a Parcel. The static creator reads a count, that many
 * parcelables, the promo model in its own layout and an int flag, mirroring writeToParcel. The
 * no-argument and masked constructors fill absent parts with an empty list, a promo model with an
 * empty title and empty lists, or false.
 */
package velnelin;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;
import app.tile.Tile;
import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;

public final class DrateRenProgramsList implements Parcelable {
    public static final Parcelable.Creator<DrateRenProgramsList> CREATOR;
    public final boolean isLastPage;
    public final List<Tile.DrateRenCatalog> programs;
    public final DrateRenPromoModel promoModel;

    static {
        final class ProgramsListCreator implements Parcelable.Creator {
            public Object createFromParcel(Parcel parcel) {
                j.C(parcel, "parcel");
                int size = parcel.readInt();
                ArrayList list = new ArrayList<>(size);
                // Each tile is read with this class's loader, matching the writeParcelable calls
                // on the writing side.
                for (int i = 0; i != size; i++) {
                    list.add(parcel.readParcelable(DrateRenProgramsList.class.getClassLoader()));
                }
                // The promo model is written in place rather than as a parcelable, so it is read
                // straight through its CREATOR.
                DrateRenPromoModel promoModel = DrateRenPromoModel.CREATOR.createFromParcel(parcel);
                // Any nonzero int reads as true.
                boolean isLastPage = parcel.readInt() != 0;
                return new DrateRenProgramsList(list, promoModel, isLastPage);
            }

            public Object[] newArray(int i) {
                return new DrateRenProgramsList[i];
            }
        }
        CREATOR = new ProgramsListCreator();
    }

    public DrateRenProgramsList() {
        // Mask 7 sets bits 1, 2 and 4, so all three defaults apply.
        this((List) null, (DrateRenPromoModel) null, false, 7);
    }

    public DrateRenProgramsList(List<Tile.DrateRenCatalog> list, DrateRenPromoModel drateRenPromoModel, boolean z) {
        j.C(list, "programs");
        j.C(drateRenPromoModel, "promoModel");
        this.programs = list;
        this.promoModel = drateRenPromoModel;
        this.isLastPage = z;
    }

    public DrateRenProgramsList(List list, DrateRenPromoModel drateRenPromoModel, boolean z, int i) {
        // Each bit of i selects the default for one argument: 1 for programs, 2 for promoModel, 4
        // for isLastPage; for example i = 2 keeps the given list and flag but substitutes the
        // empty promo model.
        this((i & 1) != 0 ? EmptyList.INSTANCE : list, (i & 2) != 0 ? new DrateRenPromoModel("", EmptyList.INSTANCE, EmptyList.INSTANCE) : drateRenPromoModel, (i & 4) != 0 ? false : z);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Equal when it is the same instance, or another DrateRenProgramsList whose programs and
     * promoModel pass j.V and whose last-page flags match.
     */
    public boolean equals(Object obj) {
        boolean z;
        if (this != obj) {
            if (obj instanceof DrateRenProgramsList) {
                DrateRenProgramsList drateRenProgramsList = (DrateRenProgramsList) obj;
                if (j.V(this.programs, drateRenProgramsList.programs) && j.V(this.promoModel, drateRenProgramsList.promoModel) && this.isLastPage == drateRenProgramsList.isLastPage) {
                    z = true;
                    return z;
                }
            }
            z = false;
            return z;
        }
        return true;
    }

    public int hashCode() {
        // Gives (31 times the programs hash plus the promo hash) times 31, plus 1 on the last page
        // and 0 otherwise.
        int hashCode = (this.promoModel.hashCode() + (this.programs.hashCode() * 31)) * 31;
        boolean z = this.isLastPage;
        int i = 0;
        if (z) {
            i = 1;
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("DrateRenProgramsList(programs=");
        builder.append(this.programs);
        builder.append(", promoModel=");
        builder.append(this.promoModel);
        builder.append(", isLastPage=");
        return StringHelper.appendBooleanChar(builder, this.isLastPage, ')');
    }

    public void writeToParcel(Parcel parcel, int i) {
        j.C(parcel, "out");
        // The creator reads an int count before the tiles, so the list size has to come first
        // here.
        Iterator iterator = StringHelper.writeSizeAndIterate(this.programs, parcel);
        while (iterator.hasNext()) {
            parcel.writeParcelable((Parcelable) iterator.next(), i);
        }
        this.promoModel.writeToParcel(parcel, i);
        // Written as 1 or 0, where the creator takes any nonzero value as true.
        parcel.writeInt(this.isLastPage ? 1 : 0);
    }
}
