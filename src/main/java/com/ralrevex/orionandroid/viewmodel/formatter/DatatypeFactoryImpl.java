/*
 * Stateless factory for XML Schema durations and calendars. Each override hands its arguments
 * unchanged to DurationImpl or XmlCalendarImpl, so parsing, range checks and errors all come from
 * those classes. The only call that does not use a constructor is the calendar built from int
 * fields, which goes through the static XmlCalendarImpl.create.
 */
package com.ralrevex.orionandroid.viewmodel.formatter;

import app.datatype.DurationImpl;
import app.datatype.XmlCalendarImpl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A DatatypeFactory created directly with new, so no DatatypeFactory.newInstance provider lookup
 * is involved. Every method delegates to DurationImpl or XmlCalendarImpl.
 */
public class DatatypeFactoryImpl extends DatatypeFactory {

    /**
     * Takes the XML Schema lexical form, for example "P1DT2H" for one day and two hours.
     */
    @Override
    public Duration newDuration(final String lexicalRepresentation) {
        return new DurationImpl(lexicalRepresentation);
    }

    /**
     * Per DatatypeFactory's contract the value is in milliseconds and may be negative.
     */
    @Override
    public Duration newDuration(final long durationInMilliSeconds) {
        return new DurationImpl(durationInMilliSeconds);
    }

    /**
     * Per DatatypeFactory's contract a null component means that field is not set.
     */
    @Override
    public Duration newDuration(final boolean isPositive,
                                final BigInteger years,
                                final BigInteger months,
                                final BigInteger days,
                                final BigInteger hours,
                                final BigInteger minutes,
                                final BigDecimal seconds) {
        return new DurationImpl(isPositive, years, months, days, hours, minutes, seconds);
    }

    /**
     * Per DatatypeFactory's contract the result starts with no fields set.
     */
    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar() {
        return new XmlCalendarImpl();
    }

    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(final String lexicalRepresentation) {
        return new XmlCalendarImpl(lexicalRepresentation);
    }

    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(final GregorianCalendar cal) {
        return new XmlCalendarImpl(cal);
    }

    /**
     * Per DatatypeFactory's contract, DatatypeConstants.FIELD_UNDEFINED marks an unset field and
     * timezone is an offset in minutes.
     */
    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(
            final int year,
            final int month,
            final int day,
            final int hour,
            final int minute,
            final int second,
            final int millisecond,
            final int timezone) {
        return XmlCalendarImpl.create(year, month, day, hour, minute, second, millisecond, timezone);
    }

    /**
     * The BigInteger year and BigDecimal fractional second allow years beyond int range and
     * fractions finer than milliseconds.
     */
    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(
            final BigInteger year,
            final int month,
            final int day,
            final int hour,
            final int minute,
            final int second,
            final BigDecimal fractionalSecond,
            final int timezone) {
        return new XmlCalendarImpl(year, month, day, hour, minute, second, fractionalSecond, timezone);
    }
}
