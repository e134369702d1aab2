/*
 * Clock reading System.nanoTime, which is meaningful only for measuring elapsed intervals.
 */
package scheduling;

public final class SystemNanoClock extends Clock {
    public final static SystemNanoClock INSTANCE = new SystemNanoClock();

    @Override
    public long now() {
        return System.nanoTime();
    }
}
