/*
 * Turns recommendation items into bookmarks by converting each item into a navigation target,
 * collecting the targets into a profile query and passing it to an ItemListLoader taken from the
 * Koin root scope. An item with a listing id becomes a listing target. One without becomes a
 * media-group target, unless its group type marks it as a show or series. Items that yield no
 * target are left out, so the query may hold fewer entries than the input.
 */
package app.recommendations3;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.NavigationTarget;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import itemrepository.ItemListLoader;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.recommendations.RecommendationItem;

import functional.Lazy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class ListingRecommendationMapper implements RecommendationMapper, KoinComponent {
    public final Lazy service;

    public ListingRecommendationMapper() {
        KoinScope scope = getKoin().rootScope;
        service = AppUtils.lazyValue(new Function0<Object>() {
            @Override
            public final Object invoke() {
                return scope.get(Reflection.createClass(ItemListLoader.class), null, null);
            }
        });
    }

    @Override
    public List<Bookmark> mapRecommendations(List<RecommendationItem> model) {
        Intrinsics.checkNotNullParameter(model, "model");
        ArrayList list = new ArrayList();
        Iterator iterator = model.iterator();
        while (iterator.hasNext()) {
            RecommendationItem item = (RecommendationItem) iterator.next();
            String listingId = item.getListingId();
            // Null and empty ids both count as missing: an id of "" gives 1 and takes the
            // media-group branch, while "L7" gives 0 and takes the listing branch.
            int hasNoListingId = listingId != null && listingId.length() != 0 ? 0 : 1;
            String id = "";
            NavigationTarget target = null;
            Object showFlag = null;
            if (hasNoListingId != 0) {
                String groupType = item.getGroupType();
                if (Intrinsics.areEqual(groupType, "show") || Intrinsics.areEqual(groupType, "series")) {
                    showFlag = 1;
                }
                // shows and series without a listing are skipped
                if (showFlag == null) {
                    String mediaGroupId = item.getMediaGroupId();
                    if (mediaGroupId != null) {
                        id = mediaGroupId;
                    }
                    // A null media group id leaves id as the empty string, so the target is still
                    // built for that item.
                    target = new NavigationTarget.MediaGroupTarget(null, id, item.getRootId(), 1);
                }
            } else {
                String listingId1 = item.getListingId();
                if (listingId1 != null) {
                    id = listingId1;
                }
                target = new NavigationTarget.ListingTarget(id);
            }
            if (target != null) {
                list.add(target);
            }
        }
        // The targets keep the order of the input items.
        return ((ItemListLoader) service.getValue()).fetchItems(new BookmarkQuery.ProfileQuery(list));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
