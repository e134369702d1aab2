package app.main;

import app.core.MainProcessAwareApplication;

import org.koin.core.context.KoinContextHandler;

/**
 * The application class the manifest names. app.query.BaseApplication reads its moduleClasses,
 * which app.core.BaseApplication fills; the start itself runs in the base classes.
 */
public class MainApplication extends MainProcessAwareApplication {

    /** Koin starts once per process; the end of an emulated process (onTerminate) stops it. */
    @Override
    public void onTerminate() {
        super.onTerminate();
        KoinContextHandler.INSTANCE.stop();
        ah0.a.V = null;
        app.theme2.CursorUtils.appModule = null;
    }
}
