// Stand-in for commons-lang3's FastDateFormat under the renamed package the app was built against
// (org.apache.commons.lang3.time.internal); it hands on to the served commons-lang3 class.
package org.apache.commons.lang3.time.internal;

import java.util.Locale;
import java.util.TimeZone;

public class FastDateFormat extends org.apache.commons.lang3.time.FastDateFormat {

    protected FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        super(pattern, timeZone, locale);
    }

    public static FastDateFormat getInstance(String pattern) {
        return new FastDateFormat(pattern, TimeZone.getDefault(), Locale.getDefault());
    }

    public static FastDateFormat getInstance(String pattern, TimeZone timeZone) {
        return new FastDateFormat(pattern, timeZone, Locale.getDefault());
    }

    public static FastDateFormat getInstance(String pattern, Locale locale) {
        return new FastDateFormat(pattern, TimeZone.getDefault(), locale);
    }

    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return new FastDateFormat(pattern, timeZone, locale);
    }
}
