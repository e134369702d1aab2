package selsalia;

/**
 * One most-watched (trends) entry: the station it names. Equal by station, so a set keeps each once.
 */
public final class SelsaLiaEntry {
    private String stationId;

    public String getStationId() {
        return stationId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SelsaLiaEntry && java.util.Objects.equals(stationId, ((SelsaLiaEntry) other).stationId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(stationId);
    }
}
