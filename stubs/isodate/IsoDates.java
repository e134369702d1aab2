// ISO 8601 date parsing for the JSON date adapter; hands on to Gson's ISO8601Utils.
package isodate;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

public final class IsoDates {
    private IsoDates() {
    }

    public static Date parse(String date, ParsePosition position) throws ParseException {
        return com.google.gson.internal.bind.util.ISO8601Utils.parse(date, position);
    }
}
