/*
 * Immutable value that bundles what is shown about a listing when casting: its description,
 * information, images, timing, cast support, padding, duration, replay flag and a live content
 * state string. The constructor first swaps in defaults for arguments whose bit is set in
 * defaultsMask. It then checks the non-primitive arguments and stores all ten. equals, hashCode
 * and toString each cover all ten fields.
 */
package app.companion.model;

import app.kotlin.internal.Intrinsics;
import ids.ListingIdFactory;
import app.media.model.ChromeCastSupports;
import app.model.media.ItemImageModel;
import app.model.media.ItemInformation;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

public final class ChromeCastDetailsModel {
  public final ItemDescription itemDescription;
  public final ItemInformation itemInformation;
  public final ItemImageModel itemImageModel;
  public final long nowTime;
  public final ListingTimeDetails listingTimeDetails;
  public final ChromeCastSupports chromeCastSupports;
  public final PaddingModel paddingModel;
  public final long duration;
  public final boolean hasReplay;
  public final String liveContentState;

  // defaultsMask: each set bit replaces the matching argument by its default value
  public ChromeCastDetailsModel(ItemDescription itemDescription, ItemInformation itemInformation,
                                ItemImageModel itemImageModel, long nowTime,
                                ListingTimeDetails listingTimeDetails, ChromeCastSupports chromeCastSupports,
                                PaddingModel paddingModel, long duration, boolean hasReplay,
                                String liveContentState, int defaultsMask) {
    // Bit values follow argument order as 1 shifted by the argument index: 2 is itemInformation
    // and 512 is liveContentState. Bits 1, 8 and 32 have no case here, so itemDescription, nowTime
    // and chromeCastSupports are always taken as passed.
    if ((defaultsMask & 2) != 0) {
      itemInformation = new ItemInformation(null, null, null, null, null, null, 0L, 0L, false, null, null, 2047);
    }

    if ((defaultsMask & 4) != 0) {
      itemImageModel = new ItemImageModel();
    }

    if ((defaultsMask & 16) != 0) {
      // The default timing is built from nowTime, which is never replaced by a default.
      listingTimeDetails = new ListingTimeDetails(nowTime, 0L, 0L);
    }

    if ((defaultsMask & 64) != 0) {
      paddingModel = new PaddingModel();
    }

    if ((defaultsMask & 128) != 0) {
      duration = 0L;
    }

    if ((defaultsMask & 256) != 0) {
      hasReplay = false;
    }

    // This step runs last, so it reads hasReplay and listingTimeDetails after their own defaults.
    // Example: mask 528 (16 + 512) builds the timing from nowTime, then derives the state from the
    // listing id, that timing's start and end times, and nowTime. A null listing description
    // passes a null id on to ListingIdFactory.
    if ((defaultsMask & 512) != 0) {
      ListingDescription listingDescription = itemDescription.getListingDescription();
      String listingId = listingDescription != null ? listingDescription.getListingId() : null;
      listingId = ListingIdFactory.createListingId(listingId, hasReplay, listingTimeDetails.getStartTime(), listingTimeDetails.getEndTime(), nowTime);
      liveContentState = listingId;
      // A null from ListingIdFactory becomes the empty string, so liveContentState reaches the
      // checks below non-null.
      if (listingId == null) {
        liveContentState = "";
      }
    }

    // Checks run after defaults are applied, so a null argument whose mask bit is set is replaced
    // before it is checked.
    Intrinsics.checkParameter(itemDescription, "itemDescription");
    Intrinsics.checkParameter(itemInformation, "itemInformation");
    Intrinsics.checkParameter(itemImageModel, "itemImageModel");
    Intrinsics.checkParameter(listingTimeDetails, "listingTimeDetails");
    Intrinsics.checkParameter(chromeCastSupports, "chromeCastSupports");
    Intrinsics.checkParameter(paddingModel, "paddingModel");
    Intrinsics.checkParameter(liveContentState, "liveContentState");
    this.itemDescription = itemDescription;
    this.itemInformation = itemInformation;
    this.itemImageModel = itemImageModel;
    this.nowTime = nowTime;
    this.listingTimeDetails = listingTimeDetails;
    this.chromeCastSupports = chromeCastSupports;
    this.paddingModel = paddingModel;
    this.duration = duration;
    this.hasReplay = hasReplay;
    this.liveContentState = liveContentState;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ChromeCastDetailsModel) {
        ChromeCastDetailsModel other = (ChromeCastDetailsModel) o;
        if (Intrinsics.areEqual(this.itemDescription, other.itemDescription) && Intrinsics.areEqual(this.itemInformation, other.itemInformation) && Intrinsics.areEqual(this.itemImageModel, other.itemImageModel) && this.nowTime == other.nowTime && Intrinsics.areEqual(this.listingTimeDetails, other.listingTimeDetails) && Intrinsics.areEqual(this.chromeCastSupports, other.chromeCastSupports) && Intrinsics.areEqual(this.paddingModel, other.paddingModel) && this.duration == other.duration && this.hasReplay == other.hasReplay && Intrinsics.areEqual(this.liveContentState, other.liveContentState)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order: each step adds one field's hash to the running total
    // and multiplies by 31. The last field is added without a multiply, and longs use
    // Long.hashCode.
    int result = this.itemDescription.hashCode() * 31;
    result = (this.itemInformation.hashCode() + result) * 31;
    result = (this.itemImageModel.hashCode() + result) * 31;
    result = (Long.hashCode(this.nowTime) + result) * 31;
    result = (this.listingTimeDetails.hashCode() + result) * 31;
    result = (this.chromeCastSupports.hashCode() + result) * 31;
    result = (this.paddingModel.hashCode() + result) * 31;
    result = (Long.hashCode(this.duration) + result) * 31;
    // The boolean contributes 1 when true and 0 when false.
    result = (result + (this.hasReplay ? 1 : 0)) * 31;
    return this.liveContentState.hashCode() + result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The hasReplay field is labelled isHasReplay in the output.
    builder.append("ChromeCastDetailsModel(itemDescription=").append(this.itemDescription).append(", itemInformation=").append(this.itemInformation).append(", itemImageModel=").append(this.itemImageModel).append(", nowTime=").append(this.nowTime).append(", listingTimeDetails=").append(this.listingTimeDetails).append(", chromeCastSupports=").append(this.chromeCastSupports).append(", paddingModel=").append(this.paddingModel).append(", duration=").append(this.duration).append(", isHasReplay=").append(this.hasReplay).append(", liveContentState=");
    builder.append(this.liveContentState).append(')');
    return builder.toString();
  }
}
