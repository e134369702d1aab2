package app.defaultbox;

import java.util.Comparator;

public final class DateComparator implements Comparator {
   public static final DateComparator INSTANCE = new DateComparator();

   /**
    * A -1 or 0 on either side compares as -1; otherwise the difference, e.g. 7 vs 3 gives 4.
    */
   @Override
   public final int compare(Object first, Object second) {
      Integer dateBefore = (Integer)first;
      Integer dateAfter = (Integer)second;
      return dateBefore != null && dateBefore.intValue() == -1 || dateAfter != null && dateAfter.intValue() == -1 || dateBefore != null && dateBefore.intValue() == 0 || dateAfter != null && dateAfter.intValue() == 0?-1:dateBefore.intValue() - dateAfter.intValue();
   }
}
