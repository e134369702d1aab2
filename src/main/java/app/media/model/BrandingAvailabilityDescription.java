/*
 * Immutable pair of branding flags that can travel through an Android Parcel or through Java
 * serialization. The static CREATOR rebuilds an instance by reading the two ints that
 * writeToParcel wrote, in the same order. equals and hashCode compare both flags as a value.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class BrandingAvailabilityDescription implements Parcelable, Serializable {
   public final boolean brandingAvailable;
   public final boolean legacyBranding;
   /**
    * Android looks up this public static field by name to unparcel the class, so its reader must
    * mirror writeToParcel value by value.
    */
   public static final Creator<BrandingAvailabilityDescription> CREATOR = new BrandingAvailabilityCreator();

   public BrandingAvailabilityDescription(boolean brandingAvailable, boolean legacyBranding) {
      super();
      this.brandingAvailable = brandingAvailable;
      this.legacyBranding = legacyBranding;
   }

   public final boolean isLegacyBranding() {
      return this.legacyBranding;
   }

   public final boolean isBrandingAvailable() {
      return this.brandingAvailable;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("BrandingAvailabilityDescription(isBrandingAvailable=");
      builder.append(this.brandingAvailable);
      builder.append(", isLegacyBranding=");
      builder.append(this.legacyBranding);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // Each flag maps to 0 or 1, so the four possible instances hash to 0, 1, 31 and 32 and never
      // collide.
      int availableHash = this.brandingAvailable ? 1 : 0;
      int legacyHash = this.legacyBranding ? 1 : 0;
      return availableHash * 31 + legacyHash;
   }

   @Override
   public boolean equals(Object other) {
      // Another instance is equal only when both flags match; any other type, or null, yields
      // false.
      if (this != other) {
         if (other instanceof BrandingAvailabilityDescription) {
            BrandingAvailabilityDescription that = (BrandingAvailabilityDescription)other;
            boolean sameAvailability;
            if (this.brandingAvailable == that.brandingAvailable) {
               sameAvailability = true;
            } else {
               sameAvailability = false;
            }

            if (!sameAvailability) {
               return false;
            }

            if (this.legacyBranding != that.legacyBranding) {
               return false;
            }

            return true;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      rf0.Intrinsics.C(out, "out");
      // Booleans are written as ints, 1 for true and 0 for false, with availability first and
      // legacy second.
      int value = this.brandingAvailable ? 1 : 0;
      out.writeInt(value);
      value = this.legacyBranding ? 1 : 0;
      out.writeInt(value);
   }

   private static final class BrandingAvailabilityCreator implements Creator<BrandingAvailabilityDescription> {
      @Override
      public BrandingAvailabilityDescription createFromParcel(Parcel parcel) {
         rf0.Intrinsics.C(parcel, "parcel");
         // Java evaluates arguments left to right, so the first int read becomes brandingAvailable
         // and the second becomes legacyBranding; any non-zero int counts as true.
         return new BrandingAvailabilityDescription(parcel.readInt() != 0, parcel.readInt() != 0);
      }

      @Override
      public BrandingAvailabilityDescription[] newArray(int size) {
         return new BrandingAvailabilityDescription[size];
      }
   }
}
