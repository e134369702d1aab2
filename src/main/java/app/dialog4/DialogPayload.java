/*
 * Parcelable bundle of a DialogContent, an optional note and an optional checkbox. The parcel
 * holds the content's six strings, then the note, then a 0/1 presence flag followed by the
 * checkbox only when the flag is 1. DialogPayloadCreator reads it back in that same order.
 */
package app.dialog4;

import android.os.Parcel;
import android.os.Parcelable;

public final class DialogPayload implements Parcelable {
   public final DialogContent dialogContent;
   public final String note;
   public final CheckBoxInfo extra;
   public static final Creator<DialogPayload> CREATOR = new DialogPayloadCreator();

   public DialogPayload(DialogContent dialogContent, String note, CheckBoxInfo extra) {
      this.dialogContent = dialogContent;
      this.note = note;
      this.extra = extra;
   }

   /**
    * Bit 2 nulls the note and bit 4 nulls the checkbox; no bit is checked for dialogContent, so it
    * is always kept.
    */
   public DialogPayload(DialogContent dialogContent, String note, CheckBoxInfo extra, int mask) {
      this(dialogContent, (mask & 2) != 0 ? null : note, (mask & 4) != 0 ? null : extra);
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel out, int flags) {
      // dialogContent is written without a presence flag, so it must be non-null here.
      this.dialogContent.writeToParcel(out, flags);
      out.writeString(this.note);
      CheckBoxInfo checkBox = this.extra;
      if (checkBox == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         checkBox.writeToParcel(out, flags);
      }

   }
}
