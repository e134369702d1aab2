/*
 * Carries the inputs for opening a title card: the item, its type and labels, provider and
 * selection ids, whether to show episodes, and three recommendation request parameter sets. Five
 * reference fields are checked non-null when an instance is built, and the rest may be null. copy
 * derives a new instance from an existing one plus a set of arguments under a 13-bit mask, and
 * checks the merged values before calling the constructor. equals, hashCode and toString each walk
 * the thirteen fields in declaration order, so instances behave as values.
 */
package app.details.viewmodel;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

import app.kotlin.internal.Intrinsics;

public final class TitleCardParams {

    /**
     * Required non-null; hashCode calls its hashCode directly and relies on the constructor's
     * check.
     */
    public final ItemDescription itemDescription;
    /**
     * A plain int with no check; equals compares it with ==, and it enters the hash unchanged.
     */
    public final int type;
    /**
     * Required non-null, like the two label fields that follow.
     */
    public final String mediaGroupType;
    public final String seriesIndicatorLabel;
    public final String episodeIndicatorLabel;
    /**
     * This field and the three id fields below may be null; hashCode adds 0 for each one that is
     * null.
     */
    public final String providerId;
    public final String titleCardOpenProviderId;
    public final String selectedSeasonId;
    public final String selectedMediaItemId;
    /**
     * Bit 512 in copy; it adds 1 or 0 to the hash.
     */
    public final boolean isNeedsShowEpisodes;
    /**
     * Optional, like mostRelevantParams, unlike showPageParams below, which is required.
     */
    public final DrateRenMostRelevantRequestParams drateRenMostRelevantParams;
    public final MostRelevantParams mostRelevantParams;
    /**
     * Required non-null; it is the last field hashed and the last one printed by toString.
     */
    public final ShowPageParams showPageParams;

    /**
     * Constructor
     * @param itemDescription item description
     * @param type title card type
     * @param mediaGroupType media group type
     * @param seriesIndicatorLabel series indicator label
     * @param episodeIndicatorLabel episode indicator label
     * @param providerId provider id
     * @param titleCardOpenProviderId id of the title card provider
     * @param selectedSeasonId id of the season opened in episode picker
     * @param selectedMediaItemId id of the pre-selected media item
     * @param isNeedsShowEpisodes whether to show episode picker
     * @param drateRenMostRelevantParams params used to build request for most relevant recommendations for drateren items.
     * @param mostRelevantParams params used to build request for most relevant recommendations
     * @param showPageParams params used to build request for show page recommendation
     */
    public TitleCardParams(
            ItemDescription itemDescription,
            int type,
            String mediaGroupType,
            String seriesIndicatorLabel,
            String episodeIndicatorLabel,
            String providerId,
            String titleCardOpenProviderId,
            String selectedSeasonId,
            String selectedMediaItemId,
            boolean isNeedsShowEpisodes,
            DrateRenMostRelevantRequestParams drateRenMostRelevantParams,
            MostRelevantParams mostRelevantParams,
            ShowPageParams showPageParams) {

        // Only the five non-nullable references are checked, and the checks run before any field
        // is assigned. providerId, titleCardOpenProviderId, both selection ids, the flag and both
        // most-relevant params are stored as given, null included.
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        Intrinsics.checkNotNullParameter(mediaGroupType, "mediaGroupType");
        Intrinsics.checkNotNullParameter(seriesIndicatorLabel, "seriesIndicatorLabel");
        Intrinsics.checkNotNullParameter(episodeIndicatorLabel, "episodeIndicatorLabel");
        Intrinsics.checkNotNullParameter(showPageParams, "showPageParams");
        this.itemDescription              = itemDescription;
        this.type                         = type;
        this.mediaGroupType               = mediaGroupType;
        this.seriesIndicatorLabel         = seriesIndicatorLabel;
        this.episodeIndicatorLabel        = episodeIndicatorLabel;
        this.providerId                   = providerId;
        this.titleCardOpenProviderId      = titleCardOpenProviderId;
        this.selectedSeasonId             = selectedSeasonId;
        this.selectedMediaItemId          = selectedMediaItemId;
        this.isNeedsShowEpisodes          = isNeedsShowEpisodes;
        this.drateRenMostRelevantParams = drateRenMostRelevantParams;
        this.mostRelevantParams         = mostRelevantParams;
        this.showPageParams             = showPageParams;
    }

    /**
     * Copies params; fields whose bit is set in mask are taken from titleCardParams.
     */
    public static TitleCardParams copy(TitleCardParams titleCardParams, ItemDescription itemDescription, int type, String mediaGroupType, String seriesIndicatorLabel,
                                       String episodeIndicatorLabel, String providerId, String titleCardOpenProviderId, String selectedSeasonId, String selectedMediaItemId, boolean isNeedsShowEpisodes,
                                       DrateRenMostRelevantRequestParams drateRenMostRelevantParams, MostRelevantParams mostRelevantParams, ShowPageParams showPageParams, int mask) {
        // Bit layout, lowest first: 1 itemDescription, 2 type, 4 mediaGroupType, 8
        // seriesIndicatorLabel, 16 episodeIndicatorLabel, 32 providerId, 64
        // titleCardOpenProviderId, 128 selectedSeasonId, 256 selectedMediaItemId, 512
        // isNeedsShowEpisodes, 1024 drateRenMostRelevantParams, 2048 mostRelevantParams, 4096
        // showPageParams. Mask 8191 (0x1FFF) copies every field.
        ItemDescription itemDescription2 = (mask & 1) != 0 ? titleCardParams.itemDescription : itemDescription;
        // type is a primitive, so no null check applies to it and bit 2 alone decides where it
        // comes from.
        int type2 = (mask & 2) != 0 ? titleCardParams.type : type;
        // obj is typed Object and starts null; casting null to DrateRenMostRelevantRequestParams
        // later is legal in Java, so a clear bit 1024 yields null without error.
        Object obj = null;
        // When its bit is clear, providerId, titleCardOpenProviderId, selectedMediaItemId and both
        // most-relevant params become null, not the argument. All other fields fall back to the
        // arguments.
        String mediaGroupType2 = (mask & 4) != 0 ? titleCardParams.mediaGroupType : mediaGroupType;
        String seriesIndicatorLabel2 = (mask & 8) != 0 ? titleCardParams.seriesIndicatorLabel : seriesIndicatorLabel;
        String episodeIndicatorLabel2 = (mask & 16) != 0 ? titleCardParams.episodeIndicatorLabel : episodeIndicatorLabel;
        String providerId2 = (mask & 32) != 0 ? titleCardParams.providerId : null;
        String titleCardOpenProviderId2 = (mask & 64) != 0 ? titleCardParams.titleCardOpenProviderId : null;
        // Example: to change only selectedSeasonId, pass mask 8063 (8191 minus 128). Every other
        // field keeps the value from titleCardParams, and selectedSeasonId takes the argument.
        String selectedSeasonId2 = (mask & 128) != 0 ? titleCardParams.selectedSeasonId : selectedSeasonId;
        String selectedMediaItemId2 = (mask & 256) != 0 ? titleCardParams.selectedMediaItemId : null;
        // Example: to flip only isNeedsShowEpisodes, pass 7679 (8191 minus 512) with the new flag;
        // the other twelve fields are copied.
        boolean isNeedsShowEpisodes2 = (mask & 512) != 0 ? titleCardParams.isNeedsShowEpisodes : isNeedsShowEpisodes;
        // drateRenMostRelevantParams stays null unless bit 1024 is set.
        if ((mask & 1024) != 0) {
            obj = titleCardParams.drateRenMostRelevantParams;
        }
        DrateRenMostRelevantRequestParams drateRenMostRelevantParams2 = (DrateRenMostRelevantRequestParams) obj;
        MostRelevantParams mostRelevantParams2 = (mask & 2048) != 0 ? titleCardParams.mostRelevantParams : null;
        ShowPageParams showPageParams2 = (mask & 4096) != 0 ? titleCardParams.showPageParams : showPageParams;
        // Bits 1, 4, 8, 16 and 4096 may be clear only when the matching argument is non-null.
        Intrinsics.checkNotNullParameter(itemDescription2, "itemDescription");
        Intrinsics.checkNotNullParameter(mediaGroupType2, "mediaGroupType");
        Intrinsics.checkNotNullParameter(seriesIndicatorLabel2, "seriesIndicatorLabel");
        Intrinsics.checkNotNullParameter(episodeIndicatorLabel2, "episodeIndicatorLabel");
        Intrinsics.checkNotNullParameter(showPageParams2, "showPageParams");
        // The constructor runs the same five not-null checks again on the merged values.
        return new TitleCardParams(itemDescription2, type2, mediaGroupType2, seriesIndicatorLabel2, episodeIndicatorLabel2,
                providerId2, titleCardOpenProviderId2, selectedSeasonId2, selectedMediaItemId2, isNeedsShowEpisodes2,
                drateRenMostRelevantParams2,
                mostRelevantParams2,
                showPageParams2);
    }

    /**
     * The instanceof test returns false for a null other. Because the class is final, that test is
     * enough to keep equality symmetric. Fields are compared in declaration order, and the first
     * mismatch returns false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TitleCardParams)) return false;
        TitleCardParams o = (TitleCardParams) other;
        if (!Intrinsics.areEqual(itemDescription, o.itemDescription)) return false;
        if (type != o.type) return false;
        if (!Intrinsics.areEqual(mediaGroupType, o.mediaGroupType)) return false;
        if (!Intrinsics.areEqual(seriesIndicatorLabel, o.seriesIndicatorLabel)) return false;
        if (!Intrinsics.areEqual(episodeIndicatorLabel, o.episodeIndicatorLabel)) return false;
        if (!Intrinsics.areEqual(providerId, o.providerId)) return false;
        if (!Intrinsics.areEqual(titleCardOpenProviderId, o.titleCardOpenProviderId)) return false;
        if (!Intrinsics.areEqual(selectedSeasonId, o.selectedSeasonId)) return false;
        if (!Intrinsics.areEqual(selectedMediaItemId, o.selectedMediaItemId)) return false;
        if (isNeedsShowEpisodes != o.isNeedsShowEpisodes) return false;
        if (!Intrinsics.areEqual(drateRenMostRelevantParams, o.drateRenMostRelevantParams)) return false;
        if (!Intrinsics.areEqual(mostRelevantParams, o.mostRelevantParams)) return false;
        if (!Intrinsics.areEqual(showPageParams, o.showPageParams)) return false;
        return true;
    }

    /**
     * Folds the thirteen fields in declaration order with factor 31, matching the fields equals
     * compares, and int overflow wraps silently. The five required references are hashed directly,
     * which relies on the constructor's not-null checks.
     */
    @Override
    public int hashCode() {
        int result = itemDescription.hashCode();
        result = result * 31 + type;
        result = result * 31 + mediaGroupType.hashCode();
        result = result * 31 + seriesIndicatorLabel.hashCode();
        result = result * 31 + episodeIndicatorLabel.hashCode();
        // A nullable field adds 0 when null, so a null field and a field whose hashCode is 0
        // contribute the same amount.
        result = result * 31 + (providerId == null ? 0 : providerId.hashCode());
        result = result * 31 + (titleCardOpenProviderId == null ? 0 : titleCardOpenProviderId.hashCode());
        result = result * 31 + (selectedSeasonId == null ? 0 : selectedSeasonId.hashCode());
        result = result * 31 + (selectedMediaItemId == null ? 0 : selectedMediaItemId.hashCode());
        // Example: two params that differ only in this flag differ in hash by 31 cubed, 29791,
        // because three more fields are folded in after it.
        result = result * 31 + (isNeedsShowEpisodes ? 1 : 0);
        result = result * 31 + (drateRenMostRelevantParams == null ? 0 : drateRenMostRelevantParams.hashCode());
        result = result * 31 + (mostRelevantParams == null ? 0 : mostRelevantParams.hashCode());
        result = result * 31 + showPageParams.hashCode();
        return result;
    }

    /**
     * Produces TitleCardParams(itemDescription=..., type=..., ...) with every field in declaration
     * order; StringBuilder.append writes a null field as the text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TitleCardParams(");
        sb.append("itemDescription=");
        sb.append(itemDescription);
        sb.append(", ");
        sb.append("type=");
        sb.append(type);
        sb.append(", ");
        sb.append("mediaGroupType=");
        sb.append(mediaGroupType);
        sb.append(", ");
        sb.append("seriesIndicatorLabel=");
        sb.append(seriesIndicatorLabel);
        sb.append(", ");
        sb.append("episodeIndicatorLabel=");
        sb.append(episodeIndicatorLabel);
        sb.append(", ");
        sb.append("providerId=");
        sb.append(providerId);
        sb.append(", ");
        sb.append("titleCardOpenProviderId=");
        sb.append(titleCardOpenProviderId);
        sb.append(", ");
        sb.append("selectedSeasonId=");
        sb.append(selectedSeasonId);
        sb.append(", ");
        sb.append("selectedMediaItemId=");
        sb.append(selectedMediaItemId);
        sb.append(", ");
        sb.append("isNeedsShowEpisodes=");
        sb.append(isNeedsShowEpisodes);
        sb.append(", ");
        sb.append("drateRenMostRelevantParams=");
        sb.append(drateRenMostRelevantParams);
        sb.append(", ");
        sb.append("mostRelevantParams=");
        sb.append(mostRelevantParams);
        sb.append(", ");
        sb.append("showPageParams=");
        sb.append(showPageParams);
        sb.append(')');
        return sb.toString();
    }
}
