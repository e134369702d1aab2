/*
 * Application base that sets up AppModule in onCreate and uses it as a fallback in
 * getSystemService. A lookup the platform answers is returned as is. Otherwise the first such
 * lookup runs each listed ComponentInitializer class once, and later lookups read the module
 * cache.
 */
package app.query;

import android.app.Application;

import app.main.MainApplication;
import app.startup.ComponentInitializer;
import database2.ReflectUtils;

import com.ralrevex.orionandroid.BuildConfig;

import java.util.List;
import java.util.Objects;

public abstract class BaseApplication extends Application {

    public AppModule module;

    @Override
    public Object getSystemService(String name) {
        final Object result = super.getSystemService(name);
        if (result != null) {
            return result;
        }
        // With the module disabled, or for the name "desktopmode", unanswered lookups return null
        // without running the initializers.
        boolean enabled = isModuleEnabled();
        Object service = null;
        if (enabled) {
            AppModule module = this.module;
            Objects.requireNonNull(module);
            if (!name.equals("desktopmode")) {
                // The component initializers run once, on the first service lookup.
                if (!module.initialized) {
                    // The initialized flag is checked again under module.lock, so concurrent first
                    // lookups run the initializers only once.
                    synchronized (module.lock) {
                        if (!module.initialized) {
                            List list = module.moduleClasses;
                            // With no initializer list, the lookup returns null and initialized
                            // stays false, so the next lookup checks again.
                            if (list == null) {
                                return service;
                            }
                            for (Class c : (List<Class>) list) {
                                ((ComponentInitializer) ReflectUtils.newInstance(c)).initialize(module.appContext, module);
                            }
                            // Each initializer receives the module, so one that sets initialized
                            // itself makes this throw.
                            if (module.initialized) {
                                throw new IllegalStateException("AppModule was created twice");
                            }
                            module.initialized = true;
                        }
                    }
                }
                if (!module.started) {
                    throw new IllegalStateException("XCoreHelper onCreate did not call");
                }
                if (module.cache.containsKey(name)) {
                    service = module.cache.get(name);
                }
            }
            return service;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isModuleEnabled()) {
            module = AppModule.getInstance();
            // The cast needs the running application to be a MainApplication; its moduleClasses
            // become the list run in getSystemService.
            module.init(this, ((MainApplication) this).moduleClasses, BuildConfig.class);
        }
    }

    public boolean isModuleEnabled() {
        return true;
    }
}
