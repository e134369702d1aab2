package selsalia;

import java.util.List;

/**
 * The trends stations answer ConfigProcessor parses: its timestamp and the stations in most-watched order.
 */
public final class SelsaLiaResponse {
    private Long timestamp;
    private List<SelsaLiaEntry> entries;

    public Long getTimestamp() {
        return timestamp;
    }

    public List<SelsaLiaEntry> getEntries() {
        return entries;
    }
}
