/*
 * Turns a count of minutes into display text: the catalog's none value for zero, the minutes
 * template for anything under an hour, and otherwise whole hours followed by the catalog's
 * quantity word.
 */
package app.defaultbox;

import app.metrics.StringCatalog;
import app.util.text.StringHelper;

public final class DurationFormatter {
   public final StringCatalog resources;

   public final String formatMinutes(int minutes) {
      String text;
      if(minutes == 0) {
         text = this.resources.getNoneValue();
      } else if(minutes < 60) {
         String template = this.resources.getDurationMinutes();
         text = StringHelper.formatCopy(new Object[]{minutes}, 1, template, "java.lang.String.format(format, *args)");
      } else {
         // Integer division drops the leftover minutes, so 150 gives 2 hours. Negative input is
         // below 60 and therefore goes through the minutes template.
         int hours = minutes / 60;
         text = StringHelper.formatCopy(new Object[]{hours, this.resources.getHoursQuantityText(hours)}, 2, "%d %s", "java.lang.String.format(format, *args)");
      }

      return text;
   }

   public DurationFormatter(StringCatalog resources) {
      super();
      this.resources = resources;
   }
}
