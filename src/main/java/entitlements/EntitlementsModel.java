/*
 * Holds one immutable snapshot of entitlement state: three boolean flags, a start time and an
 * optional end time, a reason string, two PermissionModel values, a StationEntitlements and an
 * optional OfflineEntitlement. The constructor passes four of the object fields to
 * Checks.checkParameter before storing anything. copy$default builds a changed copy by choosing,
 * field by field, between a source instance and its arguments, then goes through the same
 * constructor. equals, hashCode and toString all read the same ten fields, so instances with equal
 * fields compare equal and hash alike.
 */
package entitlements;

import com.ralrevex.orionandroid.model.permission.PermissionModel;

import java.io.Serializable;
import java.util.Objects;

import runtime.Checks;
import app.util.text.StringHelper;

public final class EntitlementsModel implements Serializable {
   public final StationEntitlements stationEntitlements;
   public final PermissionModel permissionModel;
   public final PermissionModel sctePermissionModel;
   public final String noEntitledReason;
   /**
    * Boxed so it may be null; hashCode adds 0 for null, and equals compares it through
    * Checks.areEqual.
    */
   public final Long entitlementEndTime;
   /**
    * Not passed to Checks.checkParameter by the constructor, and hashCode adds 0 when it is null.
    */
   public final OfflineEntitlement offline;
   public final long entitlementStartTime;
   public final boolean isEntitled;
   public final boolean isWatchEntitled;
   public final boolean isPurchaseEntitled;

   public EntitlementsModel(boolean isEntitled, boolean isWatchEntitled, StationEntitlements stationEntitlements, boolean isPurchaseEntitled, long entitlementStartTime, Long entitlementEndTime, String noEntitledReason, PermissionModel permissionModel, PermissionModel sctePermissionModel, OfflineEntitlement offline) {
      // Only these four object parameters are checked; entitlementEndTime and offline are stored
      // as given.
      Checks.checkParameter(stationEntitlements, "stationEntitlements");
      Checks.checkParameter(noEntitledReason, "noEntitledReason");
      Checks.checkParameter(permissionModel, "permissionModel");
      Checks.checkParameter(sctePermissionModel, "sctePermissionModel");
      this.isEntitled = isEntitled;
      this.isWatchEntitled = isWatchEntitled;
      this.stationEntitlements = stationEntitlements;
      this.isPurchaseEntitled = isPurchaseEntitled;
      this.entitlementStartTime = entitlementStartTime;
      this.entitlementEndTime = entitlementEndTime;
      this.noEntitledReason = noEntitledReason;
      this.permissionModel = permissionModel;
      this.sctePermissionModel = sctePermissionModel;
      this.offline = offline;
   }

   // Each set bit of mask takes the matching value from source instead of the argument.
   public static EntitlementsModel copy$default(EntitlementsModel source, boolean isEntitled, boolean isWatchEntitled, StationEntitlements stationEntitlements, boolean isPurchaseEntitled, long entitlementStartTime, Long entitlementEndTime, String noEntitledReason, PermissionModel permissionModel, PermissionModel sctePermissionModel, OfflineEntitlement offline, int mask) {
      // Bit values follow the constructor's parameter order, from 1 for isEntitled up to 512 for
      // offline. For example, mask 5 (1 | 4) keeps isEntitled and stationEntitlements from source
      // and takes the other eight values from the arguments, while mask 0 ignores source's values
      // entirely.
      boolean newIsEntitled = (mask & 1) != 0 ? source.isEntitled : isEntitled;
      boolean newIsWatchEntitled = (mask & 2) != 0 ? source.isWatchEntitled : isWatchEntitled;
      StationEntitlements newStationEntitlements;
      if ((mask & 4) != 0) {
         newStationEntitlements = source.stationEntitlements;
      } else {
         newStationEntitlements = stationEntitlements;
      }
      boolean newIsPurchaseEntitled = (mask & 8) != 0 ? source.isPurchaseEntitled : isPurchaseEntitled;
      long newStartTime = (mask & 16) != 0 ? source.entitlementStartTime : entitlementStartTime;
      Long newEndTime = (mask & 32) != 0 ? source.entitlementEndTime : entitlementEndTime;
      String newNoEntitledReason;
      if ((mask & 64) != 0) {
         newNoEntitledReason = source.noEntitledReason;
      } else {
         newNoEntitledReason = noEntitledReason;
      }
      PermissionModel newPermissionModel;
      if ((mask & 128) != 0) {
         newPermissionModel = source.permissionModel;
      } else {
         newPermissionModel = permissionModel;
      }
      PermissionModel newSctePermissionModel;
      if ((mask & 256) != 0) {
         newSctePermissionModel = source.sctePermissionModel;
      } else {
         newSctePermissionModel = sctePermissionModel;
      }
      OfflineEntitlement newOffline = (mask & 512) != 0 ? source.offline : offline;
      Objects.requireNonNull(source);
      // The merged values reach Checks.checkParameter here under the field names, and the
      // constructor then repeats the same four checks.
      Checks.checkParameter(newStationEntitlements, "stationEntitlements");
      Checks.checkParameter(newNoEntitledReason, "noEntitledReason");
      Checks.checkParameter(newPermissionModel, "permissionModel");
      Checks.checkParameter(newSctePermissionModel, "sctePermissionModel");
      return new EntitlementsModel(newIsEntitled, newIsWatchEntitled, newStationEntitlements, newIsPurchaseEntitled, newStartTime, newEndTime, newNoEntitledReason, newPermissionModel, newSctePermissionModel, newOffline);
   }

   @Override
   public String toString() {
      return StringHelper.newBuilder("EntitlementsModel(isEntitled=").append(this.isEntitled).append(", isWatchEntitled=").append(this.isWatchEntitled).append(", stationEntitlements=").append(this.stationEntitlements).append(", isPurchaseEntitled=").append(this.isPurchaseEntitled).append(", entitlementStartTime=").append(this.entitlementStartTime).append(", entitlementEndTime=").append(this.entitlementEndTime).append(", noEntitledReason=").append(this.noEntitledReason).append(", permissionModel=").append(this.permissionModel).append(", sctePermissionModel=").append(this.sctePermissionModel).append(", offline=").append(this.offline).append(')').toString();
   }

   @Override
   public int hashCode() {
      // Each step adds one field and multiplies by 31, in the same field order as equals. With
      // both leading flags false, result is still 0 after two steps, so the first nonzero term
      // comes from stationEntitlements.hashCode().
      int result = (this.isEntitled ? 1 : 0) * 31;
      result = (result + (this.isWatchEntitled ? 1 : 0)) * 31;
      result = (this.stationEntitlements.hashCode() + result) * 31;
      result = (result + (this.isPurchaseEntitled ? 1 : 0)) * 31;
      result = (Long.hashCode(this.entitlementStartTime) + result) * 31;
      // A null end time adds 0, the same as an end time of 0L, since Long.hashCode(0L) is 0;
      // equals still tells the two apart.
      result = (result + (this.entitlementEndTime == null ? 0 : this.entitlementEndTime.hashCode())) * 31;
      result = StringHelper.hashScaled(this.noEntitledReason, result, 31);
      result = (this.permissionModel.hashCode() + result) * 31;
      result = (this.sctePermissionModel.hashCode() + result) * 31;
      return result + (this.offline != null ? this.offline.hashCode() : 0);
   }

   @Override
   public boolean equals(Object other) {
      // Identity short-circuits to true; null or an object of another type fails the instanceof
      // test and gives false.
      if (this != other) {
         if (other instanceof EntitlementsModel) {
            EntitlementsModel that = (EntitlementsModel)other;
            // Primitives are compared with ==, and every object field, including the nullable
            // ones, goes through Checks.areEqual.
            if (this.isEntitled == that.isEntitled && this.isWatchEntitled == that.isWatchEntitled && Checks.areEqual(this.stationEntitlements, that.stationEntitlements) && this.isPurchaseEntitled == that.isPurchaseEntitled && this.entitlementStartTime == that.entitlementStartTime && Checks.areEqual(this.entitlementEndTime, that.entitlementEndTime) && Checks.areEqual(this.noEntitledReason, that.noEntitledReason) && Checks.areEqual(this.permissionModel, that.permissionModel) && Checks.areEqual(this.sctePermissionModel, that.sctePermissionModel) && Checks.areEqual(this.offline, that.offline)) {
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
