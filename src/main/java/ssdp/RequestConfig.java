/*
 * Immutable pair of a repetition count and a delay in milliseconds describing one round of search
 * sends; equality and hash use both fields.
 */
package ssdp;

public final class RequestConfig {
    /**
     * sendRepeatedly sends count + 1 times, so a count of 0 still sends once.
     */
    public final int count;
    public final long delay;

    public RequestConfig(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RequestConfig)) return false;

        RequestConfig that = (RequestConfig) o;

        if (count != that.count) return false;
        if (delay != that.delay) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = count;
        result = 31 * result + Long.hashCode(delay);
        return result;
    }

    @Override
    public String toString() {
        return "SearchRequestConfig(count=" + count + ", delay=" + delay + ')';
    }
}
