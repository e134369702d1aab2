/*
 * Holds an id and a name with value equality.
 */
package heartbeat2;

import kotlin.jvm.internal.Intrinsics;

public final class ChromeCastDevice {

   public final String id;
   public final String name;

   /**
    * Both arguments are checked non-null, which lets hashCode call hashCode on them without a null
    * test.
    */
   public ChromeCastDevice(String id, String name) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      this.id = id;
      this.name = name;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof ChromeCastDevice) {
            ChromeCastDevice device = (ChromeCastDevice)other;
            if (Intrinsics.areEqual(this.id, device.id) && Intrinsics.areEqual(this.name, device.name)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Combines both strings, so two devices with the same id but different names usually hash
    * differently; for id "a" and name "b" the result is 97 * 31 + 98 = 3105.
    */
   public final int hashCode() {
      return this.id.hashCode() * 31 + this.name.hashCode();
   }

   public String toString() {
      return "ChromeCastDevice(id=" + this.id + ", name=" + this.name + ')';
   }
}
