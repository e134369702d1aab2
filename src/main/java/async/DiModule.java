package async;

import android.content.Context;

/**
 * The dependency module a worker builds when no shared component exists yet.
 */
public class DiModule extends AndroidModule {
    public DiModule(Context context) {
        super(context);
    }
}
