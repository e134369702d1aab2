package app.datatype;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.Duration;

/**
 * The app's copy of Xerces' xs:duration implementation; hands on to the served Xerces one.
 */
public class DurationImpl extends Duration {
    static final org.apache.xerces.jaxp.datatype.DatatypeFactoryImpl XERCES = new org.apache.xerces.jaxp.datatype.DatatypeFactoryImpl();

    public final Duration duration;

    public DurationImpl(String lexicalRepresentation) {
        this(XERCES.newDuration(lexicalRepresentation));
    }

    public DurationImpl(long durationInMilliSeconds) {
        this(XERCES.newDuration(durationInMilliSeconds));
    }

    public DurationImpl(boolean isPositive, BigInteger years, BigInteger months, BigInteger days, BigInteger hours,
                        BigInteger minutes, BigDecimal seconds) {
        this(XERCES.newDuration(isPositive, years, months, days, hours, minutes, seconds));
    }

    DurationImpl(Duration duration) {
        this.duration = duration;
    }

    static Duration unwrap(Duration other) {
        return other instanceof DurationImpl ? ((DurationImpl) other).duration : other;
    }

    @Override public int getSign() { return duration.getSign(); }
    @Override public Number getField(DatatypeConstants.Field field) { return duration.getField(field); }
    @Override public boolean isSet(DatatypeConstants.Field field) { return duration.isSet(field); }
    @Override public Duration add(Duration rhs) { return new DurationImpl(duration.add(unwrap(rhs))); }
    @Override public void addTo(Calendar calendar) { duration.addTo(calendar); }
    @Override public Duration multiply(BigDecimal factor) { return new DurationImpl(duration.multiply(factor)); }
    @Override public Duration negate() { return new DurationImpl(duration.negate()); }
    @Override public Duration normalizeWith(Calendar startTimeInstant) { return new DurationImpl(duration.normalizeWith(startTimeInstant)); }
    @Override public int compare(Duration rhs) { return duration.compare(unwrap(rhs)); }
    @Override public int hashCode() { return duration.hashCode(); }
    @Override public String toString() { return duration.toString(); }
}
