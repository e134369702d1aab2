/*
 * A Parcelable value type for one replay network. Its seven fields are set once in the
 * constructor, and equality, hashing and text all use every one of them. A nested Creator rebuilds
 * an instance from a Parcel, and writeToParcel and createFromParcel must keep the same field
 * order: six strings, then the flag as an int.
 */
package replay.networks;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

public final class DrateRenNetworkModel implements Parcelable {
   public static final Parcelable.Creator<DrateRenNetworkModel> CREATOR = new DrateRenNetworkModel.Creator();
   /**
    * id is the only field whose hashCode is called without a null check, so hashing needs it to be
    * present; the other strings may be null.
    */
   public final String id;
   public final String name;
   public final String backgroundImage;
   public final String logo;
   public final String dualBrandingLogo;
   public final String type;
   public final boolean isOnlyGoPlayable;

   public DrateRenNetworkModel(String id, String name, String backgroundImage, String logo, String dualBrandingLogo, String type, boolean isOnlyGoPlayable) {
      j.C(id, "id");
      this.id = id;
      this.name = name;
      this.backgroundImage = backgroundImage;
      this.logo = logo;
      this.dualBrandingLogo = dualBrandingLogo;
      this.type = type;
      this.isOnlyGoPlayable = isOnlyGoPlayable;
   }

   @Override
   public int describeContents() {
      // Returns 0 because no field holds a file descriptor.
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      // Checks the fields pairwise in declaration order and returns false at the first pair that
      // fails; the boolean is compared last with ==.
      if (this == other) {
         return true;
      } else if (!(other instanceof DrateRenNetworkModel)) {
         return false;
      } else {
         DrateRenNetworkModel model = (DrateRenNetworkModel) other;
         if (!j.V(this.id, model.id)) {
            return false;
         } else if (!j.V(this.name, model.name)) {
            return false;
         } else if (!j.V(this.backgroundImage, model.backgroundImage)) {
            return false;
         } else if (!j.V(this.logo, model.logo)) {
            return false;
         } else if (!j.V(this.dualBrandingLogo, model.dualBrandingLogo)) {
            return false;
         } else if (!j.V(this.type, model.type)) {
            return false;
         } else {
            return this.isOnlyGoPlayable == model.isOnlyGoPlayable;
         }
      }
   }

   @Override
   public int hashCode() {
      // Each step adds a field's hash and multiplies the sum by 31. With all nullable strings null
      // and the flag true, the result is id.hashCode() times 31 to the sixth power plus 1, and it
      // wraps on int overflow.
      int result = this.id.hashCode() * 31;
      result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
      result = (result + (this.backgroundImage == null ? 0 : this.backgroundImage.hashCode())) * 31;
      result = (result + (this.logo == null ? 0 : this.logo.hashCode())) * 31;
      result = (result + (this.dualBrandingLogo == null ? 0 : this.dualBrandingLogo.hashCode())) * 31;
      result = (result + (this.type == null ? 0 : this.type.hashCode())) * 31;
      return result + (this.isOnlyGoPlayable ? 1 : 0);
   }

   @Override
   public String toString() {
      return StringHelper.appendBooleanChar(StringHelper.newBuilder("DrateRenNetworkModel(id=").append(this.id)
            .append(", name=").append((Object) this.name)
            .append(", backgroundImage=").append((Object) this.backgroundImage)
            .append(", logo=").append((Object) this.logo)
            .append(", dualBrandingLogo=").append((Object) this.dualBrandingLogo)
            .append(", type=").append((Object) this.type)
            .append(", isOnlyGoPlayable="), this.isOnlyGoPlayable, ')');
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      j.C(dest, "out");
      dest.writeString(this.id);
      dest.writeString(this.name);
      dest.writeString(this.backgroundImage);
      dest.writeString(this.logo);
      dest.writeString(this.dualBrandingLogo);
      dest.writeString(this.type);
      // The flag is written as 1 or 0, and createFromParcel treats any non-zero int as true.
      dest.writeInt(this.isOnlyGoPlayable ? 1 : 0);
   }

   private static final class Creator implements Parcelable.Creator<DrateRenNetworkModel> {
      @Override
      public DrateRenNetworkModel createFromParcel(Parcel parcel) {
         j.C(parcel, "parcel");
         // Java evaluates arguments left to right, so the reads happen in exactly the order
         // writeToParcel wrote them; reordering either side shifts every later field.
         return new DrateRenNetworkModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
      }

      @Override
      public DrateRenNetworkModel[] newArray(int size) {
         // Returns an array of nulls of the requested size.
         return new DrateRenNetworkModel[size];
      }
   }
}
