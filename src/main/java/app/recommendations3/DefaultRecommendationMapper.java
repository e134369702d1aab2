/*
 * Turns recommendation items into bookmarks by building one media-group request per item, wrapping
 * all of them in a latest-bookmark query and handing it to an ItemListLoader. The loader is looked
 * up in the Koin root scope by the function passed to AppUtils.lazyValue, and mapRecommendations
 * reads it through service.getValue() on each call.
 */
package app.recommendations3;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequest;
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

public final class DefaultRecommendationMapper implements RecommendationMapper, KoinComponent {
    public final Lazy service;

    public DefaultRecommendationMapper() {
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
        ArrayList list = new ArrayList(AppUtils.collectionSizeOrDefault(model, 10));
        Iterator iterator = model.iterator();
        while (iterator.hasNext()) {
            RecommendationItem item = (RecommendationItem) iterator.next();
            // The first argument is the inverse of isSeries, so a series item gets false and any
            // other item gets true; requests follow the input order, and an empty input yields a
            // query with no requests.
            list.add(new BookmarkRequest.MediaGroupRequest(!item.isSeries(), item.getMediaGroupId()));
        }
        BookmarkQuery.LatestQuery query = new BookmarkQuery.LatestQuery(list);
        return ((ItemListLoader) service.getValue()).fetchItems(query);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
