/*
 * Hands out one shared PackageQuery, created on the first call under a lock on the static
 * instance. It is built from the application context when that is non-null, else from the given
 * context. Later calls return that same object whatever context they pass.
 */
package packageinfo;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public class PackageQueryHolder {

    @RecentlyNonNull
    public static PackageQuery getPackageQuery(@RecentlyNonNull final Context context) {
        final PackageQueryHolder holder = instance;
        synchronized (holder) {
            if (holder.cachedQuery == null) {
                final Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                holder.cachedQuery = new PackageQuery(applicationContext);
            }
            return holder.cachedQuery;
        }
    }

    public static PackageQueryHolder instance = new PackageQueryHolder();

    public PackageQuery cachedQuery = null;

}
