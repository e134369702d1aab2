/*
 * Immutable, parcelable pair of a checkbox label and its checked state. Value equality compares
 * label and status. The parcel layout is the label string followed by an int, 1 for true and 0 for
 * false, and CREATOR reads them back in that order.
 */
package app.dialog4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.util.text.StringHelper;

public final class CheckBoxInfo implements Parcelable {
   public static final Creator<CheckBoxInfo> CREATOR = new Creator<CheckBoxInfo>() {
      public CheckBoxInfo createFromParcel(Parcel parcel) {
         // Any nonzero int reads back as true, which matches the 1 or 0 that writeToParcel writes.
         return new CheckBoxInfo(parcel.readString(), parcel.readInt() != 0);
      }

      public CheckBoxInfo[] newArray(int size) {
         return new CheckBoxInfo[size];
      }
   };
   public final String label;
   public final boolean status;

   public CheckBoxInfo(String label, boolean status) {
      this.label = label;
      this.status = status;
   }

   public int describeContents() {
      return 0;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CheckBoxInfo)) {
         return false;
      } else {
         CheckBoxInfo info = (CheckBoxInfo)other;
         if (!Objects.equals(this.label, info.label)) {
            return false;
         } else {
            return this.status == info.status;
         }
      }
   }

   public int hashCode() {
      // Requires a non-null label, since label.hashCode() is called directly, while equals
      // compares labels null-safely.
      int labelHash = this.label.hashCode();
      int statusHash = this.status ? 1 : 0;

      // Example: label "a" (hash 97) with status true gives 97 * 31 + 1 = 3008.
      return labelHash * 31 + statusHash;
   }

   public String toString() {
      return StringHelper.appendBooleanChar(StringHelper.newBuilder("CheckBoxInfo(label=").append(this.label).append(", status="), this.status, ')');
   }

   public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.label);
      out.writeInt(this.status ? 1 : 0);
   }
}
