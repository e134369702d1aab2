/*
 * Represents one page of replay programs from a response: an optional promotion, the program list,
 * a list of aspots, the page number and whether this page is the last. Gson maps each field by its
 * serialized key, and the no-argument constructor supplies defaults for any keys the JSON leaves
 * out. writeToParcel puts the promotion behind a 0/1 presence flag, then writes each list as a
 * count followed by its elements, then page and the last-page flag as ints. CREATOR must read them
 * back in this same sequence. equals, hashCode and toString cover all five fields.
 */
package app.replay2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

import replay.data.DrateRenPromotionEntity;

import app.drateren.model.DrateRenProgramNetworkEntity;

import replay.data.DrateRenAspotEntity;
import kotlin.collections.EmptyList;

public final class ReplayProgramsResponse implements Parcelable {
   public static final Creator<ReplayProgramsResponse> CREATOR = (Creator)(new Creator() {
      @Override
      public ReplayProgramsResponse createFromParcel(Parcel parcel) {
         j.C(parcel, "parcel");
         DrateRenPromotionEntity promotion;
         // A 0 flag means no promotion was written, so the next int read is already the program
         // count.
         if (parcel.readInt() == 0) {
            promotion = null;
         } else {
            promotion = DrateRenPromotionEntity.CREATOR.createFromParcel(parcel);
         }

         int programCount = parcel.readInt();
         ArrayList<DrateRenProgramNetworkEntity> programs = new ArrayList<>(programCount);

         // readIntoList reads one element into the list and returns the advanced index
         for(int index = 0; index != programCount; index = StringHelper.readIntoList(DrateRenProgramNetworkEntity.CREATOR, parcel, programs, index, 1)) {
         }

         int aspotCount = parcel.readInt();
         // Read only after every program, because the aspot count follows the programs in the
         // parcel.
         ArrayList<DrateRenAspotEntity> aspots = new ArrayList<>(aspotCount);

         for(int index = 0; index != aspotCount; index = StringHelper.readIntoList(DrateRenAspotEntity.CREATOR, parcel, aspots, index, 1)) {
         }

         // Java evaluates arguments left to right, so page is read before the last-page int, and
         // any nonzero value for that int counts as true.
         return new ReplayProgramsResponse(promotion, programs, aspots, parcel.readInt(), parcel.readInt() != 0);
      }

      @Override
      public ReplayProgramsResponse[] newArray(int size) {
         return new ReplayProgramsResponse[size];
      }
   });
   @SerializedName("aspots")
   private final List<DrateRenAspotEntity> aspots;
   @SerializedName("isLastPage")
   private final boolean isLastPage;
   @SerializedName("page")
   private final int page;
   @SerializedName("promotion")
   private final DrateRenPromotionEntity promotion;
   @SerializedName("replayPrograms")
   private final List<DrateRenProgramNetworkEntity> replayPrograms;

   /**
    * The defaults used when Gson finds no value are no promotion, EmptyList.INSTANCE for both lists, page 1
    * and not the last page.
    */
   public ReplayProgramsResponse() {
      this((DrateRenPromotionEntity)null, EmptyList.INSTANCE, EmptyList.INSTANCE, 1, false);
   }

   /**
    * Promotion may be null to mean none. Both lists are stored without copying, and page is kept
    * as given with no range check.
    */
   public ReplayProgramsResponse(DrateRenPromotionEntity promotion, List<DrateRenProgramNetworkEntity> replayPrograms, List<DrateRenAspotEntity> aspots, int page, boolean isLastPage) {
      j.C(replayPrograms, "replayPrograms");
      j.C(aspots, "aspots");
      this.promotion = promotion;
      this.replayPrograms = replayPrograms;
      this.aspots = aspots;
      this.page = page;
      this.isLastPage = isLastPage;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReplayProgramsResponse)) {
         return false;
      } else {
         ReplayProgramsResponse that = (ReplayProgramsResponse)other;
         if (!j.V(this.promotion, that.promotion)) {
            return false;
         } else if (!j.V(this.replayPrograms, that.replayPrograms)) {
            return false;
         } else if (!j.V(this.aspots, that.aspots)) {
            return false;
         } else if (this.page != that.page) {
            return false;
         } else {
            return this.isLastPage == that.isLastPage;
         }
      }
   }

   public final List<DrateRenAspotEntity> getAspots() {
      return this.aspots;
   }

   public final int getPage() {
      return this.page;
   }

   public final DrateRenPromotionEntity getPromotion() {
      return this.promotion;
   }

   public final List<DrateRenProgramNetworkEntity> getReplayPrograms() {
      return this.replayPrograms;
   }

   public final boolean isLastPage() {
      return this.isLastPage;
   }

   @Override
   public int hashCode() {
      DrateRenPromotionEntity promotion = this.promotion;
      int result = (promotion == null ? 0 : promotion.hashCode()) * 31;
      result = StringHelper.hashListScaled(this.replayPrograms, result, 31);
      // The aspot hash is folded in, page is added and the sum is scaled by 31 before the
      // last-page bit joins.
      result = (StringHelper.hashListScaled(this.aspots, result, 31) + this.page) * 31;
      int lastPage = this.isLastPage ? 1 : 0;
      // Adds 1 for the last page and 0 otherwise; if the aspot step yields 10, page is 2 and this
      // is the last page, the result is (10 + 2) * 31 + 1 = 373.
      return result + (lastPage != 0 ? 1 : lastPage);
   }

   @Override
   public String toString() {
      return StringHelper.appendBooleanChar(StringHelper.newBuilder("DrateRenProgramsResponse(promotion=").append(this.promotion).append(", replayPrograms=").append(this.replayPrograms).append(", aspots=").append(this.aspots).append(", page=").append(this.page).append(", isLastPage="), this.isLastPage, ')');
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      j.C(out, "out");
      DrateRenPromotionEntity promotion = this.promotion;
      // Writes 0 for a missing promotion and 1 before a present one, matching the flag CREATOR
      // checks first.
      if (promotion == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         promotion.writeToParcel(out, flags);
      }

      Iterator iterator = StringHelper.writeSizeAndIterate(this.replayPrograms, out);

      while(iterator.hasNext()) {
         ((DrateRenProgramNetworkEntity)iterator.next()).writeToParcel(out, flags);
      }

      iterator = StringHelper.writeSizeAndIterate(this.aspots, out);

      while(iterator.hasNext()) {
         ((DrateRenAspotEntity)iterator.next()).writeToParcel(out, flags);
      }

      // page and the last-page flag, as 1 or 0, come last, which is where CREATOR reads them in
      // its constructor call.
      out.writeInt(this.page);
      out.writeInt(this.isLastPage ? 1 : 0);
   }
}
