package app.defaultbox;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
   public static final ValueComparator INSTANCE = new ValueComparator();

   /**
    * A zero sorts before any non-zero value and equals another zero; otherwise the difference, e.g. 30 vs 60 gives -30.
    */
   @Override
   public final int compare(Object first, Object second) {
      Integer valueBefore = (Integer)first;
      Integer valueAfter = (Integer)second;
      return valueBefore != null && valueBefore.intValue() == 0?(valueAfter != null && valueAfter.intValue() == 0?0:-1):valueAfter != null && valueAfter.intValue() == 0?1:valueBefore.intValue() - valueAfter.intValue();
   }
}
