package app.defaultbox;

import app.metrics.StringCatalog;
import app.util2.AppUtils;

import org.apache.commons.lang3.time.FastDateFormat;

import java.util.List;
import java.util.TimeZone;
import kotlin.Triple;
import kotlin.text.StringsKt;

/**
 * Formats a timestamp into day name, day number and month parts.
 */
public final class DateFormatter {
   public final StringCatalog.CatalogMessages resources;
   public final Integer dateFormatId;

   /**
    * Formats a timestamp into a tuple of (day name, day number, month).
    *
    * @param timestamp epoch millis to format
    * @return triple of (day name, day number, month) strings, or null if formatting fails
    */
   public final Triple<String, String, String> formatDateParts(Long timestamp) {
      Triple parts = null;
      Object formatted;
      try {
         // UTC keeps the day and month fixed regardless of the device time zone.
         TimeZone timeZone = TimeZone.getTimeZone("UTC");
         // Colons in the pattern let the result split into three pieces, e.g. "Mon:05:Mar" in an
         // English locale.
         formatted = FastDateFormat.getInstance("EE:dd:MMM", timeZone, null).format(timestamp);
      } catch (Throwable error) {
         formatted = AppUtils.failureResult(error);
      }

      Throwable failure = ff0.f.V(formatted);
      if(failure != null) {
         failure.getMessage();
      }

      // Any throwable from formatting leaves text null, so the method returns null.
      String text = (String) (formatted instanceof ff0.f.a ? null : formatted);

      if(text != null) {
         List pieces = StringsKt.split(text, new String[]{":"}, false, 0);
         parts = new Triple<>(pieces.get(0), pieces.get(1), pieces.get(2));
      }

      return parts;
   }

   public DateFormatter(StringCatalog.CatalogMessages resources, Integer dateFormatId) {
      super();
      this.resources = resources;
      this.dateFormatId = dateFormatId;
   }
}
