/*
 * Bundles the six parts a title card screen is built from: program details, episode picker,
 * recommendations, trailer, rent products and source selection. Details, rent products and sources
 * are checked non-null in the main constructor, and the other three may be null. New values come
 * from copy, which merges an existing model with arguments under a bit mask, or from the
 * mask-driven constructor that fills defaults. The no-argument constructor calls that mask-driven
 * constructor with every bit set. equals, hashCode and toString cover all six parts.
 */
package app.details.viewmodel;

import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;

import app.episodes.CytaDexModel;
import app.companion.playback.SourcesModel;
import app.companion.playback.SourcesModelConstants;
import app.kotlin.collections.EmptyList;
import app.kotlin.internal.Intrinsics;
import app.listing2.ListingModel;
import app.media.model.ProgramItem;
import app.rent.RentProduct;
import app.trailer.TrailerModel;

import java.util.List;

/**
 * Holds data used for Title card UI
 */
public final class TitleCardModel {

    /**
     * Bit 1 in both the copy mask and the defaults mask; it must be non-null.
     */
    public final ProgramItem titleCardDetails;

    /**
     * Bit 2; it has no default, so it is null in every default-built model.
     */
    public final CytaDexModel cytaDexModel;

    /**
     * Bit 4; it has no default either, so it stays null in default-built models.
     */
    public final GeneralRecommendationModel recommendationModel;

    /**
     * Bit 8; its default is a TrailerModel built with "NOT_INITIALIZED" and zero, empty or false
     * values.
     */
    public final TrailerModel trailerModel;

    /**
     * Bit 16 defaults to EmptyList.INSTANCE, and bit 32 (sourcesModel) defaults to
     * SourcesModelConstants.EMPTY.
     */
    public final List<RentProduct> rentProducts;

    public final SourcesModel sourcesModel;

    /**
     * Constructor
     * @param titleCardDetails details model
     * @param cytaDexModel episode picker model (can be null)
     * @param recommendationModel recommendation model (can be null)
     * @param trailerModel trailer model (can be null)
     * @param rentProducts rent products
     * @param sourcesModel source selection model
     */
    public TitleCardModel(ProgramItem titleCardDetails, CytaDexModel cytaDexModel, GeneralRecommendationModel recommendationModel,
                          TrailerModel trailerModel, List<RentProduct> rentProducts, SourcesModel sourcesModel) {
        Intrinsics.checkNotNullParameter(titleCardDetails, "titleCardDetailsModel");
        Intrinsics.checkNotNullParameter(rentProducts, "rentProducts");
        Intrinsics.checkNotNullParameter(sourcesModel, "sourcesModel");
        this.titleCardDetails = titleCardDetails;
        this.cytaDexModel = cytaDexModel;
        this.recommendationModel = recommendationModel;
        this.trailerModel = trailerModel;
        this.rentProducts = rentProducts;
        this.sourcesModel = sourcesModel;
    }

    /**
     * Copies a model; parts whose bit is set in mask are taken from titleCardModel, the rest from the arguments.
     */
    public static TitleCardModel copy(TitleCardModel titleCardModel, ProgramItem titleCardDetails, CytaDexModel cytaDexModel,
                                      GeneralRecommendationModel recommendationModel, TrailerModel trailerModel, List rentProducts,
                                      SourcesModel sourcesModel, int mask) {
        // A set bit keeps the part from titleCardModel, and a clear bit takes the argument.
        // Example: to replace only the trailer, pass mask 0x37 (63 minus 8); the other five parts
        // then come from titleCardModel.
        ProgramItem titleCardDetails2 = (mask & 1) != 0 ? titleCardModel.titleCardDetails : titleCardDetails;
        CytaDexModel cytaDexModel2 = (mask & 2) != 0 ? titleCardModel.cytaDexModel : cytaDexModel;
        GeneralRecommendationModel recommendationModel2 = (mask & 4) != 0 ? titleCardModel.recommendationModel : recommendationModel;
        TrailerModel trailerModel2 = (mask & 8) != 0 ? titleCardModel.trailerModel : trailerModel;
        List rentProducts2 = (mask & 0x10) != 0 ? titleCardModel.rentProducts : rentProducts;
        SourcesModel sourcesModel2 = (mask & 0x20) != 0 ? titleCardModel.sourcesModel : sourcesModel;
        // These checks run on the merged values before the constructor repeats them, so a clear
        // bit 1, 16 or 32 needs a non-null argument.
        Intrinsics.checkNotNullParameter(titleCardDetails2, "titleCardDetailsModel");
        Intrinsics.checkNotNullParameter(rentProducts2, "rentProducts");
        Intrinsics.checkNotNullParameter(sourcesModel2, "sourcesModel");
        return new TitleCardModel(titleCardDetails2, cytaDexModel2, recommendationModel2, trailerModel2, rentProducts2, sourcesModel2);
    }

    /**
     * Parts whose bit is set in defaultsMask get their default value; the others are left null.
     */
    public TitleCardModel(ProgramItem titleCardDetails, CytaDexModel cytaDexModel, GeneralRecommendationModel recommendationModel,
                          TrailerModel trailerModel, List rentProducts, SourcesModel sourcesModel, int defaultsMask) {
        // Each part depends on defaultsMask alone: it gets its default when its bit is set and
        // null otherwise, and cytaDexModel and recommendationModel are null for any mask. Because
        // the chained constructor checks details, rent products and sources, a mask without bit 1,
        // 16 or 32 fails there.
        this((defaultsMask & 1) != 0 ? defaultTitleCardDetails() : null, null, null,
                (defaultsMask & 8) != 0 ? new TrailerModel("NOT_INITIALIZED", "", 0.0, false, "") : null,
                (defaultsMask & 0x10) != 0 ? EmptyList.INSTANCE : null,
                (defaultsMask & 0x20) != 0 ? SourcesModelConstants.EMPTY : null);
    }

    public TitleCardModel()
    {
        // 63 is 1+2+4+8+16+32, so every bit is set and details, trailer, rent products and sources
        // get defaults; bits 2 and 4 have no default, so those two parts stay null.
        this(null, null, null, null, null, null, 63);
    }

    /**
     * Builds a details value from ListingModel.defaultBuilder and checks that the build result is
     * non-null before returning it as a ProgramItem.
     */
    private static ListingModel defaultTitleCardDetails() {
        ListingModel details = ListingModel.defaultBuilder.build();
        Intrinsics.checkNotNullExpressionValue(details, "getDefaultBuilder().build()");
        return details;
    }

    /**
     * Compares all six parts pairwise with Intrinsics.areEqual and returns false at the first
     * mismatch.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TitleCardModel)) return false;
        TitleCardModel o = (TitleCardModel) other;
        if (!Intrinsics.areEqual(titleCardDetails, o.titleCardDetails)) return false;
        if (!Intrinsics.areEqual(cytaDexModel, o.cytaDexModel)) return false;
        if (!Intrinsics.areEqual(recommendationModel, o.recommendationModel)) return false;
        if (!Intrinsics.areEqual(trailerModel, o.trailerModel)) return false;
        if (!Intrinsics.areEqual(rentProducts, o.rentProducts)) return false;
        if (!Intrinsics.areEqual(sourcesModel, o.sourcesModel)) return false;
        return true;
    }

    /**
     * Combines the same six parts as equals with factor 31 in field order. The three nullable
     * parts add 0 when null, and the three checked parts are hashed directly.
     */
    @Override
    public int hashCode() {
        int result = titleCardDetails.hashCode();
        result = result * 31 + (cytaDexModel == null ? 0 : cytaDexModel.hashCode());
        result = result * 31 + (recommendationModel == null ? 0 : recommendationModel.hashCode());
        result = result * 31 + (trailerModel == null ? 0 : trailerModel.hashCode());
        result = result * 31 + rentProducts.hashCode();
        result = result * 31 + sourcesModel.hashCode();
        return result;
    }

    /**
     * Prints the details part under the label titleCardDetailsModel rather than the field name;
     * the not-null checks use the same label.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TitleCardModel(");
        sb.append("titleCardDetailsModel=");
        sb.append(titleCardDetails);
        sb.append(", ");
        sb.append("cytaDexModel=");
        sb.append(cytaDexModel);
        sb.append(", ");
        sb.append("recommendationModel=");
        sb.append(recommendationModel);
        sb.append(", ");
        sb.append("trailerModel=");
        sb.append(trailerModel);
        sb.append(", ");
        sb.append("rentProducts=");
        sb.append(rentProducts);
        sb.append(", ");
        sb.append("sourcesModel=");
        sb.append(sourcesModel);
        sb.append(')');
        return sb.toString();
    }
}
