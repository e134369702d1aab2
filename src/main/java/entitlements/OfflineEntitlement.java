/*
 * Immutable offline-playback entitlement: a flag plus three long values, expiryAfterDownload,
 * expiryAfterPlay and licenseDurationInMillis. A bitmask constructor can replace any argument with
 * false or 0L before delegating to the plain constructor, and equals and hashCode compare all four
 * fields.
 */
package entitlements;

import java.io.Serializable;

import app.util.text.StringHelper;

public final class OfflineEntitlement implements Serializable {
   public final boolean entitled;
   public final long expiryAfterDownload;
   public final long expiryAfterPlay;
   public final long licenseDurationInMillis;

   public OfflineEntitlement(boolean entitled, long expiryAfterDownload, long expiryAfterPlay, long licenseDurationInMillis) {
      this.entitled = entitled;
      this.expiryAfterDownload = expiryAfterDownload;
      this.expiryAfterPlay = expiryAfterPlay;
      this.licenseDurationInMillis = licenseDurationInMillis;
   }

   // Each set bit of defaults selects the default value instead of the argument.
   public OfflineEntitlement(boolean entitled, long expiryAfterDownload, long expiryAfterPlay, long licenseDurationInMillis, int defaults) {
      // Bit 1 is entitled, 2 expiryAfterDownload, 4 expiryAfterPlay and 8 licenseDurationInMillis.
      // Bit 8 is tested with == 0 and its branches swapped, which maps the same way.
      this((defaults & 1) != 0 ? false : entitled, (defaults & 2) != 0 ? 0L : expiryAfterDownload, (defaults & 4) != 0 ? 0L : expiryAfterPlay, (defaults & 8) == 0 ? licenseDurationInMillis : 0L);
   }

   public OfflineEntitlement() {
      // 15 sets all four bits, so the result is (false, 0L, 0L, 0L) whatever arguments are given.
      this(false, 0L, 0L, 0L, 15);
   }

   @Override
   public String toString() {
      // The printed label is "Offline(", not the class name.
      return StringHelper.appendLongChar(StringHelper.newBuilder("Offline(entitled=").append(this.entitled).append(", expiryAfterDownload=").append(this.expiryAfterDownload).append(", expiryAfterPlay=").append(this.expiryAfterPlay).append(", licenseDurationInMillis="), this.licenseDurationInMillis, ')');
   }

   @Override
   public int hashCode() {
      // Example: entitled true with all longs 0 gives 31, then 961, then 29791, plus
      // Long.hashCode(0L) = 0, for a final hash of 29791.
      int result = (this.entitled ? 1 : 0) * 31;
      result = (Long.hashCode(this.expiryAfterDownload) + result) * 31;
      result = (Long.hashCode(this.expiryAfterPlay) + result) * 31;
      return Long.hashCode(this.licenseDurationInMillis) + result;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof OfflineEntitlement) {
            OfflineEntitlement that = (OfflineEntitlement)other;
            if (this.entitled == that.entitled && this.expiryAfterDownload == that.expiryAfterDownload && this.expiryAfterPlay == that.expiryAfterPlay && this.licenseDurationInMillis == that.licenseDurationInMillis) {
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
