/*
 * Provides the javax.xml.datatype factory entry points by building XML calendar and duration
 * values. It keeps no state, so one instance can serve any number of calls.
 */
package com.ralrevex.orionandroid.extensions.util.formatter;

import app.datatype.DurationImpl;
import app.datatype.XmlCalendarImpl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Every factory method hands off to XmlCalendarImpl or DurationImpl, so parsing,
 * validation and range rules for lexical strings and field values are those classes' own.
 */
public class DatatypeFactoryImpl extends DatatypeFactory {

    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar() {
        return new XmlCalendarImpl();
    }

    @Override
    public Duration newDuration(String lexicalRepresentation) {
        return new DurationImpl(lexicalRepresentation);
    }

    @Override
    public Duration newDuration(long durationInMilliseconds) {
        return new DurationImpl(durationInMilliseconds);
    }

    @Override
    public Duration newDuration(final boolean isPositive, final BigInteger years, final BigInteger months, final BigInteger days, final BigInteger hours,
                                final BigInteger minutes, final BigDecimal seconds) {

        // Field values are passed in the same order they arrive. In the DatatypeFactory contract,
        // the sign flag applies to the whole duration, not to individual fields.
        return new DurationImpl(isPositive, years, months, days, hours, minutes, seconds);
    }
    
    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(String lexicalRepresentation) {
        return new XmlCalendarImpl(lexicalRepresentation);
    }

    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(GregorianCalendar cal) {
        return new XmlCalendarImpl(cal);
    }

    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(int year, int month, int day, int hour, int minute, int second, int millisecond, int timezone) {
        // Unlike the BigInteger/BigDecimal variant below, this int-field variant goes through a
        // static create method rather than a constructor, and it takes whole milliseconds instead
        // of a fractional second.
        return XmlCalendarImpl.create(year, month, day, hour, minute, second, millisecond, timezone);
    }

    @Override
    public XMLGregorianCalendar newXMLGregorianCalendar(BigInteger year, int month, int day, int hour, int minute, int second, BigDecimal fractionalSecond, int timezone) {
        // The BigInteger year and BigDecimal fractional second let callers give years beyond int
        // range and second fractions finer than a millisecond.
        return new XmlCalendarImpl(year, month, day, hour, minute, second, fractionalSecond, timezone);
    }
}
