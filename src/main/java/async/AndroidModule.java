package async;

import android.content.Context;

/**
 * The SDK's dependency module: holds the context the component's providers are built from.
 */
public class AndroidModule {
    public final Context context;

    public AndroidModule(Context context) {
        this.context = context;
    }
}
