package platform;

import android.app.Application;

/**
 * The platform service that Koin hands out (PlatformServiceDefinition), made over the application.
 */
public class PlatformService {
    public final Application application;

    public PlatformService(Application application) {
        this.application = application;
    }
}
