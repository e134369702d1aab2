package koin.scope;

import java.util.ArrayList;
import java.util.List;

import org.koin.core.context.GlobalContext;
import org.koin.core.context.KoinContextHandler;
import org.koin.core.module.Module;

/**
 * The app's copy of Koin's KoinApplication; wraps a koin-core KoinApplication, Z is its
 * container. The app's start code builds one per process and keeps it as the global application
 * (ah0.a.V); it is started as koin-core's global context too, so code using Koin's own API sees
 * the same container.
 */
public class KoinApplication {
    public final org.koin.core.KoinApplication koinApplication;
    public final zg0.a Z;

    public KoinApplication() {
        this.koinApplication = org.koin.core.KoinApplication.init();
        this.Z = new zg0.a(koinApplication.getKoin());
        KoinContextHandler handler = KoinContextHandler.INSTANCE;
        if (handler.getOrNull() == null) {
            try {
                handler.register(new GlobalContext());
            } catch (IllegalStateException alreadyRegistered) {
                // a context is registered but not started yet: start this application in it
            }
            handler.start(koinApplication);
        }
    }

    /** Loads the modules into the container. */
    public KoinApplication modules(List<eh0.a> modules) {
        List<Module> koinModules = new ArrayList<>();
        for (eh0.a module : modules) {
            koinModules.add(module.module);
        }
        koinApplication.modules(koinModules);
        return this;
    }
}
