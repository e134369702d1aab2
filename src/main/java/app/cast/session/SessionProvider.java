/*
 * Base for a session provider. It keeps the application context of the given context and a
 * category string passed through PlatformVersion.checkNotEmpty, and it exposes one binder built
 * around itself. Subclasses supply session creation by id and say whether sessions can be
 * recovered.
 */
package app.cast.session;

import android.content.Context;
import android.os.IBinder;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.util.Objects;

public abstract class SessionProvider {

    private final Context appContext;

    private final String category;

    /**
     * Created during field initialization, before the constructor body sets appContext and
     * category, so the binder must not read them while it is being constructed.
     */
    private final SessionProviderBinder stub = new SessionProviderBinder(this);

    public SessionProvider(@RecentlyNonNull Context context, @RecentlyNonNull String category) {
        // A null context throws NullPointerException with the message null reference. Only the
        // application context is kept, not the context that was passed in.
        this.appContext = Objects.requireNonNull(context, "null reference").getApplicationContext();
        PlatformVersion.checkNotEmpty(category);
        this.category = category;
    }

    @RecentlyNonNull
    public final String getCategory() {
        return category;
    }

    @RecentlyNullable
    public abstract CastSession2 createSession(@RecentlyNonNull String id);

    public abstract boolean isSessionRecoverable();

    @RecentlyNonNull
    public final Context getContext() {
        return appContext;
    }

    @RecentlyNonNull
    public final IBinder getBinder() {
        // Returns the same binder instance for the whole life of the provider.
        return stub;
    }

}
