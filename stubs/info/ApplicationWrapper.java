// Stand-in for the info library's ApplicationWrapper: holds the Android application that
// app.util.ConfigFactory's Koin definition hands it.
package info;

import android.app.Application;

public class ApplicationWrapper {
    public final Application application;

    public ApplicationWrapper(Application application) {
        this.application = application;
    }
}
