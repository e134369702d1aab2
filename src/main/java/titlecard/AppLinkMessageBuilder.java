package titlecard;

import app.metrics.StringCatalog;
import app.model.mappings.MappingsHolder;
import apptypes.AppTypeResolver;
import di.inject.DependencyResolver;
import lazy.LazyValue;

/**
 * What the title card needs to word a third-party app link: the resolver that tells how a link
 * opens (installed app, store, web), the app mappings it resolves against, and the catalog
 * strings for the messages. Each is looked up on first use.
 */
public final class AppLinkMessageBuilder {

    public final LazyValue<AppTypeResolver> appConfig =
            DependencyResolver.inject(AppTypeResolver.class, null, null, 6);
    public final LazyValue<MappingsHolder> playback =
            DependencyResolver.inject(MappingsHolder.class, null, null, 6);
    public final LazyValue<StringCatalog> messages =
            DependencyResolver.inject(StringCatalog.class, null, null, 6);

    public AppTypeResolver getAppConfig() {
        return appConfig.getValue();
    }

    public MappingsHolder getPlayback() {
        return playback.getValue();
    }

    public StringCatalog getMessages() {
        return messages.getValue();
    }
}
