/*
 * Holds a single JSON scalar (a Boolean, Number or String) and converts it on demand to other
 * primitive types. Numeric values use the Number's own narrowing; other values are parsed from
 * their string form, so content that does not match throws the usual parse exception. equals and
 * hashCode compare integral numbers by their long value and other numbers by their double value,
 * so Integer 5 and Long 5 are equal.
 */
package json;

import java.math.BigInteger;
import java.util.Objects;

import numbers.ParsedNumber;

public final class JsonPrimitive extends JsonElement {
   /**
    * The constructors reject null, so a value set through them is never null.
    */
   public final Object value;

   public JsonPrimitive(Boolean value) {

      Objects.requireNonNull(value);
      this.value = value;
   }

   /**
    * Only whole-number boxed types count as integral; Double 2.0 is not integral even though its
    * value is whole.
    */
   public static boolean isIntegral(JsonPrimitive primitive) {
      if (primitive.value instanceof Number) {
         Number number = (Number)primitive.value;
         return number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
      } else {
         return false;
      }
   }

   public boolean isString() {
      return value instanceof String;
   }

   @Override
   public double getAsDouble() {
      // A String such as "3.5" is parsed. A Boolean reaches parseDouble as "true" or "false" and
      // throws NumberFormatException.
      return this.value instanceof Number ? this.getAsNumber().doubleValue() : Double.parseDouble(this.getAsString());
   }

   @Override
   public int getAsInt() {
      // A numeric value is narrowed with intValue, so Double 3.9 gives 3. A String must be a plain
      // integer such as "42".
      return this.value instanceof Number ? this.getAsNumber().intValue() : Integer.parseInt(this.getAsString());
   }

   @Override
   public boolean getAsBoolean() {
      // Any value that is not a Boolean goes through its string form, which is true only for
      // "true" in any letter case; the number 1 gives false.
      return this.value instanceof Boolean ? (Boolean)this.value : Boolean.parseBoolean(this.getAsString());
   }

   @Override
   public byte getAsByte() {
      return this.value instanceof Number ? this.getAsNumber().byteValue() : Byte.parseByte(this.getAsString());
   }

   @Override
   public long getAsLong() {
      return this.value instanceof Number ? this.getAsNumber().longValue() : Long.parseLong(this.getAsString());
   }

   @Override
   public String getAsString() {
      if (this.value instanceof Number) {
         return this.getAsNumber().toString();
      } else {
         return this.value instanceof Boolean ? ((Boolean)this.value).toString() : (String)this.value;
      }
   }

   public Number getAsNumber() {
      // Strings are wrapped in ParsedNumber here rather than parsed.
      return this.value instanceof String ? new ParsedNumber((String)this.value) : (Number)this.value;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && JsonPrimitive.class == other.getClass()) {
         JsonPrimitive that = (JsonPrimitive)other;
         if (this.value == null) {
            return that.value == null;
         } else if (isIntegral(this) && isIntegral(that)) {
            return this.getAsNumber().longValue() == that.getAsNumber().longValue();
         } else if (this.value instanceof Number && that.value instanceof Number) {
            double thisValue = this.getAsNumber().doubleValue();
            double thatValue = that.getAsNumber().doubleValue();
            if (thisValue == thatValue) {
               return true;
            } else {
               // NaN is never == to itself, so this check is what makes two NaN values equal.
               return Double.isNaN(thisValue) && Double.isNaN(thatValue);
            }
         } else {
            return this.value.equals(that.value);
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      if (this.value == null) {
         return 31;
      } else {
         long bits;
         if (isIntegral(this)) {
            bits = this.getAsNumber().longValue();
         } else {
            if (!(this.value instanceof Number)) {
               return this.value.hashCode();
            }

            bits = Double.doubleToLongBits(this.getAsNumber().doubleValue());
         }

         // Folds the 64 bits into 32 by XORing the high half into the low half; for the long value
         // 5 the result is 5.
         return (int)(bits >>> 32 ^ bits);
      }
   }

   public JsonPrimitive(Number value) {

      Objects.requireNonNull(value);
      this.value = value;
   }

   public JsonPrimitive(String value) {

      Objects.requireNonNull(value);
      this.value = value;
   }
}
