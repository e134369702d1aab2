/*
 * Carries the most relevant replay instances together with an optional bookmarked instance, which
 * Gson decodes from "mostRelevantInstances" and "bookmarkedInstance". The parcel layout is the
 * instance count, then each instance, then an int flag of 0 or 1 and, only when the flag is 1, the
 * bookmark. createFromParcel must read these parts in exactly the order writeToParcel writes them,
 * since a Parcel has no field names to seek by. Equality and hashing use both fields.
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

import replay.entity.DrateRenNetworkEntity;

import app.drateren.bookmark.DrateRenBookmarkNetworkEntity;
import kotlin.collections.EmptyList;

public final class ReplayMostRelevantResponse implements Parcelable {
   public static final Creator<ReplayMostRelevantResponse> CREATOR = (Creator)(new Creator() {
      @Override
      public ReplayMostRelevantResponse createFromParcel(Parcel parcel) {
         j.C(parcel, "parcel");
         int size = parcel.readInt();
         // A size of zero leaves the list empty and moves straight on to the bookmark flag.
         ArrayList<DrateRenNetworkEntity> list = new ArrayList<>(size);

         // readIntoList reads one element into the list and returns the advanced index
         for(int index = 0; index != size; index = StringHelper.readIntoList(DrateRenNetworkEntity.CREATOR, parcel, list, index, 1)) {
         }

         DrateRenBookmarkNetworkEntity bookmark;
         // A 0 flag means writeToParcel found no bookmark, so nothing more is read for it.
         if (parcel.readInt() == 0) {
            bookmark = null;
         } else {
            bookmark = DrateRenBookmarkNetworkEntity.CREATOR.createFromParcel(parcel);
         }

         return new ReplayMostRelevantResponse(list, bookmark);
      }

      @Override
      public ReplayMostRelevantResponse[] newArray(int size) {
         return new ReplayMostRelevantResponse[size];
      }
   });
   @SerializedName("bookmarkedInstance")
   private final DrateRenBookmarkNetworkEntity bookmark;
   @SerializedName("mostRelevantInstances")
   private final List<DrateRenNetworkEntity> instances;

   /**
    * Gson calls this constructor, so missing keys leave the list as EmptyList.INSTANCE and the bookmark as
    * null.
    */
   public ReplayMostRelevantResponse() {
      EmptyList emptyList = EmptyList.INSTANCE;
      j.C(emptyList, "instances");
      this.instances = emptyList;
      this.bookmark = null;
   }

   /**
    * The bookmark may be null, standing for a response without a bookmarked instance; the list is
    * kept without copying.
    */
   public ReplayMostRelevantResponse(List<DrateRenNetworkEntity> instances, DrateRenBookmarkNetworkEntity bookmark) {
      j.C(instances, "instances");
      this.instances = instances;
      this.bookmark = bookmark;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReplayMostRelevantResponse)) {
         return false;
      } else {
         ReplayMostRelevantResponse that = (ReplayMostRelevantResponse)other;
         // Instances are compared first, and the bookmark is checked only when the lists match.
         if (!j.V(this.instances, that.instances)) {
            return false;
         } else {
            return j.V(this.bookmark, that.bookmark);
         }
      }
   }

   public final DrateRenBookmarkNetworkEntity getBookmark() {
      return this.bookmark;
   }

   public final List<DrateRenNetworkEntity> getInstances() {
      return this.instances;
   }

   @Override
   public int hashCode() {
      int instancesHash = this.instances.hashCode();
      DrateRenBookmarkNetworkEntity bookmark = this.bookmark;
      int bookmarkHash = 0;
      if (bookmark != null) {
         bookmarkHash = bookmark.hashCode();
      }

      // A null bookmark adds 0, so with a list hash of 5 and no bookmark the result is 5 * 31 + 0
      // = 155.
      return instancesHash * 31 + bookmarkHash;
   }

   @Override
   public String toString() {
      return StringHelper.newBuilder("DrateRenMostRelevantResponse(instances=").append(this.instances).append(", bookmark=").append(this.bookmark).append(')').toString();
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      j.C(out, "out");
      Iterator iterator = StringHelper.writeSizeAndIterate(this.instances, out);

      while(iterator.hasNext()) {
         ((DrateRenNetworkEntity)iterator.next()).writeToParcel(out, flags);
      }

      DrateRenBookmarkNetworkEntity bookmark = this.bookmark;
      // The 0/1 marker lets the reader tell an absent bookmark from a written one.
      if (bookmark == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         bookmark.writeToParcel(out, flags);
      }

   }
}
