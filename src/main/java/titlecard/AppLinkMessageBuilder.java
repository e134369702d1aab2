package titlecard;

import app.metrics.StringCatalog;
import app.model.mappings.MappingsHolder;
import apptypes.AppTypeResolver;
import com.ralrevex.orionandroid.model.titlecard.AppLinkMessage;
import com.ralrevex.orionandroid.model.titlecard.AppTypes;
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

    /**
     * The header and text of the third-party dialog for one link, worded as TitleCardMessages words
     * the title-card message: the app (its name in the header), its store page, the web, or not
     * available (empty header).
     */
    public AppLinkMessage buildMessage(String appName, String url, String channelName) {
        StringCatalog strings = getMessages();
        AppTypes type = getAppConfig().resolve(appName, url, getPlayback().mappings);
        if (type == AppTypes.APP) {
            return new AppLinkMessage(strings.getThirdPartyAppHeader(appName), strings.getThirdPartyAppMessage(channelName, appName));
        } else if (type == AppTypes.STORE || type == AppTypes.STORE_WITHOUT_APP_STORE_LINK) {
            return new AppLinkMessage(strings.getThirdPartyAppHeader(appName), strings.getThirdPartyStoreMessage(channelName, appName));
        } else if (type == AppTypes.WEB) {
            return new AppLinkMessage(strings.getThirdPartyWebHeader(), strings.getWebMessage(channelName));
        }
        return new AppLinkMessage("", strings.getThirdPartyNotAvailable());
    }
}
