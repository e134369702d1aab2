/*
 * Holds the storage settings state: whether auto-delete is hidden, the chosen retention period,
 * and whether the auto-delete and delete-after-watch functions are on. Equality and hashing cover
 * all four fields, yet three of the fields are mutable, so changing any of them changes the
 * results of equals and hashCode. RetentionPeriodListener compares a newly picked period against
 * selectedRetentionPeriod to decide whether to report it.
 */
package app.defaultbox;

import app.util.text.StringHelper;

public final class ManageStorageModel {
   public final boolean isAutoDeleteHidden;
   /**
    * May be null. RetentionPeriodListener treats null as differing from any picked value,
    * including 0.
    */
   public Integer selectedRetentionPeriod;
   public boolean isAutoDeleteFunctionEnabled;
   public boolean isDeleteAfterWatchFunctionEnabled;

   /**
    * Checks the fields in declaration order and returns false at the first one that differs; the
    * period is compared through areEqual.
    */
   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ManageStorageModel)) {
         return false;
      } else {
         ManageStorageModel model = (ManageStorageModel)other;
         if(this.isAutoDeleteHidden != model.isAutoDeleteHidden) {
            return false;
         } else if(!rf0.Intrinsics.areEqual(this.selectedRetentionPeriod, model.selectedRetentionPeriod)) {
            return false;
         } else if(this.isAutoDeleteFunctionEnabled != model.isAutoDeleteFunctionEnabled) {
            return false;
         } else {
            return this.isDeleteAfterWatchFunctionEnabled != model.isDeleteAfterWatchFunctionEnabled?false:true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Each boolean counts as 1 or 0 and a null period as 0. For example, hidden, period 30,
      // auto-delete on and delete-after-watch off give ((1*31+30)*31+1)*31+0 = 58652.
      int result = this.isAutoDeleteHidden?1:0;
      result = result * 31 + (this.selectedRetentionPeriod == null?0:this.selectedRetentionPeriod.hashCode());
      result = result * 31 + (this.isAutoDeleteFunctionEnabled?1:0);
      return result * 31 + (this.isDeleteAfterWatchFunctionEnabled?1:0);
   }

   @Override
   public String toString() {
      StringBuilder builder = StringHelper.newBuilder("ManageStorageModel(isAutoDeleteHidden=");
      builder.append(this.isAutoDeleteHidden);
      builder.append(", selectedRetentionPeriod=");
      builder.append(this.selectedRetentionPeriod);
      builder.append(", isAutoDeleteFunctionEnabled=");
      builder.append(this.isAutoDeleteFunctionEnabled);
      builder.append(", isDeleteAfterWatchFunctionEnabled=");
      // appendBooleanChar appends the last flag followed by the closing parenthesis.
      return StringHelper.appendBooleanChar(builder, this.isDeleteAfterWatchFunctionEnabled, ')');
   }

   public ManageStorageModel(boolean isAutoDeleteHidden, Integer selectedRetentionPeriod, boolean isAutoDeleteFunctionEnabled, boolean isDeleteAfterWatchFunctionEnabled) {
      this.isAutoDeleteHidden = isAutoDeleteHidden;
      this.selectedRetentionPeriod = selectedRetentionPeriod;
      this.isAutoDeleteFunctionEnabled = isAutoDeleteFunctionEnabled;
      this.isDeleteAfterWatchFunctionEnabled = isDeleteAfterWatchFunctionEnabled;
   }
}
