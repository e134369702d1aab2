/*
 * Holds the last-seen time given to SsdpSearcher; it stays Long.MIN_VALUE until setLastSeen is
 * first called.
 */
package dial.discovery;

import ssdp.Heartbeat;

public final class RetryTimeHolder implements Heartbeat {
    public long lastRetryTime = Long.MIN_VALUE;

    @Override
    public void setLastSeen(long now) {
        this.lastRetryTime = now;
    }

    @Override
    public long getLastSeen() {
        return this.lastRetryTime;
    }
}
