/*
 * Turns SolroLinRequestParams into a filtered feed URL through MediaGroupUrls. It converts the
 * chunk index into a 20-item result range, maps the app's Sorting onto MediaSorting, and always
 * adds the byHasCurrentVod=true filter. Every other request field goes to buildFilteredFeedUrl
 * unchanged.
 */
package app.jalnero;

import app.zendatra.MediaGroupUrls;
import app.movies.SolroLinRequestParams;
import app.movies.Sorting;
import app.resolver.Resolver;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.xcore.gson.cq.Params;
import com.ralrevex.orionandroid.model.media.MediaSorting;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class JalneRoQueryBuilder implements Resolver {
    
    public final MediaGroupUrls jalneRoApi;
    
    public JalneRoQueryBuilder(MediaGroupUrls jalneRoApi) {
        Intrinsics.checkNotNullParameter(jalneRoApi, "jalneRoApi");
        this.jalneRoApi = jalneRoApi;
    }
    
    @Override
    public String resolve(SolroLinRequestParams solroLinParams) {
        Intrinsics.checkNotNullParameter(solroLinParams, "solroLinParams");
        int chunk = solroLinParams.chunk;
        // 20 items per chunk, range bounds are 1-based and inclusive
        int rangeStart = (chunk * 20) + 1;
        // Chunk 0 gives 1..20 and chunk 2 gives 41..60; the chunk is not range-checked, so a
        // negative one yields bounds below 1.
        int rangeEnd = (chunk + 1) * 20;
        MediaGroupUrls urls = jalneRoApi;
        Params params = new Params(AppUtils.pairToMap(new Pair<>("byHasCurrentVod", "true")));
        String feedId = solroLinParams.feedId;
        String provider = solroLinParams.provider;
        String genre = solroLinParams.genre;
        Sorting sortingOption = solroLinParams.sorting;
        Intrinsics.checkNotNullParameter(sortingOption, "<this>");
        
        // The mapping depends on Sorting's declaration order: 0 gives LAST_AIRED_ONDEMAND, 1 gives
        // MOST_POPULAR_7, 2 gives A_Z, and any other ordinal throws NoWhenBranchMatchedException,
        // so adding or reordering Sorting constants changes or breaks it.
        int ordinal = sortingOption.ordinal();
        
        MediaSorting sorting;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                sorting = MediaSorting.A_Z;
            } else {
                sorting = MediaSorting.MOST_POPULAR_7;
            }
        } else {
            sorting = MediaSorting.LAST_AIRED_ONDEMAND;
        }
        return urls.buildFilteredFeedUrl(params, feedId, provider, genre, rangeStart, rangeEnd, sorting, solroLinParams.isByParentProviderId, solroLinParams.downloadableOnly, solroLinParams.resolution, solroLinParams.onlyGoPlayable);
    }
}
