/*
 * Orders Integer values ascending but places -1 and 0 ahead of all others; it holds no state, so
 * the shared INSTANCE serves every caller.
 */
package app.defaultbox;

import java.util.Comparator;

public final class DateComparator implements Comparator {
   public static final DateComparator INSTANCE = new DateComparator();

   /**
    * A -1 or 0 sorts before any other value; otherwise the difference, e.g. 7 vs 3 gives 4.
    */
   @Override
   public final int compare(Object first, Object second) {
      Integer dateBefore = (Integer)first;
      Integer dateAfter = (Integer)second;
      boolean specialBefore = dateBefore != null && (dateBefore.intValue() == -1 || dateBefore.intValue() == 0);
      boolean specialAfter = dateAfter != null && (dateAfter.intValue() == -1 || dateAfter.intValue() == 0);
      // When both or neither value is special, the plain difference is returned, so -1 vs 0 gives
      // -1; a null compared with a non-special value throws on intValue.
      return specialBefore && !specialAfter?-1:specialAfter && !specialBefore?1:dateBefore.intValue() - dateAfter.intValue();
   }
}
