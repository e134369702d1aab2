/*
 * Immutable value pairing the title and id of the selected box, with equality and hashing based on
 * both fields.
 */
package app.defaultbox;

import app.util.text.StringHelper;

public final class BoxSelectionModel {
   public final String selectedBoxTitle;
   public final String selectedBoxId;

   /**
    * Compares the title first and then the id, returning false at the first field that differs.
    */
   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof BoxSelectionModel)) {
         return false;
      } else {
         BoxSelectionModel model = (BoxSelectionModel)other;
         if(!rf0.Intrinsics.areEqual(this.selectedBoxTitle, model.selectedBoxTitle)) {
            return false;
         } else {
            return !rf0.Intrinsics.areEqual(this.selectedBoxId, model.selectedBoxId)?false:true;
         }
      }
   }

   /**
    * Calls hashCode on both fields directly, so a null title or id throws NullPointerException
    * here. For example, a title hash of 2 and an id hash of 5 give 2*31+5 = 67.
    */
   @Override
   public int hashCode() {
      return this.selectedBoxTitle.hashCode() * 31 + this.selectedBoxId.hashCode();
   }

   /**
    * Produces text such as BoxSelectionModel(selectedBoxTitle=..., selectedBoxId=...), with
    * appendStringChar adding the id and the closing parenthesis.
    */
   @Override
   public String toString() {
      return StringHelper.appendStringChar(StringHelper.newBuilder("BoxSelectionModel(selectedBoxTitle=").append(this.selectedBoxTitle).append(", selectedBoxId="), this.selectedBoxId, ')');
   }

   public BoxSelectionModel(String selectedBoxTitle, String selectedBoxId) {
      super();
      this.selectedBoxTitle = selectedBoxTitle;
      this.selectedBoxId = selectedBoxId;
   }
}
