/*
 * Builds the bookmark request from media item ids directly, with no database lookup. The ids are
 * sent with the active profile id from the profile manager, while MediaItemsTask runs the search
 * and maps the results.
 */
package app.media.tasks;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import app.filter.RequestFilter;
import app.profiles2.ProfileManager;
import app.util2.AppUtils;

public class MediaItemIdsTask extends MediaItemsTask implements KoinComponent {

    public final Lazy accountService = AppUtils.lazyValue(new MediaServiceProvider(AppUtils.getKoinContext().getRootScope(), null, null));

    public MediaItemIdsTask(final List<String> mediaItemIds) {
        super(mediaItemIds);
    }

    @Override
    public RequestFilter buildRequest(final List<String> itemIds) {
        // Copying makes the request independent of later changes to the caller's list.
        List<String> idsList = new ArrayList<>(itemIds);
        String activeProfileId = ((ProfileManager) this.accountService.getValue()).getActiveProfileId();
        return new RequestFilter(null, activeProfileId, null, idsList, null, null, null, null, null, null, null, null, null, null, 16373);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
