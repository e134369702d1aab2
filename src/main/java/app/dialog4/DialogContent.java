/*
 * Immutable, parcelable description of a dialog's texts: a title, content, three button labels and
 * a type string. Secondary constructors let callers drop fields by bit mask, and the four-argument
 * form leaves the secondary and neutral buttons null. All six fields are written to and read from
 * a parcel as strings in declaration order, so writeToParcel and CREATOR must change together.
 * DialogPayload and DialogWithMessage put this layout at the start of their own parcels.
 */
package app.dialog4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.util.text.StringHelper;

public final class DialogContent implements Parcelable {
   public static final Creator<DialogContent> CREATOR = new Creator<DialogContent>() {
      public DialogContent createFromParcel(Parcel parcel) {
         // Reads the six strings in the order writeToParcel writes them: title, content, primary,
         // secondary, neutral, type.
         return new DialogContent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
      }

      public DialogContent[] newArray(int size) {
         return new DialogContent[size];
      }
   };
   public final String title;
   public final String content;
   public final String primaryButton;
   public final String secondaryButton;
   public final String neutralButton;
   public final String dialogType;

   public DialogContent(String title, String content, String primaryButton, String secondaryButton, String neutralButton, String dialogType) {
      this.title = title;
      this.content = content;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.neutralButton = neutralButton;
      this.dialogType = dialogType;
   }

   // Each set bit of mask replaces the matching argument with null; the neutral button is always null.
   public DialogContent(String title, String content, String primaryButton, String secondaryButton, String neutralButton, String dialogType, int mask) {
      // Example: mask 3 nulls title and content and keeps both buttons; dialogType is never
      // masked.
      this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : content, (mask & 4) != 0 ? null : primaryButton, (mask & 8) != 0 ? null : secondaryButton, null, dialogType);
      int neutralMask = mask & 16;
   }

   public DialogContent(String title, String content, String primaryButton, String dialogType) {
      // Mask 24 sets bits 8 and 16, so the secondary button is cleared and the result holds only
      // title, content, primary button and type.
      this(title, content, primaryButton, null, null, dialogType, 24);
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Compares all six fields null-safely in declaration order and returns false at the first
    * mismatch.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DialogContent)) {
         return false;
      } else {
         DialogContent dialog = (DialogContent)other;
         if (!Objects.equals(this.title, dialog.title)) {
            return false;
         } else if (!Objects.equals(this.content, dialog.content)) {
            return false;
         } else if (!Objects.equals(this.primaryButton, dialog.primaryButton)) {
            return false;
         } else if (!Objects.equals(this.secondaryButton, dialog.secondaryButton)) {
            return false;
         } else if (!Objects.equals(this.neutralButton, dialog.neutralButton)) {
            return false;
         } else {
            return Objects.equals(this.dialogType, dialog.dialogType);
         }
      }
   }

   public int hashCode() {
      String value = this.title;
      // A zero used as the neutral button's hash when it is null; every other null field also
      // contributes 0.
      byte none = 0;
      int titleHash;
      if (value == null) {
         titleHash = 0;
      } else {
         titleHash = value.hashCode();
      }

      value = this.content;
      int contentHash;
      if (value == null) {
         contentHash = 0;
      } else {
         contentHash = value.hashCode();
      }

      value = this.primaryButton;
      int primaryHash;
      if (value == null) {
         primaryHash = 0;
      } else {
         primaryHash = value.hashCode();
      }

      value = this.secondaryButton;
      int secondaryHash;
      if (value == null) {
         secondaryHash = 0;
      } else {
         secondaryHash = value.hashCode();
      }

      String neutral = this.neutralButton;
      int neutralHash = none;
      if (neutral != null) {
         neutralHash = neutral.hashCode();
      }

      // Combines the six field hashes with multiplier 31 in declaration order. Example: all fields
      // null gives 0, and only dialogType "a" set gives 97.
      return ((((((titleHash * 31 + contentHash) * 31 + primaryHash) * 31 + secondaryHash) * 31 + neutralHash) * 31 + Objects.hashCode(this.dialogType)));
   }

   public String toString() {
      return StringHelper.appendStringChar(StringHelper.newBuilder("DialogContent(title=").append((Object)this.title).append(", content=").append((Object)this.content).append(", primaryButton=").append((Object)this.primaryButton).append(", secondaryButton=").append((Object)this.secondaryButton).append(", neutralButton=").append((Object)this.neutralButton).append(", dialogType="), this.dialogType, ')');
   }

   /**
    * Every field is written, null or not, so the reader can always consume exactly six strings.
    */
   public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.title);
      out.writeString(this.content);
      out.writeString(this.primaryButton);
      out.writeString(this.secondaryButton);
      out.writeString(this.neutralButton);
      out.writeString(this.dialogType);
   }
}
