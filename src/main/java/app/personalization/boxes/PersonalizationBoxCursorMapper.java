/*
 * Copies one personalization box row into five Ref holders that the caller passes in and reads
 * afterwards, since the function itself returns only Unit or null. A non-null result means the
 * refs were filled; null means the captured cursor had no first row and the refs were left
 * untouched.
 */
package app.personalization.boxes;

import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.personalization.boxes.PersonalizationBoxDbEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.util.CommonExtensionsKt;

public final class PersonalizationBoxCursorMapper extends Lambda implements Function1 {
   public final Cursor queryCursor;
   public final Ref.ObjectRef smartCardId;
   public final Ref.ObjectRef deviceFriendlyName;
   public final Ref.BooleanRef hasHdd;
   public final Ref.ObjectRef prePadding;
   public final Ref.ObjectRef postPadding;

   public PersonalizationBoxCursorMapper(Cursor cursor, Ref.ObjectRef smartCardId, Ref.ObjectRef deviceFriendlyName, Ref.BooleanRef hasHdd, Ref.ObjectRef prePadding, Ref.ObjectRef postPadding) {
      super(1);
      this.queryCursor = cursor;
      this.smartCardId = smartCardId;
      this.deviceFriendlyName = deviceFriendlyName;
      this.hasHdd = hasHdd;
      this.prePadding = prePadding;
      this.postPadding = postPadding;
   }

   @Override
   public Object invoke(Object o) {
      Cursor cursor = (Cursor) o;
      // Null stays the result unless a row is found, telling the caller that nothing was written.
      Unit result = null;
      // The captured cursor is positioned, the columns are read from the given one.
      if(queryCursor.moveToFirst()) {
         // Missing or null strings become "", so after a successful read smartCardId and
         // deviceFriendlyName are never null.
         String smartCard = CommonExtensionsKt.getNullableStringByName(cursor, PersonalizationBoxDbEntity.SMART_CARD_ID);
         if(smartCard == null) {
            smartCard = "";
         }

         smartCardId.element = smartCard;
         String friendlyName = CommonExtensionsKt.getNullableStringByName(cursor, PersonalizationBoxDbEntity.SETTINGS_DEVICE_FRIENDLY_NAME);
         if(friendlyName == null) {
            friendlyName = "";
         }

         deviceFriendlyName.element = friendlyName;
         // A null or absent HDD flag is stored as false rather than left unset.
         Boolean hdd = CommonExtensionsKt.getNullableBooleanByName(cursor, PersonalizationBoxDbEntity.CAPABILITIES_HAS_HDD);
         if(hdd == null) {
            hasHdd.element = false;
         } else {
            hasHdd.element = hdd.booleanValue();
         }

         // Unlike the strings and flag, the paddings get no default: a null column stores null, so
         // the caller must handle null pre and post padding.
         prePadding.element = CommonExtensionsKt.getNullableIntByName(cursor, PersonalizationBoxDbEntity.SETTINGS_DEVICE_PRE_PADDING);
         postPadding.element = CommonExtensionsKt.getNullableIntByName(cursor, PersonalizationBoxDbEntity.SETTINGS_DEVICE_POST_PADDING);
         result = Unit.INSTANCE;
      }

      return result;
   }
}
