/*
 * Carries no data; CacheUpdateExecutable matches it by type, so any instance, INSTANCE included,
 * triggers a full refresh.
 */
package app.dvr;

public final class FullRefreshRequest extends CacheUpdateRequest {
    public static final FullRefreshRequest INSTANCE;
    static {
        INSTANCE = new FullRefreshRequest();
    }

    public FullRefreshRequest() {
        super(null);
    }
}
