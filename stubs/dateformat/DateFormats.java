// The US date-time format that the JSON date adapter also tries; hands on to Gson's PreJava9DateFormatProvider.
package dateformat;

import java.text.DateFormat;

public final class DateFormats {
    private DateFormats() {
    }

    public static DateFormat usDateTimeFormat(int dateStyle, int timeStyle) {
        return com.google.gson.internal.PreJava9DateFormatProvider.getUSDateTimeFormat(dateStyle, timeStyle);
    }
}
