package app.datatype;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * The app's copy of Xerces' XMLGregorianCalendar implementation; hands on to the served Xerces one.
 */
public class XmlCalendarImpl extends XMLGregorianCalendar {
    public final XMLGregorianCalendar calendar;

    public XmlCalendarImpl() {
        this(DurationImpl.XERCES.newXMLGregorianCalendar());
    }

    public XmlCalendarImpl(String lexicalRepresentation) {
        this(DurationImpl.XERCES.newXMLGregorianCalendar(lexicalRepresentation));
    }

    public XmlCalendarImpl(GregorianCalendar cal) {
        this(DurationImpl.XERCES.newXMLGregorianCalendar(cal));
    }

    public XmlCalendarImpl(BigInteger year, int month, int day, int hour, int minute, int second, BigDecimal fractionalSecond, int timezone) {
        this(DurationImpl.XERCES.newXMLGregorianCalendar(year, month, day, hour, minute, second, fractionalSecond, timezone));
    }

    XmlCalendarImpl(XMLGregorianCalendar calendar) {
        this.calendar = calendar;
    }

    public static XMLGregorianCalendar create(int year, int month, int day, int hour, int minute, int second, int millisecond, int timezone) {
        return new XmlCalendarImpl(DurationImpl.XERCES.newXMLGregorianCalendar(year, month, day, hour, minute, second, millisecond, timezone));
    }

    static XMLGregorianCalendar unwrap(XMLGregorianCalendar other) {
        return other instanceof XmlCalendarImpl ? ((XmlCalendarImpl) other).calendar : other;
    }

    @Override public void clear() { calendar.clear(); }
    @Override public void reset() { calendar.reset(); }
    @Override public void setYear(BigInteger year) { calendar.setYear(year); }
    @Override public void setYear(int year) { calendar.setYear(year); }
    @Override public void setMonth(int month) { calendar.setMonth(month); }
    @Override public void setDay(int day) { calendar.setDay(day); }
    @Override public void setTimezone(int offset) { calendar.setTimezone(offset); }
    @Override public void setHour(int hour) { calendar.setHour(hour); }
    @Override public void setMinute(int minute) { calendar.setMinute(minute); }
    @Override public void setSecond(int second) { calendar.setSecond(second); }
    @Override public void setMillisecond(int millisecond) { calendar.setMillisecond(millisecond); }
    @Override public void setFractionalSecond(BigDecimal fractional) { calendar.setFractionalSecond(fractional); }
    @Override public BigInteger getEon() { return calendar.getEon(); }
    @Override public int getYear() { return calendar.getYear(); }
    @Override public BigInteger getEonAndYear() { return calendar.getEonAndYear(); }
    @Override public int getMonth() { return calendar.getMonth(); }
    @Override public int getDay() { return calendar.getDay(); }
    @Override public int getTimezone() { return calendar.getTimezone(); }
    @Override public int getHour() { return calendar.getHour(); }
    @Override public int getMinute() { return calendar.getMinute(); }
    @Override public int getSecond() { return calendar.getSecond(); }
    @Override public BigDecimal getFractionalSecond() { return calendar.getFractionalSecond(); }
    @Override public int compare(XMLGregorianCalendar xmlGregorianCalendar) { return calendar.compare(unwrap(xmlGregorianCalendar)); }
    @Override public XMLGregorianCalendar normalize() { return new XmlCalendarImpl(calendar.normalize()); }
    @Override public String toXMLFormat() { return calendar.toXMLFormat(); }
    @Override public QName getXMLSchemaType() { return calendar.getXMLSchemaType(); }
    @Override public boolean isValid() { return calendar.isValid(); }
    @Override public void add(Duration duration) { calendar.add(DurationImpl.unwrap(duration)); }
    @Override public GregorianCalendar toGregorianCalendar() { return calendar.toGregorianCalendar(); }
    @Override public GregorianCalendar toGregorianCalendar(TimeZone timezone, Locale aLocale, XMLGregorianCalendar defaults) {
        return calendar.toGregorianCalendar(timezone, aLocale, defaults == null ? null : unwrap(defaults));
    }
    @Override public TimeZone getTimeZone(int defaultZoneoffset) { return calendar.getTimeZone(defaultZoneoffset); }
    @Override public Object clone() { return new XmlCalendarImpl((XMLGregorianCalendar) calendar.clone()); }
}
