package app.main;

import app.core.MainProcessAwareApplication;

/**
 * The application class the manifest names. app.query.BaseApplication reads its moduleClasses,
 * which app.core.BaseApplication fills; the start itself runs in the base classes.
 */
public class MainApplication extends MainProcessAwareApplication {
}
