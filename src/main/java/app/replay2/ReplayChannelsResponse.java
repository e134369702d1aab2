/*
 * Holds the list of replay channels from a JSON response and lets it travel between Android
 * components as a Parcelable. Gson fills the list field from the "replayChannels" key. CREATOR and
 * writeToParcel mirror each other: an element count comes first, then each channel is written and
 * read in the same order. Equality, hashing and the text form all depend on the list alone.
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

import app.cysalio.DrateRenChannelNetworkEntity;
import kotlin.collections.EmptyList;

public final class ReplayChannelsResponse implements Parcelable {
   public static final Creator<ReplayChannelsResponse> CREATOR = (Creator)(new Creator() {
      @Override
      public ReplayChannelsResponse createFromParcel(Parcel parcel) {
         j.C(parcel, "parcel");
         int size = parcel.readInt();
         // Capacity is preset to the count read just before; a count of zero skips the loop below
         // and yields an empty list.
         ArrayList<DrateRenChannelNetworkEntity> list = new ArrayList<>(size);

         // readIntoList reads one element into the list and returns the advanced index
         for(int index = 0; index != size; index = StringHelper.readIntoList(DrateRenChannelNetworkEntity.CREATOR, parcel, list, index, 1)) {
         }

         return new ReplayChannelsResponse(list);
      }

      @Override
      public ReplayChannelsResponse[] newArray(int size) {
         return new ReplayChannelsResponse[size];
      }
   });
   @SerializedName("replayChannels")
   private final List<DrateRenChannelNetworkEntity> replayChannels;

   /**
    * Gson builds instances through this constructor, so a response without "replayChannels" keeps
    * EmptyList.INSTANCE rather than a null list.
    */
   public ReplayChannelsResponse() {
      EmptyList emptyList = EmptyList.INSTANCE;
      j.C(emptyList, "replayChannels");
      this.replayChannels = emptyList;
   }

   /**
    * The list is kept as passed rather than copied, so getReplayChannels and writeToParcel see any
    * later changes the caller makes to it.
    */
   public ReplayChannelsResponse(List<DrateRenChannelNetworkEntity> replayChannels) {
      j.C(replayChannels, "replayChannels");
      this.replayChannels = replayChannels;
   }

   @Override
   public int describeContents() {
      // Zero marks that the parcelled form holds no file descriptors or other special objects.
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReplayChannelsResponse)) {
         return false;
      } else {
         ReplayChannelsResponse that = (ReplayChannelsResponse)other;
         return j.V(this.replayChannels, that.replayChannels);
      }
   }

   public final List<DrateRenChannelNetworkEntity> getReplayChannels() {
      return this.replayChannels;
   }

   @Override
   public int hashCode() {
      // Uses the same field as equals, so equal responses give equal hash codes.
      return this.replayChannels.hashCode();
   }

   @Override
   public String toString() {
      return StringHelper.appendListChar(StringHelper.newBuilder("DrateRenChannelsResponse(replayChannels="), this.replayChannels, ')');
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      j.C(out, "out");
      Iterator iterator = StringHelper.writeSizeAndIterate(this.replayChannels, out);

      // Each channel writes itself with the same flags, in list order, which is the order
      // createFromParcel appends them back.
      while(iterator.hasNext()) {
         ((DrateRenChannelNetworkEntity)iterator.next()).writeToParcel(out, flags);
      }

   }
}
