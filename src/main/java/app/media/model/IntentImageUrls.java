/*
 * Parcelable value pair of nullable backdrop and poster image strings. It is flattened as two
 * strings and rebuilt by the nested creator in the same order, and equals and hashCode treat it as
 * a value.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntentImageUrls implements Parcelable {
   public final String backdropImage;
   public final String posterImage;
   /**
    * Android finds this static field by name when unparcelling.
    */
   public static final Creator<IntentImageUrls> CREATOR = new IntentImageUrlsCreator();

   public IntentImageUrls(String backdropImage, String posterImage) {
      super();
      this.backdropImage = backdropImage;
      this.posterImage = posterImage;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("IntentImageUrls(backdropImage=");
      builder.append(this.backdropImage);
      builder.append(", posterImage=");
      builder.append(this.posterImage);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // A null string hashes as 0, so two nulls give 0 and a null backdrop leaves only the
      // poster's hash.
      String image = this.backdropImage;
      int posterHash = 0;
      int backdropHash;
      if (image == null) {
         backdropHash = 0;
      } else {
         backdropHash = image.hashCode();
      }

      image = this.posterImage;
      if (image != null) {
         posterHash = image.hashCode();
      }

      return backdropHash * 31 + posterHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         // Compares the backdrop first and then the poster; any argument that is not an
         // IntentImageUrls, including null, is unequal.
         if (other instanceof IntentImageUrls) {
            IntentImageUrls that = (IntentImageUrls)other;
            if (rf0.Intrinsics.areEqual(this.backdropImage, that.backdropImage)) {
               if (!rf0.Intrinsics.areEqual(this.posterImage, that.posterImage)) {
                  return false;
               }

               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      rf0.Intrinsics.C(out, "out");
      // The backdrop must be written before the poster, because createFromParcel assigns the first
      // string read to backdropImage.
      out.writeString(this.backdropImage);
      out.writeString(this.posterImage);
   }

   private static final class IntentImageUrlsCreator implements Creator<IntentImageUrls> {
      @Override
      public IntentImageUrls createFromParcel(Parcel parcel) {
         rf0.Intrinsics.C(parcel, "parcel");
         // Left-to-right argument evaluation makes the first readString the backdrop and the
         // second the poster; null strings survive the round trip as null.
         return new IntentImageUrls(parcel.readString(), parcel.readString());
      }

      @Override
      public IntentImageUrls[] newArray(int size) {
         return new IntentImageUrls[size];
      }
   }
}
