package async;

public abstract class ConditionalTask<T> extends Task<T> {
    /**
     * Passed on by loaders to their DataSourceRequest, so the request skips the cache.
     */
    public boolean forceUpdate;

    public abstract T doWork() throws Exception;

    public boolean isEnabled() {
        return true;
    }

    /**
     * Skips doWork and returns null when isEnabled is false. Tasks are enabled by default.
     */
    public final T runIfEnabled() throws Exception {
        if (isEnabled()) {
            return doWork();
        }
        return null;
    }
}
