/*
 * Reads and writes Date, Timestamp or java.sql.Date values as JSON strings, using a list of
 * DateFormat instances. Writing always uses the first format, which is built for Locale.US.
 * Reading tries each format in turn, falls back to ISO parsing through IsoDates, and then converts
 * the result to the configured dateType. The list also serves as the lock, because DateFormat
 * objects are not thread-safe.
 */
package json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dateformat.DateFormats;
import isodate.IsoDates;
import app.util.text.StringHelper;
import version.RuntimeVersion;

public final class DefaultDateTypeAdapter extends TypeAdapter {
    /**
     * Always one of the three classes accepted by validateDateType; read() uses it to pick the
     * return type.
     */
    public final Class<? extends Date> dateType;
    /**
     * Order matters: index 0 is the US format used for output and tried first on input, and later
     * entries are only parse fallbacks.
     */
    public final List<DateFormat> formats;

    public DefaultDateTypeAdapter(Class<? extends Date> dateType, String datePattern) {
        this.formats = new ArrayList<>();
        this.dateType = validateDateType(dateType);
        this.formats.add(new SimpleDateFormat(datePattern, Locale.US));
        // The default-locale format is added only when that locale differs from US, so the same
        // pattern is not tried twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            this.formats.add(new SimpleDateFormat(datePattern));
        }
    }

    public DefaultDateTypeAdapter(Class<? extends Date> dateType, int dateStyle, int timeStyle) {
        this.formats = new ArrayList<>();
        this.dateType = validateDateType(dateType);
        this.formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            this.formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        // On runtime major version 9 or above, one more format from DateFormats is appended as a
        // further parse fallback.
        if (RuntimeVersion.MAJOR >= 9) {
            this.formats.add(DateFormats.usDateTimeFormat(dateStyle, timeStyle));
        }
    }

    public static Class<? extends Date> validateDateType(Class<? extends Date> dateType) {
        // Compares classes exactly, so subclasses of the three types are also rejected with
        // IllegalArgumentException.
        if (dateType != Date.class && dateType != Timestamp.class && dateType != java.sql.Date.class) {
            throw new IllegalArgumentException("Date type must be one of " + Date.class + ", " + Timestamp.class + ", or " + java.sql.Date.class + " but was " + dateType);
        }
        return dateType;
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        Date value = (Date) obj;
        if (value == null) {
            out.nullValue();
            return;
        }
        // Locking the list means only one thread at a time uses the shared DateFormat objects,
        // which hold mutable state while they work.
        synchronized (this.formats) {
            out.value((this.formats.get(0)).format(value));
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String strValue = in.nextString();
        Date date;
        // The label lets a successful parse leave both the loop and the synchronized block,
        // skipping the ISO fallback.
        parsing:
        synchronized (this.formats) {
            for (DateFormat format : this.formats) {
                try {
                    // A ParseException moves on to the next format. ISO parsing is tried only
                    // after every format has failed.
                    date = format.parse(strValue);
                    break parsing;
                } catch (ParseException e) {
                    // try the next format
                }
            }
            try {
                // Parses from position 0. If this also fails, the raw string is reported in a
                // JsonSyntaxException.
                date = IsoDates.parse(strValue, new ParsePosition(0));
            } catch (ParseException e2) {
                throw new JsonSyntaxException(strValue, e2);
            }
        }
        if (this.dateType == Date.class) {
            return date;
        } else if (this.dateType == Timestamp.class) {
            // Subtypes are rebuilt from the millisecond value. Example: a parsed Date at 1000 ms
            // with dateType Timestamp returns new Timestamp(1000).
            return new Timestamp(date.getTime());
        } else if (this.dateType == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        } else {
            // Cannot be reached while the constructors pass dateType through validateDateType.
            throw new AssertionError();
        }
    }

    @Override
    public String toString() {
        // Describes the adapter by its output pattern when the first format is a SimpleDateFormat,
        // and by that format's class name otherwise.
        DateFormat defaultFormat = this.formats.get(0);
        if (defaultFormat instanceof SimpleDateFormat) {
            return StringHelper.newBuilder("DefaultDateTypeAdapter(").append(((SimpleDateFormat) defaultFormat).toPattern()).append(')').toString();
        } else {
            return StringHelper.newBuilder("DefaultDateTypeAdapter(").append(defaultFormat.getClass().getSimpleName()).append(')').toString();
        }
    }
}
