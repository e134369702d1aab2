package app.showdetail;

import app.session5.AccountCapabilities;
import app.showpage.ShowPageAvailableRequest;
import app.showpage.ShowPageAvailableResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinComponent;
import org.koin.core.context.KoinContextHandler;
import org.koin.core.scope.Scope;

/**
 *  Retrieves the show ID of a show page, if one is available.
 */
public final class ShowIdLoader extends BaseShowDetailLoader<String> implements KoinComponent {

    public final String showId;

    public final Lazy<AccountCapabilities> capabilities;

    public ShowIdLoader(String showId) {
        super();
        this.showId = showId;

        Scope rootScope = KoinContextHandler.INSTANCE.get().get_scopeRegistry().getRootScope();
        this.capabilities = LazyKt.lazy(() ->
            rootScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null)
        );
    }

    /**
     * @return the show id when a show page is available, otherwise null
     */
    @Override
    public String executeChecked() {
        String id;
        try {
            // A show id is returned only when isTrailer() is true and the response marks the
            // show page as available. A null availability flag counts as not available.
            if (capabilities.getValue().isTrailer()) {
                ShowPageAvailableResponse response =
                        (ShowPageAvailableResponse) new ShowPageAvailableRequest(showId, buildRequest()).runIfEnabled();

                if (response != null && Boolean.TRUE.equals(response.getShowPageAvailable())) {
                    id = response.getId();
                } else {
                    id = null;
                }
            } else {
                id = null;
            }
        } catch (Throwable e) {
            id = null;
        }
        return id;
    }

}
