/*
 * Parcelable result of PromoLoader holding the ordered promo items and a pause value. The parcel
 * layout is an int item count, each item through writeParcelable, then the pause as a long, and
 * createFromParcel reads in exactly that order. Equality and hash use both fields, so two models
 * with equal lists and equal pause compare equal.
 */
package app.promo;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PromoModel implements Parcelable {

    public final List<PromoCollectionModel> promoItems;
    public final long pause;

    public static final Parcelable.Creator<PromoModel> CREATOR = new Parcelable.Creator<PromoModel>() {
        @Override
        public PromoModel createFromParcel(Parcel parcel) {
            int size = parcel.readInt();
            ArrayList list = new ArrayList<>(size);
            for (int i = 0; i != size; i++) {
                // Items are read with this class's loader, which must be able to load the item
                // classes that were written.
                list.add(parcel.readParcelable(PromoModel.class.getClassLoader()));
            }
            long pause = parcel.readLong();
            return new PromoModel(list, pause);
        }

        @Override
        public PromoModel[] newArray(int size) {
            return new PromoModel[size];
        }
    };

    public PromoModel(List<? extends PromoCollectionModel> promoItems, long pause) {
        // The given list is stored directly, so later changes to it show through this model.
        this.promoItems = (List<PromoCollectionModel>) promoItems;
        this.pause = pause;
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
        if (!(obj instanceof PromoModel)) {
            return false;
        }
        PromoModel promoModel = (PromoModel) obj;
        if (!Intrinsics.areEqual(this.promoItems, promoModel.promoItems)) {
            return false;
        }
        return this.pause == promoModel.pause;
    }

    @Override
    public int hashCode() {
        int result = promoItems.hashCode();
        // Combines as 31 times the list hash plus the pause hash, matching the fields equals
        // compares.
        return result * 31 + Long.hashCode(pause);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PromoModel(promoItems=");
        sb.append(promoItems);
        sb.append(", pause=");
        sb.append(pause);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(promoItems.size());
        Iterator it = promoItems.iterator();
        while (it.hasNext()) {
            // Each item must implement Parcelable or this cast throws ClassCastException; an empty
            // list writes only a zero count before the pause.
            parcel.writeParcelable((Parcelable) it.next(), i);
        }
        parcel.writeLong(pause);
    }
}
