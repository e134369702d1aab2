/*
 * Holds a last-seen time, which SsdpSearcher stamps after each search send.
 */
package ssdp;

public interface Heartbeat {
    void setLastSeen(long value);

    long getLastSeen();
}
