/*
 * Task that requests a title's preferred instance. The URL comes from ApiUrlProvider using
 * mediaItemId, the Playable's title, profileId and channelId, and the request runs through
 * TaskLauncher with SessionDataSource and TitlePreferredInstanceProcessor. The same FeatureAccess
 * check as in TitleDetailLoader gates it. MediaItemDetailLoader builds one of these and passes its
 * brandingProviderId as channelId.
 */
package app.title;

import com.ralrevex.orionandroid.dbentities.goScreenService.TitlePreferredInstance;

import api.urls.ApiUrlProvider;
import auth.SessionDataSource;
import app.branding.FeatureAccess;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.title.processor.TitlePreferredInstanceProcessor;
import async.ConditionalTask;
import player2.Playable;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class TitlePreferredInstanceLoader extends ConditionalTask implements zg0.d_2 {
    /**
     * Resolves FeatureAccess; isEnabled reads it.
     */
    public final ff0.c_2 networkStatus;
    public final String mediaItemId;
    public final String profileId;
    public final String channelId;
    public final ff0.c_2 titleService;
    public final ff0.c_2 channelProvider;

    public TitlePreferredInstanceLoader(String mediaItemId, String profileId, String channelId) {
        this.mediaItemId = mediaItemId;
        this.profileId = profileId;
        this.channelId = channelId;

        // getKoin() reads no instance field, so calling it during construction does not depend on
        // which fields are already set.
        ih0.a featureScope = getKoin().I;
        networkStatus = nc0.a.k1(() -> featureScope.Z(rf0.Reflection.getOrCreateKotlinClass(FeatureAccess.class), null, null));
        ih0.a playableScope = getKoin().I;
        channelProvider = nc0.a.k1(() -> playableScope.Z(rf0.Reflection.getOrCreateKotlinClass(Playable.class), null, null));
        ih0.a serviceScope = getKoin().I;
        titleService = nc0.a.k1(() -> serviceScope.Z(rf0.Reflection.getOrCreateKotlinClass(ApiUrlProvider.class), null, null));
    }

    @Override
    public Object doWork() throws Exception {
        // channelProvider must yield a Playable, whose getTitle() becomes the second URL argument.
        DataSourceRequest dataSourceRequest = new DataSourceRequest(((ApiUrlProvider) titleService.getValue()).titlePreferredInstanceUrl(mediaItemId, ((Playable) channelProvider.getValue()).getTitle(), profileId, channelId), "OKHTTP_CACHE_CONTROL_VERSION");
        // mediaItemId travels twice: inside the URL and as a request parameter keyed by
        // TITLE_ID_FROM_REQUEST.
        dataSourceRequest.putParam(TitlePreferredInstance.TITLE_ID_FROM_REQUEST, mediaItemId);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = dataSourceRequest;
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = TitlePreferredInstanceProcessor.class;
        return builder.execute();
    }

    @Override
    public boolean isEnabled() {
        return ((FeatureAccess) networkStatus.getValue()).isEnabledWithCountry() || ((FeatureAccess) networkStatus.getValue()).isAdultContentAllowed();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
