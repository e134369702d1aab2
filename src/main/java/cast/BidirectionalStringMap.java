/*
 * Maps string keys to string values in both directions and each key to an int. add fills all three
 * maps in one step and returns this so that calls can be chained. getInt returns 0 for an unknown
 * key, and a repeated value points its reverse entry at the latest key.
 */
package cast;

import java.util.HashMap;
import java.util.Map;

public final class BidirectionalStringMap {
   public final Map<String, String> forward = new HashMap<>();
   public final Map<String, String> reverse = new HashMap<>();
   public final Map<String, Integer> ints = new HashMap<>();

   public final int getInt(String key) {
      Integer value = this.ints.get(key);
      return value != null ? value : 0;
   }

   public final BidirectionalStringMap add(String key, String value, int number) {
      this.forward.put(key, value);
      this.reverse.put(value, key);
      this.ints.put(key, number);
      return this;
   }
}
