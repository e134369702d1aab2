/*
 * Carries the per-listing data that entitlement decisions read: time details, replay availability,
 * listing and station ids, and five boolean flags. The nine-argument constructor passes the four
 * object fields to Checks.checkParameter and stores everything. The ten-argument constructor picks
 * a default or null per field from a bitmask and delegates to it, and the no-argument constructor
 * sets every bit. copy$default merges a source instance with arguments by mask and rebuilds
 * through the nine-argument constructor. Unlike the other entitlement types here, this class does
 * not implement Serializable.
 */
package entitlements;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;

import runtime.Checks;
import app.util.text.StringHelper;

public final class ListingEntitlementData {
   public final ListingTimeDetails listingTimeDetails;
   public final ReplayAvailabilityData replayAvailabilityData;
   public final String listingId;
   public final String stationId;
   public final boolean isPreview;
   public final boolean isScrubbingEnabled;
   public final boolean isStartoverEntitled;
   public final boolean isReplayEntitled;
   public final boolean isAdult;

   public ListingEntitlementData(ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData, String listingId, String stationId, boolean isPreview, boolean isScrubbingEnabled, boolean isStartoverEntitled, boolean isReplayEntitled, boolean isAdult) {
      Checks.checkParameter(listingTimeDetails, "listingTimeDetails");
      Checks.checkParameter(replayAvailabilityData, "replayAvailabilityData");
      Checks.checkParameter(listingId, "listingId");
      Checks.checkParameter(stationId, "stationId");
      this.listingTimeDetails = listingTimeDetails;
      this.replayAvailabilityData = replayAvailabilityData;
      this.listingId = listingId;
      this.stationId = stationId;
      this.isPreview = isPreview;
      this.isScrubbingEnabled = isScrubbingEnabled;
      this.isStartoverEntitled = isStartoverEntitled;
      this.isReplayEntitled = isReplayEntitled;
      this.isAdult = isAdult;
   }

   // Each set bit of defaults selects the default value; object arguments are never used.
   public ListingEntitlementData(ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData, String listingId, String stationId, boolean isPreview, boolean isScrubbingEnabled, boolean isStartoverEntitled, boolean isReplayEntitled, boolean isAdult, int defaults) {
      // For an object field, a clear bit yields null rather than the argument; a boolean field
      // takes its argument when its bit is clear. Bits 8 and 256 are written with == 0 and the
      // branches swapped, but they map the same way: set gives the default.
      this((defaults & 1) != 0 ? new ListingTimeDetails(0L, 0L, 0L) : null,
            (defaults & 2) != 0 ? new ReplayAvailabilityData()
            : null, (defaults & 4) != 0 ? "" : null, (defaults & 8) == 0 ? null : "", (defaults & 16) != 0 ? false : isPreview,
            (defaults & 32) != 0 ? false : isScrubbingEnabled, (defaults & 64) != 0 ? false : isStartoverEntitled, (defaults & 128) != 0 ? false : isReplayEntitled,
            (defaults & 256) == 0 ? isAdult : false);
   }

   public ListingEntitlementData() {
      // 511 is 1+2+4+…+256, all nine bits. Each field therefore takes its default:
      // ListingTimeDetails(0L, 0L, 0L), a new ReplayAvailabilityData, "" for both ids and false
      // for every flag. The null and false arguments are never read.
      this(null, null, null, null, false, false, false, false, false, 511);
   }

   // Each set bit of mask takes the matching value from source; object values are only taken from source.
   public static ListingEntitlementData copy$default(ListingEntitlementData source, ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData, String listingId, String stationId, boolean isPreview, boolean isScrubbingEnabled, boolean isStartoverEntitled, boolean isReplayEntitled, boolean isAdult, int mask) {
      // Object fields start at null and are replaced from source only when their bit is set.
      // stationId is initialised up front and the other three in if/else branches, to the same
      // effect.
      String newStationId = null;
      ListingTimeDetails newListingTimeDetails;
      if ((mask & 1) != 0) {
         newListingTimeDetails = source.listingTimeDetails;
      } else {
         newListingTimeDetails = null;
      }
      ReplayAvailabilityData newReplayAvailabilityData;
      if ((mask & 2) != 0) {
         newReplayAvailabilityData = source.replayAvailabilityData;
      } else {
         newReplayAvailabilityData = null;
      }
      String newListingId;
      if ((mask & 4) != 0) {
         newListingId = source.listingId;
      } else {
         newListingId = null;
      }
      if ((mask & 8) != 0) {
         newStationId = source.stationId;
      }
      // The boolean bits, 16 to 256, choose between source and the argument. For example, mask 79
      // (15 | 64) copies all four object fields and isStartoverEntitled from source, and takes
      // isPreview, isScrubbingEnabled, isReplayEntitled and isAdult from the arguments.
      boolean newIsPreview = (mask & 16) != 0 ? source.isPreview : isPreview;
      boolean newIsScrubbingEnabled = (mask & 32) != 0 ? source.isScrubbingEnabled : isScrubbingEnabled;
      boolean newIsStartoverEntitled = (mask & 64) != 0 ? source.isStartoverEntitled : isStartoverEntitled;
      boolean newIsReplayEntitled = (mask & 128) != 0 ? source.isReplayEntitled : isReplayEntitled;
      boolean newIsAdult = (mask & 256) != 0 ? source.isAdult : isAdult;
      // These checks run on the merged values, and the constructor then checks the same four
      // again.
      Checks.checkParameter(newListingTimeDetails, "listingTimeDetails");
      Checks.checkParameter(newReplayAvailabilityData, "replayAvailabilityData");
      Checks.checkParameter(newListingId, "listingId");
      Checks.checkParameter(newStationId, "stationId");
      return new ListingEntitlementData(newListingTimeDetails, newReplayAvailabilityData, newListingId, newStationId, newIsPreview, newIsScrubbingEnabled, newIsStartoverEntitled, newIsReplayEntitled, newIsAdult);
   }

   @Override
   public String toString() {
      // Only isAdult and the closing parenthesis go through StringHelper.appendBooleanChar; every
      // earlier field is appended directly.
      return StringHelper.appendBooleanChar(StringHelper.newBuilder("ListingEntitlementData(listingTimeDetails=").append(this.listingTimeDetails).append(", replayAvailabilityData=").append(this.replayAvailabilityData).append(", listingId=").append(this.listingId).append(", stationId=").append(this.stationId).append(", isPreview=").append(this.isPreview).append(", isScrubbingEnabled=").append(this.isScrubbingEnabled).append(", isStartoverEntitled=").append(this.isStartoverEntitled).append(", isReplayEntitled=").append(this.isReplayEntitled).append(", isAdult="), this.isAdult, ')');
   }

   @Override
   public int hashCode() {
      // Begins with listingTimeDetails, which has no leading boolean term. It then folds in each
      // later field in the order that equals compares them, multiplying by 31 after every field
      // but the last; the two ids go through StringHelper.hashScaled.
      int result = this.listingTimeDetails.hashCode() * 31;
      result = (this.replayAvailabilityData.hashCode() + result) * 31;
      result = StringHelper.hashScaled(this.listingId, result, 31);
      result = StringHelper.hashScaled(this.stationId, result, 31);
      result = (result + (this.isPreview ? 1 : 0)) * 31;
      result = (result + (this.isScrubbingEnabled ? 1 : 0)) * 31;
      result = (result + (this.isStartoverEntitled ? 1 : 0)) * 31;
      result = (result + (this.isReplayEntitled ? 1 : 0)) * 31;
      return result + (this.isAdult ? 1 : 0);
   }

   @Override
   public boolean equals(Object other) {
      // Identity gives true at once; null or a non-ListingEntitlementData argument gives false.
      if (this != other) {
         if (other instanceof ListingEntitlementData) {
            ListingEntitlementData that = (ListingEntitlementData)other;
            if (Checks.areEqual(this.listingTimeDetails, that.listingTimeDetails) && Checks.areEqual(this.replayAvailabilityData, that.replayAvailabilityData) && Checks.areEqual(this.listingId, that.listingId) && Checks.areEqual(this.stationId, that.stationId) && this.isPreview == that.isPreview && this.isScrubbingEnabled == that.isScrubbingEnabled && this.isStartoverEntitled == that.isStartoverEntitled && this.isReplayEntitled == that.isReplayEntitled && this.isAdult == that.isAdult) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }
}
