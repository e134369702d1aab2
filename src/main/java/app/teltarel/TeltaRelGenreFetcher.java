/*
 * Decides whether the genre download may run and performs it. The URL is built from the session
 * id, and the request goes through TaskLauncher with TokenRefreshDataSource as the service. The
 * launcher's result is then cast back to the parsed array.
 */
package app.teltarel;

import auth.TokenRefreshDataSource;
import app.datasource2.ExtendedSettingsResolver;
import app.query.TaskLauncher;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings3.AppSettings2;
import app.theme2.CursorUtils;
import app.urls.ServiceUrls;
import async.ConditionalTask;

/**
 * Downloads the available genres; TeltaRelGenreProcessor parses the response and rewrites
 * the genre table.
 */
public class TeltaRelGenreFetcher extends ConditionalTask<GenreDto[]> {

    /**
     * Despite their names, these three fields supply account capabilities, app settings for the
     * session id, and service URLs respectively.
     */
    public final ff0.c_2<AccountCapabilities> profileProvider = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<AppSettings2> termProvider = lh0.b_2.B(AppSettings2.class, null, null, 6);
    public final ff0.c_2<ServiceUrls> settingsProvider = lh0.b_2.B(ServiceUrls.class, null, null, 6);


    @Override
    public GenreDto[] doWork() throws Exception {
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.serviceClass = TokenRefreshDataSource.class;
        builder.resultClass = TeltaRelGenreProcessor.class;
        by.eltafen.android.xcore.source.DataSourceRequest request = new by.eltafen.android.xcore.source.DataSourceRequest(
                settingsProvider.getValue().availableGenresUrl(termProvider.getValue().getSessionId()), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.b(true);
        request.a(Long.MAX_VALUE);
        // Request size settings come from a fresh ExtendedSettingsResolver on each call.
        request.sizeProvider = new ExtendedSettingsResolver();
        request.c(forceUpdate);
        builder.request = request;
        return (GenreDto[]) builder.execute();
    }


    @Override
    public boolean isEnabled() {
        SessionState sessionState = SessionState.getInstance();
        // Runs only for a purchased session whose subscription is enabled for the account's
        // preview availability; both conditions must hold.
        boolean previewAvailable = profileProvider.getValue().isPreviewAvailable();
        return sessionState.isPurchased() && sessionState.getSubscription().isEnabledFor(previewAvailable);
    }

}
