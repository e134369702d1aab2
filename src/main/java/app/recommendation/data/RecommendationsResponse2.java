/*
 * Holds one recommendations result, a type string and a list of entities, filled by Gson through
 * the serialized names "type" and "results" and passed between Android components as a Parcelable.
 * The parcel layout is the type, then an int count, then each entity in list order.
 * createFromParcel must read in exactly the order writeToParcel writes, or the fields shift.
 */
package app.recommendation.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendationsResponse2 implements Parcelable {

    public static final Parcelable.Creator<RecommendationsResponse2> CREATOR = new Parcelable.Creator<RecommendationsResponse2>() {
        @Override
        public RecommendationsResponse2 createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The type is read first, followed by the int count that writeSizeAndIterate writes
            // ahead of the entities.
            String type = parcel.readString();
            int size = parcel.readInt();
            ArrayList<RecommendationNetworkEntity> results = new ArrayList<>(size);
            int index = 0;

            // Exactly size entities are read in list order; a count of 0 produces an empty list,
            // and the loop never stops if size is negative.
            while (index != size) {
                results.add(RecommendationNetworkEntity.CREATOR.createFromParcel(parcel));
                ++index;
            }

            return new RecommendationsResponse2(type, results);
        }

        @Override
        public final RecommendationsResponse2[] newArray(int size) {
            return new RecommendationsResponse2[size];
        }
    };

    @SerializedName("type")
    private final String type;


    @SerializedName("results")
    private final List<RecommendationNetworkEntity> results;

    /**
     * Both arguments must be non-null; checkNotNullParameter throws on a null, so an empty
     * response needs an empty list instead.
     */
    public RecommendationsResponse2(final String type, final List<RecommendationNetworkEntity> results) {
        super();
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(results, "results");
        this.type = type;
        this.results = results;
    }

    public final String getType() {
        return this.type;
    }

    public final List<RecommendationNetworkEntity> getResults() {
        return this.results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RecommendationsResponse2)) {
            return false;
        } else {
            RecommendationsResponse2 response = (RecommendationsResponse2) other;
            // Two responses are equal only when both type and the results list match, and list
            // equality compares the entities pairwise in order.
            if (!Intrinsics.areEqual(this.type, response.type)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.results, response.results);
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields as equals, so equal responses hash alike;
        // type and results are assumed non-null, as the constructor enforces.
        return this.type.hashCode() * 31 + this.results.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VPRecommendationsResponse(type=");
        builder.append(this.type);
        builder.append(", results=");
        builder.append(this.results);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.type);
        // The iterator walks the same list whose size was just written, so every written entity is
        // counted by the int that createFromParcel reads back.
        Iterator iterator = StringHelper.writeSizeAndIterate(this.results, out);

        while (iterator.hasNext()) {
            ((RecommendationNetworkEntity) iterator.next()).writeToParcel(out, flags);
        }

    }
}
