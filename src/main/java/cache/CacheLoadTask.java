/*
 * Task wrapper that builds a new CacheControlLoader from its three fields on each execution and
 * returns what that loader's runIfEnabled yields, letting exceptions propagate.
 */
package cache;

import auth.CqConfig;
import app.task.ThrowingTask;

public class CacheLoadTask extends ThrowingTask<CqConfig> {

    public final String cacheKey;
    public final String cacheToken;
    public final boolean anonymous;

    public CacheLoadTask(String cacheKey, String cacheToken, boolean anonymous) {
        this.cacheKey = cacheKey;
        this.cacheToken = cacheToken;
        this.anonymous = anonymous;
    }

    @Override
    public CqConfig executeChecked() throws Exception {
        CacheControlLoader cacheControlLoader = new CacheControlLoader(cacheKey, cacheToken, anonymous);
        return cacheControlLoader.runIfEnabled();
    }

}
