/*
 * Holds the replay networks list from a response; Gson maps it from the "replayNetworks" key even
 * though the Java field is named networks. It passes between Android components as a parcelled
 * element count followed by each network. CREATOR reads them back in the same order into a fresh
 * list and hands it to the list constructor.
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

import app.drateren.network.DrateRenNetwork;
import kotlin.collections.EmptyList;

public final class ReplayNetworksResponse implements Parcelable {
   public static final Creator<ReplayNetworksResponse> CREATOR = (Creator)(new Creator() {
      @Override
      public ReplayNetworksResponse createFromParcel(Parcel parcel) {
         j.C(parcel, "parcel");
         int size = parcel.readInt();
         // Sized from the count just read; with a count of zero the loop ends at once and the list
         // stays empty.
         ArrayList<DrateRenNetwork> list = new ArrayList<>(size);

         // readIntoList reads one element into the list and returns the advanced index
         for(int index = 0; index != size; index = StringHelper.readIntoList(DrateRenNetwork.CREATOR, parcel, list, index, 1)) {
         }

         return new ReplayNetworksResponse(list);
      }

      @Override
      public ReplayNetworksResponse[] newArray(int size) {
         return new ReplayNetworksResponse[size];
      }
   });
   @SerializedName("replayNetworks")
   private final List<DrateRenNetwork> networks;

   /**
    * Gson builds instances through this constructor, so a response without "replayNetworks" keeps
    * EmptyList.INSTANCE rather than null.
    */
   public ReplayNetworksResponse() {
      EmptyList emptyList = EmptyList.INSTANCE;
      j.C(emptyList, "replayNetworks");
      this.networks = emptyList;
   }

   /**
    * Keeps the given list as is, so it is shared with the caller rather than copied.
    */
   public ReplayNetworksResponse(List<DrateRenNetwork> replayNetworks) {
      j.C(replayNetworks, "replayNetworks");
      this.networks = replayNetworks;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReplayNetworksResponse)) {
         return false;
      } else {
         ReplayNetworksResponse that = (ReplayNetworksResponse)other;
         return j.V(this.networks, that.networks);
      }
   }

   public final List<DrateRenNetwork> getNetworks() {
      return this.networks;
   }

   @Override
   public int hashCode() {
      // Hashes the same single field that equals compares, keeping the two consistent.
      return this.networks.hashCode();
   }

   @Override
   public String toString() {
      return StringHelper.appendListChar(StringHelper.newBuilder("DrateRenNetworksResponse(replayNetworks="), this.networks, ')');
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      j.C(out, "out");
      Iterator iterator = StringHelper.writeSizeAndIterate(this.networks, out);

      // Each network writes itself in list order, the order in which CREATOR appends them back.
      while(iterator.hasNext()) {
         ((DrateRenNetwork)iterator.next()).writeToParcel(out, flags);
      }

   }
}
