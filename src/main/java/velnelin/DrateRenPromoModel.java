/*
 * Holds a promo block: a title plus two lists of DrateRenProgramModel, the promo replay programs
 * and the spots, all passed to j.C on construction. In a Parcel it writes the title, then each
 * list as a count followed by every model written in place, and its static creator reads that same
 * sequence back in the same order.
 */
package velnelin;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DrateRenPromoModel implements Parcelable {
    public static final Parcelable.Creator<DrateRenPromoModel> CREATOR;
    public final List<DrateRenProgramModel> aSpots;
    public final List<DrateRenProgramModel> promoReplayPrograms;
    public final String title;

    static {
        final class PromoModelCreator implements Parcelable.Creator {
            public Object createFromParcel(Parcel parcel) {
                j.C(parcel, "parcel");
                String title = parcel.readString();
                int programCount = parcel.readInt();
                ArrayList<DrateRenProgramModel> programs = new ArrayList<>(programCount);
                // StringHelper.readIntoList gets the model CREATOR, the parcel, the list, the
                // current index and a step of 1; its result becomes the next index, and the empty
                // loop ends once that equals programCount.
                for (int i = 0; i != programCount; i = StringHelper.readIntoList(DrateRenProgramModel.CREATOR, parcel, programs, i, 1)) {}
                // Spots come after all the programs, matching the write order below.
                int spotCount = parcel.readInt();
                ArrayList<DrateRenProgramModel> spots = new ArrayList<>(spotCount);
                for (int i = 0; i != spotCount; i = StringHelper.readIntoList(DrateRenProgramModel.CREATOR, parcel, spots, i, 1)) {}
                return new DrateRenPromoModel(title, programs, spots);
            }

            public Object[] newArray(int i) {
                return new DrateRenPromoModel[i];
            }
        }
        CREATOR = new PromoModelCreator();
    }

    public DrateRenPromoModel(String str, List<DrateRenProgramModel> list, List<DrateRenProgramModel> list2) {
        j.C(str, "title");
        j.C(list, "promoReplayPrograms");
        j.C(list2, "aSpots");
        this.title = str;
        this.promoReplayPrograms = list;
        this.aSpots = list2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        j.C(parcel, "out");
        parcel.writeString(this.title);
        Iterator iterator = StringHelper.writeSizeAndIterate(this.promoReplayPrograms, parcel);
        while (iterator.hasNext()) {
            ((DrateRenProgramModel) iterator.next()).writeToParcel(parcel, i);
        }
        // The spot list follows the whole program list, with its own count.
        Iterator spotIterator = StringHelper.writeSizeAndIterate(this.aSpots, parcel);
        while (spotIterator.hasNext()) {
            ((DrateRenProgramModel) spotIterator.next()).writeToParcel(parcel, i);
        }
    }
}
