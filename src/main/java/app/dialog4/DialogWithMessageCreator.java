/*
 * Reconstructs a DialogWithMessage by reading, in writeToParcel's order, the DialogContent, then
 * the second header, second body and image URL strings, then a presence flag for the checkbox.
 */
package app.dialog4;

import android.os.Parcel;
import android.os.Parcelable;

public final class DialogWithMessageCreator implements Parcelable.Creator<DialogWithMessage> {
   public DialogWithMessage createFromParcel(Parcel parcel) {
      DialogContent content = DialogContent.CREATOR.createFromParcel(parcel);
      String secondHeader = parcel.readString();
      String secondBody = parcel.readString();
      String imageUrl = parcel.readString();
      CheckBoxInfo checkBox;
      // Flag 0 gives a null checkbox without reading further; any other value reads a
      // CheckBoxInfo.
      if (parcel.readInt() == 0) {
         checkBox = null;
      } else {
         checkBox = CheckBoxInfo.CREATOR.createFromParcel(parcel);
      }

      return new DialogWithMessage(content, secondHeader, secondBody, imageUrl, checkBox);
   }

   public DialogWithMessage[] newArray(int size) {
      return new DialogWithMessage[size];
   }
}
