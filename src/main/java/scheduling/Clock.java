/*
 * Abstract time source whose subclasses return the current time from now.
 */
package scheduling;

public abstract class Clock {
    public abstract long now();
}
