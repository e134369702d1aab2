/*
 * Immutable station-level entitlement: a direct flag, a day-pass flag and the day pass's
 * expiration time. isEntitled combines the two flags, and equals and hashCode compare all three
 * fields.
 */
package entitlements;

import java.io.Serializable;

import app.util.text.StringHelper;

public final class StationEntitlements implements Serializable {
   public final boolean isStationEntitled;
   public final boolean isStationEntitledByDayPass;
   public final long dayPassExpirationTime;

   public StationEntitlements(boolean isStationEntitled, boolean isStationEntitledByDayPass, long dayPassExpirationTime) {
      this.isStationEntitled = isStationEntitled;
      this.isStationEntitledByDayPass = isStationEntitledByDayPass;
      this.dayPassExpirationTime = dayPassExpirationTime;
   }

   // Bit 4 of defaults replaces the expiration time with Long.MIN_VALUE.
   public StationEntitlements(boolean isStationEntitled, boolean isStationEntitledByDayPass, long dayPassExpirationTime, int defaults) {
      // Only bit 4 is read; bits 1 and 2 have no effect, so both flags always come from the
      // arguments.
      long expirationTime = (defaults & 4) != 0 ? Long.MIN_VALUE : dayPassExpirationTime;
      this.isStationEntitled = isStationEntitled;
      this.isStationEntitledByDayPass = isStationEntitledByDayPass;
      this.dayPassExpirationTime = expirationTime;
   }

   @Override
   public String toString() {
      return StringHelper.appendLongChar(StringHelper.newBuilder("StationEntitlements(isStationEntitled=").append(this.isStationEntitled).append(", isStationEntitledByDayPass=").append(this.isStationEntitledByDayPass).append(", dayPassExpirationTime="), this.dayPassExpirationTime, ')');
   }

   @Override
   public int hashCode() {
      // Example: (true, false, 0L) gives 31, then (31 + 0) * 31 = 961, plus Long.hashCode(0L) = 0,
      // for a final hash of 961.
      int result = (this.isStationEntitled ? 1 : 0) * 31;
      result = (result + (this.isStationEntitledByDayPass ? 1 : 0)) * 31;
      return Long.hashCode(this.dayPassExpirationTime) + result;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof StationEntitlements) {
            StationEntitlements that = (StationEntitlements)other;
            if (this.isStationEntitled == that.isStationEntitled && this.isStationEntitledByDayPass == that.isStationEntitledByDayPass && this.dayPassExpirationTime == that.dayPassExpirationTime) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * True when either flag is set. dayPassExpirationTime is not consulted, so a day-pass instance
    * reports entitled whatever its expiration time.
    */
   public final boolean isEntitled() {
      return this.isStationEntitled || this.isStationEntitledByDayPass;
   }

}
