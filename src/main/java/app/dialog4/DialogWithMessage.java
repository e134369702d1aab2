/*
 * Parcelable dialog description that adds a second header, a second body, an image URL and an
 * optional checkbox to a DialogContent. writeToParcel writes the content's strings, the three
 * extra strings, then a 0/1 flag and the checkbox only when present. DialogWithMessageCreator
 * reads the same sequence back, so the two must change together.
 */
package app.dialog4;

import android.os.Parcel;
import android.os.Parcelable;

public final class DialogWithMessage implements Parcelable {
   public final DialogContent dialogContent;
   public final String secondHeader;
   public final String secondBody;
   public final String migrationMessageImageUrl;
   public final CheckBoxInfo checkBox;
   public static final Creator<DialogWithMessage> CREATOR = new DialogWithMessageCreator();

   public DialogWithMessage(DialogContent dialogContent, String secondHeader, String secondBody, String migrationMessageImageUrl, CheckBoxInfo checkBox) {
      this.dialogContent = dialogContent;
      this.secondHeader = secondHeader;
      this.secondBody = secondBody;
      this.migrationMessageImageUrl = migrationMessageImageUrl;
      this.checkBox = checkBox;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel out, int flags) {
      // dialogContent is written with no presence flag, so it must not be null.
      this.dialogContent.writeToParcel(out, flags);
      out.writeString(this.secondHeader);
      out.writeString(this.secondBody);
      out.writeString(this.migrationMessageImageUrl);
      CheckBoxInfo info = this.checkBox;
      if (info == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         info.writeToParcel(out, flags);
      }

   }
}
