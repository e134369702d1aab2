package app.datatype;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <code>DatatypeFactory</code> that creates {@link DurationImpl} and {@link XmlCalendarImpl} instances.
 */
public class CalendarDatatypeFactory extends DatatypeFactory {
    /**
     * The lexical string is handed to DurationImpl unchanged; this factory does no parsing or
     * checking of its own.
     */
    @Override
    public Duration newDuration(final String lexicalRepresentation) {
        return new DurationImpl(lexicalRepresentation);
    }

    /**
     * Each call builds a new instance, and nothing is cached or shared between callers.
     */
    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar() {
        return new XmlCalendarImpl();
    }

    /**
     * <p>
     * Construct a Duration object.
     * </p>
     *
     * @param durationInMilliSeconds Length of duration in milliseconds.
     * @return Duration of the given length.
     */
    @Override
    public Duration newDuration(final long durationInMilliSeconds) {
        // The millisecond count is passed through as is, so negative or very large values reach
        // DurationImpl unchanged.
        return new DurationImpl(durationInMilliSeconds);
    }

    /**
     * Constructs a XMLGregorianCalendar from a lexical representation.
     *
     * @param lexicalRepresentation Lexical representation of the calendar.
     * @return XMLGregorianCalendar parsed from the argument String
     */
    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(final String lexicalRepresentation) {
        return new XmlCalendarImpl(lexicalRepresentation);
    }

    /**
     * <p>
     * Create a new Duration by defining each field individually.
     * </p>
     *
     * @param isPositive     Sign of the <code>Duration</code>.
     * @param years          of this <code>Duration</code>.
     * @param months         of this <code>Duration</code>.
     * @param days           of this <code>Duration</code>.
     * @param hours          of this <code>Duration</code>.
     * @param minutes        of this <code>Duration</code>.
     * @param seconds        of this <code>Duration</code>.
     * @return Constructed Duration.
     */
    @Override
    public Duration newDuration(final boolean isPositive, final BigInteger years, final BigInteger months, final BigInteger days,
                                final BigInteger hours, final BigInteger minutes, final BigDecimal seconds) {

        // Null or negative field arguments are not checked here, so DurationImpl decides how they
        // are treated.
        return new DurationImpl(isPositive, years, months, days, hours, minutes, seconds);
    }

    /**
     * <p>
     * Create a new <code>XMLGregorianCalendar</code> from a <code>GregorianCalendar</code>.
     * </p>
     *
     * @param cal <code>GregorianCalendar</code> to
     *            initialize <code>XMLGregorianCalendar</code>.
     * @return XMLGregorianCalendar created from a GregorianCalendar.
     */
    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(final GregorianCalendar cal) {
        return new XmlCalendarImpl(cal);
    }

    /**
     * <p>
     * Create a new <code>XMLGregorianCalendar</code> specifying each date/time field.
     * </p>
     *
     * @param year Value of
     *             <code>XMLGregorianCalendar</code> field.
     * @param month Value of
     *             <code>XMLGregorianCalendar</code> field.
     * @param day Value of
     *             <code>XMLGregorianCalendar</code> field.
     * @param hour Value of
     *             <code>XMLGregorianCalendar</code> field.
     * @param minute Value of
     *             <code>XMLGregorianCalendar</code> field.
     * @param second
     *            Value of <code>XMLGregorianCalendar</code> field.
     * @param millisecond
     *             Value of
     *             <code>XMLGregorianCalendar</code> field.
     * @param timezone
     *             Value of
     *             <code>XMLGregorianCalendar</code> field.
     * @return XMLGregorianCalendar with all fields initialized
     */
    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(final int year, final int month, final int day, final int hour,
                                                        final int minute, final int second, final int millisecond, final int timezone) {

        // This int overload goes through the static create method, unlike the other overloads,
        // which call a constructor directly.
        return XmlCalendarImpl.create(year, month, day, hour, minute, second, millisecond, timezone);
    }

    /**
     * <p>
     * Create a new <code>XMLGregorianCalendar</code> specifying each date/time field.
     * </p>
     *
     * @param eon            Value of <code>XMLGregorianCalendar</code> field.
     * @param year           Value of <code>XMLGregorianCalendar</code> field.
     * @param month          Value of
     *                       <code>XMLGregorianCalendar</code> field.
     * @param day            Value of
     *                       <code>XMLGregorianCalendar</code> field.
     * @param hour           Value of
     *                       <code>XMLGregorianCalendar</code> field.
     * @param minute         Value of
     *                       <code>XMLGregorianCalendar</code> field.
     * @param fractionalSecond
     *                       Value of <code>XMLGregorianCalendar</code> field.
     * @param timezone
     *                       Value of
     *                       <code>XMLGregorianCalendar</code> field.
     * @return XMLGregorianCalendar with all fields initialized.
     */
    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(final BigInteger eon, final int year, final int month, final int day,
                                                        final int hour, final int minute, final BigDecimal fractionalSecond, final int timezone) {

        // The eon and fractionalSecond values are handed over unchanged, so a null is not replaced
        // with a default here.
        return new XmlCalendarImpl(eon, year, month, day, hour, minute, fractionalSecond, timezone);
    }
}
