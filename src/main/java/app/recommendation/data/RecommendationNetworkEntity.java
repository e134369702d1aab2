/*
 * Immutable value object for one recommendation item parsed from the JSON response, with each
 * field bound to its JSON key by a Gson SerializedName annotation. Equality and hashing cover all
 * 22 fields in declaration order, so two items are equal only if every field matches.
 * writeToParcel uses the same order, and RecommendationNetworkEntityCreator must read back exactly
 * what is written; each nullable object, list or Boolean is preceded by a presence int.
 * RecommendationTableHandler reads the getters to flatten an item into database rows.
 */
package app.recommendation.data;

import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.vp.transformer.DateTransformer;
import com.ralrevex.orionandroid.model.sharedobjects.Channel;

import java.util.Iterator;
import java.util.List;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendationNetworkEntity implements Parcelable {
    /**
     * JSON key id, exposed by getId; the table handler uses it both as the row id and as the
     * parent link of each est row.
     */
    @SerializedName("id")
    private final String entityId;

    @SerializedName("contentType")
    private final String contentType;

    @SerializedName("name")
    private final String name;

    /**
     * Primitive, so it can never be null; equals compares it with != and hashCode folds in
     * Long.hashCode. The same holds for bookmark.
     */
    @SerializedName("duration")
    private final long duration;

    /**
     * Kept as the raw text from the response; the table handler converts it with
     * DateParser.parseUtcDate on insert. The constructor requires it to be non-null.
     */
    @SerializedName("startTime")
    private final String startTime;

    /**
     * Handled the same way as startTime: raw text here, parsed as a UTC date when stored.
     */
    @SerializedName("endTime")
    private final String endTime;

    @SerializedName("bookmark")
    private final long bookmark;

    @SerializedName("viewState")
    private final String viewState;

    /**
     * Nullable. When it is absent, the table handler writes null into both channel columns, and
     * hashCode counts it as 0.
     */
    @SerializedName("channel")
    private final Channel channel;

    /**
     * Nullable. When it is absent, the six series, season and episode columns are written as null,
     * and the parcel carries a 0 flag instead of the series' fields.
     */
    @SerializedName("series")
    private final SeriesEntity series;

    @SerializedName("entitlementState")
    private final String entitlementState;

    /**
     * Also annotated for the xcore database layer with key entitlementEnd, a LONG column type and
     * DateTransformer. RecommendationTableHandler puts this string into its column with
     * ContentValues.put.
     */
    @db(@Config(key = "entitlementEnd", dbType = Config.DBType.LONG, transformer = DateTransformer.class))
    @SerializedName("entitlementEnd")
    private final String entitlementEnd;

    /**
     * The three price strings are required non-null and are copied to their columns unchanged.
     */
    @SerializedName("minPrice")
    private final String minPrice;

    @SerializedName("minPriceDisplay")
    private final String minPriceDisplay;

    @SerializedName("minPriceCurrency")
    private final String minPriceCurrency;

    /**
     * Boxed, so it has three states: null, true or false. The parcel keeps them apart by writing a
     * presence int before the value.
     */
    @SerializedName("multiplePricesAvailable")
    private final Boolean multiplePricesAvailable;

    /**
     * JSON key associatedPicture fills this field, and associatedPictureType fills posterImageType
     * below.
     */
    @SerializedName("associatedPicture")
    private final String posterImageUrl;

    @SerializedName("associatedPictureType")
    private final String posterImageType;

    /**
     * isAdult and isEstOnly are primitives, so neither can be null; each is written to the parcel
     * and hashed as 1 or 0.
     */
    @SerializedName("isAdult")
    private final boolean isAdult;

    @SerializedName("estOnly")
    private final boolean isEstOnly;

    /**
     * Nullable list; each element becomes its own row in the est table, linked back by this item's
     * id. Null and empty differ in the parcel: a null list writes flag 0, while an empty list
     * writes flag 1 and then a size of 0.
     */
    @SerializedName("est")
    private final List<EstEntity> estList;

    /**
     * Boxed three-state value like multiplePricesAvailable; it is the last value written to the
     * parcel.
     */
    @SerializedName("isGoPlayable")
    private final Boolean isGoPlayable;

    /**
     * Used by Android to rebuild instances from a parcel; the read order lives in
     * RecommendationNetworkEntityCreator.
     */
    public static final Parcelable.Creator<RecommendationNetworkEntity> CREATOR = new RecommendationNetworkEntityCreator();

    /**
     * Thirteen String parameters are checked non-null, and a null one fails with an exception
     * naming the parameter. channel, series, multiplePricesAvailable, estList and isGoPlayable may
     * be null. Values are stored as given, so the caller's estList reference is kept, not copied.
     */
    public RecommendationNetworkEntity(
        String id,
        String contentType,
        String name,
        long duration,
        String startTime,
        String endTime,
        long bookmark,
        String viewState,
        Channel channel,
        SeriesEntity series,
        String entitlementState,
        String entitlementEnd,
        String minPrice,
        String minPriceDisplay,
        String minPriceCurrency,
        Boolean multiplePricesAvailable,
        String posterImageUrl,
        String posterImageType,
        boolean isAdult,
        boolean isEstOnly,
        List<EstEntity> estList,
        Boolean isGoPlayable) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        Intrinsics.checkNotNullParameter(viewState, "viewState");
        Intrinsics.checkNotNullParameter(entitlementState, "entitlementState");
        Intrinsics.checkNotNullParameter(entitlementEnd, "entitlementEnd");
        Intrinsics.checkNotNullParameter(minPrice, "minPrice");
        Intrinsics.checkNotNullParameter(minPriceDisplay, "minPriceDisplay");
        Intrinsics.checkNotNullParameter(minPriceCurrency, "minPriceCurrency");
        Intrinsics.checkNotNullParameter(posterImageUrl, "posterImageUrl");
        Intrinsics.checkNotNullParameter(posterImageType, "posterImageType");
        this.entityId = id;
        this.contentType = contentType;
        this.name = name;
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.bookmark = bookmark;
        this.viewState = viewState;
        this.channel = channel;
        this.series = series;
        this.entitlementState = entitlementState;
        this.entitlementEnd = entitlementEnd;
        this.minPrice = minPrice;
        this.minPriceDisplay = minPriceDisplay;
        this.minPriceCurrency = minPriceCurrency;
        this.multiplePricesAvailable = multiplePricesAvailable;
        this.posterImageUrl = posterImageUrl;
        this.posterImageType = posterImageType;
        this.isAdult = isAdult;
        this.isEstOnly = isEstOnly;
        this.estList = estList;
        this.isGoPlayable = isGoPlayable;
    }

    public final String getPosterImageUrl() {
        return this.posterImageUrl;
    }

    public final SeriesEntity getSeries() {
        return this.series;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getViewState() {
        return this.viewState;
    }

    public final boolean isEstOnly() {
        return this.isEstOnly;
    }

    public final Channel getChannel() {
        return this.channel;
    }

    /**
     * Returns null when the response carried no value, which is distinct from false.
     */
    public final Boolean getGoPlayable() {
        return this.isGoPlayable;
    }

    public final long getBookmark() {
        return this.bookmark;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getEntitlementEnd() {
        return this.entitlementEnd;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getId() {
        return this.entityId;
    }

    public final String getEntitlementState() {
        return this.entitlementState;
    }

    public final boolean isAdult() {
        return this.isAdult;
    }

    /**
     * May return null; the table handler checks for that before iterating.
     */
    public final List<EstEntity> getEstList() {
        return this.estList;
    }

    public final String getMinPrice() {
        return this.minPrice;
    }

    public final String getMinPriceCurrency() {
        return this.minPriceCurrency;
    }

    public final String getMinPriceDisplay() {
        return this.minPriceDisplay;
    }

    /**
     * May be null, meaning the response gave no value.
     */
    public final Boolean getMultiplePricesAvailable() {
        return this.multiplePricesAvailable;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPosterImageType() {
        return this.posterImageType;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The class is final, so instanceof matches only this exact type. Reference fields go through
     * Intrinsics.areEqual, which treats two nulls as equal, primitives use ==, and the first
     * differing field returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecommendationNetworkEntity)) {
            return false;
        }
        RecommendationNetworkEntity other = (RecommendationNetworkEntity) obj;
        if (!Intrinsics.areEqual(this.entityId, other.entityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentType, other.contentType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (this.duration != other.duration) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, other.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, other.endTime)) {
            return false;
        }
        if (this.bookmark != other.bookmark) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viewState, other.viewState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channel, other.channel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.series, other.series)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entitlementState, other.entitlementState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entitlementEnd, other.entitlementEnd)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minPrice, other.minPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minPriceDisplay, other.minPriceDisplay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minPriceCurrency, other.minPriceCurrency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.multiplePricesAvailable, other.multiplePricesAvailable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterImageUrl, other.posterImageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterImageType, other.posterImageType)) {
            return false;
        }
        if (this.isAdult != other.isAdult) {
            return false;
        }
        if (this.isEstOnly != other.isEstOnly) {
            return false;
        }
        if (!Intrinsics.areEqual(this.estList, other.estList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isGoPlayable, other.isGoPlayable)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals, using the usual multiply-by-31 scheme, and int
     * overflow wraps silently. A null nullable field contributes 0 and a boolean contributes 1 or
     * 0; for example, a running value of 2 followed by isAdult true becomes (2 + 1) * 31 = 93.
     */
    public int hashCode() {
        // Dereferences entityId directly and relies on it being non-null, as the constructor
        // requires.
        int result = this.entityId.hashCode();
        result = StringHelper.hashScaled(this.contentType, result * 31, 31);
        result = StringHelper.hashScaled(this.name, result, 31);
        result = (result + Long.hashCode(this.duration)) * 31;
        result = StringHelper.hashScaled(this.startTime, result, 31);
        result = StringHelper.hashScaled(this.endTime, result, 31);
        result = (result + Long.hashCode(this.bookmark)) * 31;
        result = StringHelper.hashScaled(this.viewState, result, 31);
        Channel channel = this.channel;
        result = (result + (channel == null ? 0 : channel.hashCode())) * 31;
        SeriesEntity series = this.series;
        result = (result + (series == null ? 0 : series.hashCode())) * 31;
        result = StringHelper.hashScaled(this.entitlementState, result, 31);
        result = StringHelper.hashScaled(this.entitlementEnd, result, 31);
        result = StringHelper.hashScaled(this.minPrice, result, 31);
        result = StringHelper.hashScaled(this.minPriceDisplay, result, 31);
        result = StringHelper.hashScaled(this.minPriceCurrency, result, 31);
        Boolean multiplePrices = this.multiplePricesAvailable;
        result = (result + (multiplePrices == null ? 0 : multiplePrices.hashCode())) * 31;
        result = StringHelper.hashScaled(this.posterImageUrl, result, 31);
        result = StringHelper.hashScaled(this.posterImageType, result, 31);
        result = (result + (this.isAdult ? 1 : 0)) * 31;
        result = (result + (this.isEstOnly ? 1 : 0)) * 31;
        List<EstEntity> estList = this.estList;
        result = (result + (estList == null ? 0 : estList.hashCode())) * 31;
        Boolean goPlayable = this.isGoPlayable;
        // The last field is added without a final multiplication.
        return result + (goPlayable == null ? 0 : goPlayable.hashCode());
    }

    /**
     * Prints every field as name=value in declaration order; the prefix reads
     * VPRecommendationNetworkEntity, and entityId appears as id=.
     */
    public String toString() {
        return StringHelper.newBuilder("VPRecommendationNetworkEntity(id=").append(this.entityId).append(", contentType=").append(this.contentType).append(", name=").append(this.name).append(", duration=").append(this.duration).append(", startTime=").append(this.startTime).append(", endTime=").append(this.endTime).append(", bookmark=").append(this.bookmark).append(", viewState=").append(this.viewState).append(", channel=").append(this.channel).append(", series=").append(this.series).append(", entitlementState=").append(this.entitlementState).append(", entitlementEnd=").append(this.entitlementEnd).append(", minPrice=").append(this.minPrice).append(", minPriceDisplay=").append(this.minPriceDisplay).append(", minPriceCurrency=").append(this.minPriceCurrency).append(", multiplePricesAvailable=").append(this.multiplePricesAvailable).append(", posterImageUrl=").append(this.posterImageUrl).append(", posterImageType=").append(this.posterImageType).append(", isAdult=").append(this.isAdult).append(", isEstOnly=").append(this.isEstOnly).append(", estList=").append(this.estList).append(", isGoPlayable=").append(this.isGoPlayable).append(')').toString();
    }

    /**
     * The write order is a contract with RecommendationNetworkEntityCreator. Adding, removing or
     * reordering a field without changing both sides misaligns every later read.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.entityId);
        out.writeString(this.contentType);
        out.writeString(this.name);
        out.writeLong(this.duration);
        out.writeString(this.startTime);
        out.writeString(this.endTime);
        out.writeLong(this.bookmark);
        out.writeString(this.viewState);
        // writeParcelable records null itself, so channel needs no separate presence flag.
        out.writeParcelable(this.channel, flags);
        SeriesEntity series = this.series;
        // Presence flag 0 means null and nothing else follows; flag 1 is followed by the series'
        // own parcel form.
        if (series == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            series.writeToParcel(out, flags);
        }
        out.writeString(this.entitlementState);
        out.writeString(this.entitlementEnd);
        out.writeString(this.minPrice);
        out.writeString(this.minPriceDisplay);
        out.writeString(this.minPriceCurrency);
        Boolean multiplePrices = this.multiplePricesAvailable;
        if (multiplePrices == null) {
            out.writeInt(0);
        } else {
            // The creator reads this as flag 1 followed by a second int, where nonzero means true.
            StringHelper.writeIntBoolean(out, 1, multiplePrices);
        }
        out.writeString(this.posterImageUrl);
        out.writeString(this.posterImageType);
        // Primitive booleans are written as 1 or 0 with no flag.
        out.writeInt(this.isAdult ? 1 : 0);
        out.writeInt(this.isEstOnly ? 1 : 0);
        List<EstEntity> estList = this.estList;
        if (estList == null) {
            out.writeInt(0);
        } else {
            // After flag 1, the creator expects the list size and then each element's parcel form
            // in list order.
            Iterator it = StringHelper.writeCountAndIterate(out, 1, estList);
            while (it.hasNext()) {
                EstEntity est = (EstEntity) it.next();
                est.writeToParcel(out, flags);
            }
        }
        Boolean goPlayable = this.isGoPlayable;
        if (goPlayable == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(out, 1, goPlayable);
        }
    }
}
