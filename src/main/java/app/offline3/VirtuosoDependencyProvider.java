package app.offline3;

import android.content.Context;

/** The application context the download engine's clients are built with. */
public final class VirtuosoDependencyProvider {
    public final Context context;

    public VirtuosoDependencyProvider(Context context) {
        this.context = context.getApplicationContext();
    }
}
