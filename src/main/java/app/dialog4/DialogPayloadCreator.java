/*
 * Rebuilds a DialogPayload from a parcel in the order DialogPayload.writeToParcel uses: the
 * DialogContent fields, then the note, then a flag saying whether a CheckBoxInfo follows.
 */
package app.dialog4;

import android.os.Parcel;
import android.os.Parcelable;

public final class DialogPayloadCreator implements Parcelable.Creator<DialogPayload> {
   public DialogPayload createFromParcel(Parcel parcel) {
      DialogContent content = DialogContent.CREATOR.createFromParcel(parcel);
      String note = parcel.readString();
      CheckBoxInfo checkBox;
      // A 0 flag means no checkbox data follows, so nothing more is read.
      if (parcel.readInt() == 0) {
         checkBox = null;
      } else {
         checkBox = CheckBoxInfo.CREATOR.createFromParcel(parcel);
      }

      return new DialogPayload(content, note, checkBox);
   }

   public DialogPayload[] newArray(int size) {
      return new DialogPayload[size];
   }
}
