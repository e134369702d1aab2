/*
 * Task that requests a title's details. It asks ApiUrlProvider for a URL built from titleCrid,
 * profileId, channelId and brandingProviderId, then executes it through TaskLauncher with
 * SessionDataSource as the service and TitleResponseProcessor as the result class. isEnabled gates
 * the task on FeatureAccess.
 */
package app.title;

import api.urls.ApiUrlProvider;
import auth.SessionDataSource;
import app.branding.FeatureAccess;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.title.processor.TitleResponseProcessor;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class TitleDetailLoader extends ConditionalTask implements zg0.d_2 {
    public final String titleCrid;
    public final String profileId;
    public final String channelId;
    public final String brandingProviderId;

    /**
     * Resolves FeatureAccess from the container scope; isEnabled reads it.
     */
    public final ff0.c_2 networkStatus;
    /**
     * Resolves ApiUrlProvider; doWork reads it to build the URL.
     */
    public final ff0.c_2 titleService;

    public TitleDetailLoader(String titleCrid, String profileId, String channelId, String brandingProviderId) {
        this.titleCrid = titleCrid;
        this.profileId = profileId;
        this.channelId = channelId;
        this.brandingProviderId = brandingProviderId;

        ih0.a featureScope = nc0.a.E0().I;
        networkStatus = nc0.a.k1(() -> featureScope.Z(rf0.Reflection.getOrCreateKotlinClass(FeatureAccess.class), null, null));
        ih0.a serviceScope = nc0.a.E0().I;
        titleService = nc0.a.k1(() -> serviceScope.Z(rf0.Reflection.getOrCreateKotlinClass(ApiUrlProvider.class), null, null));
    }

    @Override
    public Object doWork() throws Exception {

        // The request pairs the details URL with the string passed as its second argument, and
        // CursorUtils.getContext() supplies the launcher's context.
        DataSourceRequest dataSourceRequest = new DataSourceRequest(((ApiUrlProvider) titleService.getValue()).titleDetailsUrl(titleCrid, profileId, channelId, brandingProviderId), "OKHTTP_CACHE_CONTROL_VERSION");
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = dataSourceRequest;
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = TitleResponseProcessor.class;
        return builder.execute();
    }
    @Override
    public boolean isEnabled() {
        // True if either check passes; isAdultContentAllowed is queried only when
        // isEnabledWithCountry returns false.
        return ((FeatureAccess) networkStatus.getValue()).isEnabledWithCountry() || ((FeatureAccess) networkStatus.getValue()).isAdultContentAllowed();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
