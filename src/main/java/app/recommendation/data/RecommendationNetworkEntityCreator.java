/*
 * Rebuilds RecommendationNetworkEntity from a parcel by reading values in exactly the order
 * writeToParcel writes them. The nullable series, Boolean and list values each start with a
 * presence int, where 0 means null.
 */
package app.recommendation.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.sharedobjects.Channel;

import java.util.ArrayList;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendationNetworkEntityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        ArrayList estList;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String id = parcel.readString();
        String contentType = parcel.readString();
        String name = parcel.readString();
        long duration = parcel.readLong();
        String startTime = parcel.readString();
        String endTime = parcel.readString();
        long bookmark = parcel.readLong();
        String viewState = parcel.readString();
        // The entity's class loader is passed so the Channel class that writeParcelable recorded
        // can be loaded.
        Channel channel = (Channel) parcel.readParcelable(RecommendationNetworkEntity.class.getClassLoader());
        SeriesEntity seriesEntity = parcel.readInt() == 0 ? null : SeriesEntity.CREATOR.createFromParcel(parcel);
        String entitlementState = parcel.readString();
        String entitlementEnd = parcel.readString();
        String minPrice = parcel.readString();
        String minPriceDisplay = parcel.readString();
        String minPriceCurrency = parcel.readString();
        // Reads a flag int and, only if the flag is nonzero, a value int. Flag 0 gives null and
        // consumes one int; flag 1 with value 0 gives false.
        Boolean multiplePricesAvailable = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
        String posterImageUrl = parcel.readString();
        String posterImageType = parcel.readString();
        boolean isAdult = parcel.readInt() != 0;
        boolean isEstOnly = parcel.readInt() != 0;
        if (parcel.readInt() == 0) {
            estList = null;
        } else {
            // Flag 0 gives a null list, while flag 1 with size 0 gives an empty list. The loop
            // repeats readIntoList with step 1, each call reading one element into items, until
            // the index it returns reaches size.
            int size = parcel.readInt();
            ArrayList items = new ArrayList(size);
            int index = 0;
            while (index != size) {
                index = StringHelper.readIntoList(EstEntity.CREATOR, parcel, items, index, 1);
            }
            estList = items;
        }
        // isGoPlayable is read inside the argument list. Java evaluates arguments left to right,
        // so these reads come last, after the est list, matching the write order. A null read for
        // any required string makes the constructor throw.
        return new RecommendationNetworkEntity(id, contentType, name, duration, startTime, endTime, bookmark, viewState, channel, seriesEntity, entitlementState, entitlementEnd, minPrice, minPriceDisplay, minPriceCurrency, multiplePricesAvailable, posterImageUrl, posterImageType, isAdult, isEstOnly, estList, parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
    }

    @Override
    public Object[] newArray(int size) {
        return new RecommendationNetworkEntity[size];
    }
}
