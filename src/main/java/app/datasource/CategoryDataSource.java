/*
 * Fetches the list for one feed category and resolution as a background task. The constructor
 * captures the Koin root scope and sets up lazy lookups of a Playable and a CategoriesUrlSource.
 * doWork resolves both, builds the category URL and wraps it in a DataSourceRequest tagged with
 * the category. It then hands the request to TaskLauncher, which runs it through
 * SessionRequestExecutor with SolroLinGenreDataSource as the result class.
 */
package app.datasource;

import categories.CategoriesUrlSource;
import app.http3.SessionRequestExecutor;
import app.mediagroup.CategoryListResponse;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import async.ConditionalTask;
import content.Constants;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import player2.Playable;
import by.eltafen.android.xcore.source.DataSourceRequest;
import search.storage.SolroLinGenreDataSource;

public final class CategoryDataSource extends ConditionalTask implements KoinComponent {

    public final String category;
    public final String resolution;
    /**
     * The root scope is captured in the constructor, but the Playable lookup itself runs inside
     * the Lazy initializer, which doWork reaches through getValue.
     */
    public final Lazy settings;
    public final Lazy repository;

    public CategoryDataSource(String category, String resolution) {
        this.category = category;
        this.resolution = resolution;
        final Scope settingsScope = getKoin().getRootScope();
        settings = AppUtils.lazyValue(new Function0<Object>() {
            @Override
            public Object invoke() {
                return settingsScope.get(Reflection.getOrCreateKotlinClass(Playable.class), null, null);
            }
        });
        final Scope repositoryScope = getKoin().getRootScope();
        repository = AppUtils.lazyValue(new Function0<Object>() {
            @Override
            public Object invoke() {
                return repositoryScope.get(Reflection.getOrCreateKotlinClass(CategoriesUrlSource.class), null, null);
            }
        });
    }

    @Override
    public Object doWork() throws Exception {
        // The URL depends on the Playable's subtitle value as well as category and resolution, so
        // one category can map to different URLs. The cache-version string is the one
        // OkHttpClientProvider.execute compares against.
        DataSourceRequest request = new DataSourceRequest(
                ((CategoriesUrlSource) repository.getValue())
                        .buildFeedCategoriesUrl(category, resolution, ((Playable) settings.getValue()).getSubtitle()),
                "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION"
        );
        // The request key and the param_tag extra both use the category, so the request is
        // identified by its category under param_tag.
        request.setKey("param_tag");
        request.extras.putString("param_tag", category);
        request.extras.putString("___processorscopeid", Constants.className);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = request;
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = SolroLinGenreDataSource.class;
        // The cast throws ClassCastException if the launcher returns anything other than a
        // CategoryListResponse.
        return (CategoryListResponse) builder.execute();
    }

    /**
     * Both constructor lookups go through this, so the task uses the app-wide Koin context from
     * AppUtils.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
