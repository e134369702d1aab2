/*
 * Holds a list of replay networks together with a maximum replay day count. Defaults can be filled
 * in at construction, and equality, hashing and text are all based on both fields.
 */
package replay.networks;

import java.util.List;

import app.kotlin.internal.j;
import app.util.text.StringHelper;
import kotlin.collections.EmptyList;

/**
 * Data class to hold replayNetworks response
 */

public final class DrateRenNetworksResponse {
   /**
    * With the defaults this is EmptyList.INSTANCE, a shared read-only empty list, so adding to it
    * throws UnsupportedOperationException.
    */
   public final List<DrateRenNetworkModel> networks;
   public final int maxReplayDays;

   public DrateRenNetworksResponse(List<DrateRenNetworkModel> networks, int maxReplayDays) {
      j.C(networks, "networks");
      this.networks = networks;
      this.maxReplayDays = maxReplayDays;
   }

   // Bits of the mask select the defaults: 1 for networks (empty list), 2 for maxReplayDays (0)
   public DrateRenNetworksResponse(List list, int maxReplayDays, int defaultsMask) {
      List resolvedNetworks;
      // Example: mask 3, as passed by the no-argument constructor, ignores both arguments and
      // yields an empty list and 0; mask 2 keeps the given list but forces maxReplayDays to 0.
      if ((defaultsMask & 1) != 0) {
         resolvedNetworks = EmptyList.INSTANCE;
      } else {
         resolvedNetworks = list;
      }
      j.C(resolvedNetworks, "networks");
      int resolvedMaxReplayDays = (defaultsMask & 2) != 0 ? 0 : maxReplayDays;
      this.networks = resolvedNetworks;
      this.maxReplayDays = resolvedMaxReplayDays;
   }

   public DrateRenNetworksResponse() {
      this(null, 0, 3);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DrateRenNetworksResponse)) {
         return false;
      } else {
         DrateRenNetworksResponse response = (DrateRenNetworksResponse) other;
         if (!j.V(this.networks, response.networks)) {
            return false;
         } else {
            return this.maxReplayDays == response.maxReplayDays;
         }
      }
   }

   @Override
   public int hashCode() {
      // For the default response the empty list hashes to 1, as every empty List does, giving 1 *
      // 31 + 0 = 31.
      return this.networks.hashCode() * 31 + this.maxReplayDays;
   }

   @Override
   public String toString() {
      return StringHelper.appendIntChar(StringHelper.newBuilder("DrateRenNetworksResponseModel(networks=").append(this.networks)
            .append(", maxReplayDays="), this.maxReplayDays, ')');
   }
}
