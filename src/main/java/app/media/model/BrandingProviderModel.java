/*
 * Immutable value object holding what is known about one branding provider for a content item:
 * ids, a bookmark, EST and price models, five boolean flags and several nullable expiry values. It
 * moves between Android components through a Parcel, so writeToParcel and the nested creator must
 * agree on the exact sequence of values. equals and hashCode treat all fifteen fields as one
 * value. A second constructor takes a bit mask that blanks selected arguments before it delegates
 * to the main constructor.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.bookmarks.model.Bookmark;

import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.model.est.PriceDescription;

public final class BrandingProviderModel implements Parcelable {
   public final String brandingProviderId;
   public final String contentId;
   public final Bookmark bookmark;
   public final EstModel estModel;
   public final PriceDescription priceDescription;
   public final boolean isGoPlayable;
   public final boolean isEntitled;
   public final boolean isOtt;
   public final boolean isEstAvailable;
   public final boolean isTvod;
   public final Long entitlementEndTime;
   public final EstModel estAlsoAvailableModel;
   public final Boolean isDownloadable;
   public final Long expiryAfterDownload;
   public final Long expiryAfterPlay;
   /**
    * Android uses this to rebuild instances from a Parcel; its reader consumes values in the order
    * writeToParcel emits them.
    */
   public static final Creator<BrandingProviderModel> CREATOR = new BrandingProviderModelCreator();

   /**
    * Only seven of the fifteen fields have getters; the rest are read through the public final
    * fields.
    */
   public final Long getEntitlementEndTime() {
      return this.entitlementEndTime;
   }

   public final String getBrandingProviderId() {
      return this.brandingProviderId;
   }

   public final EstModel getEstModel() {
      return this.estModel;
   }

   public final boolean isEntitled() {
      return this.isEntitled;
   }

   public final boolean isEstAvailable() {
      return this.isEstAvailable;
   }

   public final String getContentId() {
      return this.contentId;
   }

   public final boolean isOtt() {
      return this.isOtt;
   }

   /**
    * Every argument except brandingProviderId may be null or false. hashCode dereferences
    * brandingProviderId without a null check, so a null id would make hashCode throw
    * NullPointerException.
    */
   public BrandingProviderModel(String brandingProviderId, String contentId, Bookmark bookmark, EstModel estModel, PriceDescription priceDescription, boolean isGoPlayable, boolean isEntitled, boolean isOtt, boolean isEstAvailable, boolean isTvod, Long entitlementEndTime, EstModel estAlsoAvailableModel, Boolean isDownloadable, Long expiryAfterDownload, Long expiryAfterPlay) {
      super();
      rf0.Intrinsics.C(brandingProviderId, "brandingProviderId");
      this.brandingProviderId = brandingProviderId;
      this.contentId = contentId;
      this.bookmark = bookmark;
      this.estModel = estModel;
      this.priceDescription = priceDescription;
      this.isGoPlayable = isGoPlayable;
      this.isEntitled = isEntitled;
      this.isOtt = isOtt;
      this.isEstAvailable = isEstAvailable;
      this.isTvod = isTvod;
      this.entitlementEndTime = entitlementEndTime;
      this.estAlsoAvailableModel = estAlsoAvailableModel;
      this.isDownloadable = isDownloadable;
      this.expiryAfterDownload = expiryAfterDownload;
      this.expiryAfterPlay = expiryAfterPlay;
   }

   // Every bit set in defaultsMask replaces the matching argument with null or false;
   // estAlsoAvailableModel follows bit 2048 in the same way.
   public BrandingProviderModel(String brandingProviderId, String contentId, Bookmark bookmark, EstModel estModel, PriceDescription priceDescription, boolean isGoPlayable, boolean isEntitled, boolean isOtt, boolean isEstAvailable, boolean isTvod, Long entitlementEndTime, EstModel estAlsoAvailableModel, Boolean isDownloadable, Long expiryAfterDownload, Long expiryAfterPlay, int defaultsMask) {
      // Each mask bit matches the parameter at that index, counting from zero. estModel at index 3
      // is 8, entitlementEndTime at 10 is 1024, and expiryAfterPlay at 14 is 16384. Bits 1, 2
      // and 4 change nothing here.
      this(brandingProviderId, contentId, bookmark,
              (defaultsMask & 8) != 0 ? null : estModel,
              (defaultsMask & 16) != 0 ? null : priceDescription,
              (defaultsMask & 32) != 0 ? false : isGoPlayable,
              (defaultsMask & 64) != 0 ? false : isEntitled,
              (defaultsMask & 128) != 0 ? false : isOtt,
              (defaultsMask & 256) != 0 ? false : isEstAvailable,
              (defaultsMask & 512) != 0 ? false : isTvod,
              (defaultsMask & 1024) != 0 ? null : entitlementEndTime,
              (defaultsMask & 2048) != 0 ? null : estAlsoAvailableModel,
              (defaultsMask & 4096) != 0 ? null : isDownloadable,
              (defaultsMask & 8192) != 0 ? null : expiryAfterDownload,
              (defaultsMask & 16384) != 0 ? null : expiryAfterPlay);
   }

   /**
    * Reports that the flattened form holds no special contents such as file descriptors.
    */
   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Lists all fields in declaration order, shows nested objects through their own toString, and
    * prints null values as the text null.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("BrandingProviderModel(brandingProviderId=");
      builder.append(this.brandingProviderId);
      builder.append(", contentId=");
      builder.append(this.contentId);
      builder.append(", bookmark=");
      builder.append(this.bookmark);
      builder.append(", estModel=");
      builder.append(this.estModel);
      builder.append(", priceDescription=");
      builder.append(this.priceDescription);
      builder.append(", isGoPlayable=");
      builder.append(this.isGoPlayable);
      builder.append(", isEntitled=");
      builder.append(this.isEntitled);
      builder.append(", isOtt=");
      builder.append(this.isOtt);
      builder.append(", isEstAvailable=");
      builder.append(this.isEstAvailable);
      builder.append(", isTvod=");
      builder.append(this.isTvod);
      builder.append(", entitlementEndTime=");
      builder.append(this.entitlementEndTime);
      builder.append(", estAlsoAvailableModel=");
      builder.append(this.estAlsoAvailableModel);
      builder.append(", isDownloadable=");
      builder.append(this.isDownloadable);
      builder.append(", expiryAfterDownload=");
      builder.append(this.expiryAfterDownload);
      builder.append(", expiryAfterPlay=");
      builder.append(this.expiryAfterPlay);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // Seeds the result with brandingProviderId, then folds in each later field as result*31+h,
      // using 0 for a null reference and 1 or 0 for a boolean, in the same order that equals
      // checks.
      int result = this.brandingProviderId.hashCode();
      result = result * 31 + (this.contentId == null ? 0 : this.contentId.hashCode());
      result = result * 31 + (this.bookmark == null ? 0 : this.bookmark.hashCode());
      result = result * 31 + (this.estModel == null ? 0 : this.estModel.hashCode());
      result = result * 31 + (this.priceDescription == null ? 0 : this.priceDescription.hashCode());
      // For example, a prior total of 2 becomes 62 if isGoPlayable is false and 63 if it is true;
      // int overflow on longer chains wraps silently, which hashCode allows.
      result = result * 31 + (this.isGoPlayable ? 1 : 0);
      result = result * 31 + (this.isEntitled ? 1 : 0);
      result = result * 31 + (this.isOtt ? 1 : 0);
      result = result * 31 + (this.isEstAvailable ? 1 : 0);
      result = result * 31 + (this.isTvod ? 1 : 0);
      result = result * 31 + (this.entitlementEndTime == null ? 0 : this.entitlementEndTime.hashCode());
      result = result * 31 + (this.estAlsoAvailableModel == null ? 0 : this.estAlsoAvailableModel.hashCode());
      result = result * 31 + (this.isDownloadable == null ? 0 : this.isDownloadable.hashCode());
      result = result * 31 + (this.expiryAfterDownload == null ? 0 : this.expiryAfterDownload.hashCode());
      result = result * 31 + (this.expiryAfterPlay == null ? 0 : this.expiryAfterPlay.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference returns true at once, before any field is compared.
      if (this != other) {
         if (other instanceof BrandingProviderModel) {
            BrandingProviderModel that = (BrandingProviderModel)other;
            // The provider id is compared first; if it differs, control skips the whole block and
            // reaches the false at the end.
            if (rf0.Intrinsics.areEqual(this.brandingProviderId, that.brandingProviderId)) {
               if (!rf0.Intrinsics.areEqual(this.contentId, that.contentId)) {
                  return false;
               }

               if (!rf0.Intrinsics.areEqual(this.bookmark, that.bookmark)) {
                  return false;
               }

               if (!rf0.Intrinsics.areEqual(this.estModel, that.estModel)) {
                  return false;
               }

               if (!rf0.Intrinsics.areEqual(this.priceDescription, that.priceDescription)) {
                  return false;
               }

               if (this.isGoPlayable != that.isGoPlayable) {
                  return false;
               }

               if (this.isEntitled != that.isEntitled) {
                  return false;
               }

               if (this.isOtt != that.isOtt) {
                  return false;
               }

               if (this.isEstAvailable != that.isEstAvailable) {
                  return false;
               }

               if (this.isTvod != that.isTvod) {
                  return false;
               }

               if (!rf0.Intrinsics.areEqual(this.entitlementEndTime, that.entitlementEndTime)) {
                  return false;
               }

               if (!rf0.Intrinsics.areEqual(this.estAlsoAvailableModel, that.estAlsoAvailableModel)) {
                  return false;
               }

               if (!rf0.Intrinsics.areEqual(this.isDownloadable, that.isDownloadable)) {
                  return false;
               }

               if (!rf0.Intrinsics.areEqual(this.expiryAfterDownload, that.expiryAfterDownload)) {
                  return false;
               }

               if (!rf0.Intrinsics.areEqual(this.expiryAfterPlay, that.expiryAfterPlay)) {
                  return false;
               }

               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      rf0.Intrinsics.C(out, "out");
      // This write order is the Parcel layout: two strings, bookmark, estModel, priceDescription,
      // five boolean ints, then the nullable tail. createFromParcel reads the values back in
      // exactly this sequence, so adding or reordering a field here needs the same change in the
      // reader.
      out.writeString(this.brandingProviderId);
      out.writeString(this.contentId);
      // EstModel values go through writeSerializable, so they cross the Parcel by Java
      // serialization rather than as Parcelables.
      out.writeParcelable(this.bookmark, flags);
      out.writeSerializable(this.estModel);
      out.writeParcelable(this.priceDescription, flags);
      // Each primitive flag becomes one int, 1 for true and 0 for false, in the order
      // isGoPlayable, isEntitled, isOtt, isEstAvailable, isTvod.
      int value = this.isGoPlayable ? 1 : 0;
      out.writeInt(value);
      value = this.isEntitled ? 1 : 0;
      out.writeInt(value);
      value = this.isOtt ? 1 : 0;
      out.writeInt(value);
      value = this.isEstAvailable ? 1 : 0;
      out.writeInt(value);
      value = this.isTvod ? 1 : 0;
      out.writeInt(value);
      // A nullable Long is written as a presence int, followed by the value only when present.
      // Null costs a single 0, while 90000 writes 1 and then the long 90000.
      Long time = this.entitlementEndTime;
      if (time == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeLong(time);
      }

      // This is written between entitlementEndTime and isDownloadable, which matches its argument
      // position in the reader.
      out.writeSerializable(this.estAlsoAvailableModel);
      // The Boolean uses two ints, presence and then value, so null, false and true travel as 0,
      // as 1 then 0, and as 1 then 1.
      Boolean downloadable = this.isDownloadable;
      if (downloadable == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(downloadable ? 1 : 0);
      }

      time = this.expiryAfterDownload;
      if (time == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeLong(time);
      }

      // This is the last value written. A new field belongs after this block and at the end of the
      // reader's arguments, which keeps every earlier position intact.
      time = this.expiryAfterPlay;
      if (time == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeLong(time);
      }

   }

   /**
    * Rebuilds instances by reading values inline as constructor arguments, in the order
    * writeToParcel used.
    */
   private static final class BrandingProviderModelCreator implements Creator<BrandingProviderModel> {
      @Override
      public BrandingProviderModel createFromParcel(Parcel parcel) {
         rf0.Intrinsics.C(parcel, "parcel");
         // Java's left-to-right argument evaluation makes the reads consume the Parcel in write
         // order. Each nullable value reads its presence int first and reads the value only when
         // that int is non-zero, so a 0 yields null without consuming a long. Any non-zero int
         // read for a flag counts as true. The bookmark and price classes are resolved through
         // this class's class loader.
         return new BrandingProviderModel(parcel.readString(), parcel.readString(),
                 (Bookmark) parcel.readParcelable(BrandingProviderModel.class.getClassLoader()),
                 (EstModel) parcel.readSerializable(),
                 (PriceDescription) parcel.readParcelable(BrandingProviderModel.class.getClassLoader()),
                 parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                 parcel.readInt() != 0,
                 parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()),
                 (EstModel) parcel.readSerializable(),
                 parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                 parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()),
                 parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
      }

      /**
       * Required by Creator for typed arrays; the elements start out null.
       */
      @Override
      public BrandingProviderModel[] newArray(int size) {
         return new BrandingProviderModel[size];
      }
   }
}
