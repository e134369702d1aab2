/*
 * Supplies an AppConfig through the ContextProvider get() call, building a new instance on each
 * call from the stored Context, the component's config source and the AppConfigKey entry read from
 * the component's container.
 */
package app.platform;

import android.content.Context;

import app.events3.AppConfigKey;

import media.model.ContextProvider;

import rd.AppConfig;

public final class AppConfigProvider implements ContextProvider {
    public final AppComponent component;
    public final Context context;

    @Override
    public Object get() {
        Object lock = AppComponent.LOCK;
        return new AppConfig(context, component.getConfigSource(), component.container.get(AppConfigKey.class));
    }

    public AppConfigProvider(AppComponent component, Context context) {
        this.component = component;
        this.context = context;
    }
}
