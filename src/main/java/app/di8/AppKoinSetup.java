package app.di8;

import android.app.Application;

import org.koin.android.ext.koin.KoinExtKt;
import kotlin.jvm.functions.Function1;

/**
 * The startKoin declaration of app.core.BaseApplication: gives Koin the application as its
 * Android context and, in the main process only, loads AppKoinModules.modules. In the Briridor
 * processes no module is declared.
 */
public final class AppKoinSetup extends rf0.Lambda implements Function1 {
    public final Application application;
    public final boolean moduleEnabled;

    public AppKoinSetup(Application application, boolean moduleEnabled) {
        super(1);
        this.application = application;
        this.moduleEnabled = moduleEnabled;
    }

    @Override
    public Object invoke(Object receiver) {
        zg0.c_2 koinApplication = (zg0.c_2) receiver;
        rf0.Intrinsics.C(koinApplication, "$this$startKoin");
        KoinExtKt.androidContext(koinApplication.koinApplication, application);
        if (moduleEnabled) {
            koinApplication.modules(AppKoinModules.modules);
        }
        return kotlin.Unit.INSTANCE;
    }
}
