/*
 * Loads two feeds for one provider through a FeedLoader that is resolved lazily from the Koin root
 * scope: a most-popular feed under the first title and a recently-added feed under the second.
 * Each feed is appended to one shared list. That list is pushed to subscribers after each load, so
 * listeners see the first feed before the second is fetched, and then the list with both.
 */
package app.cachecontrol;

import app.di.scope.KoinAware;
import app.di.scope.KoinScope;
import koin.scope.KoinScopeManager;
import app.feed.model.FeedModelParams;
import app.feed.model.FeedSource;
import app.feed.loader.FeedLoader;
import app.task.ThrowingTask;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.media.MediaSorting;
import com.ralrevex.orionandroid.model.provider.ProviderType;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import provider.ProviderItem;

public final class SelsaLiaFeedsLoader extends ThrowingTask implements KoinAware {
    public final ProviderItem providerItem;
    public final String selsaLiaTitle;
    public final String recentlyAddedTitle;
    public final Lazy feedProvider;

    public SelsaLiaFeedsLoader(final ProviderItem providerItem, final String selsaLiaTitle, final String recentlyAddedTitle) {
        Intrinsics.checkNotNullParameter(providerItem, "providerItem");
        Intrinsics.checkNotNullParameter(selsaLiaTitle, "selsaLiaTitle");
        Intrinsics.checkNotNullParameter(recentlyAddedTitle, "recentlyAddedTitle");
        this.providerItem = providerItem;
        this.selsaLiaTitle = selsaLiaTitle;
        this.recentlyAddedTitle = recentlyAddedTitle;
        // The root scope is captured now, but the FeedLoader is resolved from it only on the first
        // getValue call.
        final KoinScope scope = AppUtils.getKoinContext().rootScope;
        this.feedProvider = AppUtils.lazyValue(new Function0() {
            @Override
            public final Object invoke() {
                return scope.get(Reflection.getOrCreateKotlinClass(FeedLoader.class), null, null);
            }
        });
    }

    @Override
    public Object executeChecked() throws Exception {
        FeedModel feedModel;
        final ArrayList arrayList = new ArrayList();
        ProviderType groupType = ProviderType.ProviderGroup;
        // Group mode is chosen by comparing the item's providerType string with the ProviderGroup
        // enum name, and both feeds use the same test.
        boolean isProviderGroup = Intrinsics.areEqual(groupType.name(), this.providerItem.providerType);
        // The feed key is the title followed by the provider id; for example, title "Top" and id
        // "42" give "Top42".
        feedModel = this.getFeed(new FeedModelParams(this.providerItem.id, this.selsaLiaTitle, 0, 0, 15, isProviderGroup, true, false, MediaSorting.MOST_POPULAR_7.name(), null, FeedSource.Type.PROVIDER_MOST_WATCHED, Intrinsics.stringPlus(this.selsaLiaTitle, this.providerItem.id), 512));
        arrayList.add(feedModel);
        // The same list instance is sent both times, so it holds one feed here and two after the
        // second load.
        this.sendResultToSubscribers(arrayList);
        feedModel = this.getFeed(new FeedModelParams(this.providerItem.id, this.recentlyAddedTitle, 1, 0, 15, Intrinsics.areEqual(groupType.name(), this.providerItem.providerType), true, false, MediaSorting.LAST_AIRED_ONDEMAND.name(), null, FeedSource.Type.PROVIDER_RECENTLY_ADDED, Intrinsics.stringPlus(this.recentlyAddedTitle, this.providerItem.id), 512));
        arrayList.add(feedModel);
        this.sendResultToSubscribers(arrayList);
        return arrayList;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final FeedModel getFeed(FeedModelParams params) throws Exception {
        Intrinsics.checkNotNullParameter(params, "params");
        Object value = ((FeedLoader) this.feedProvider.getValue()).load(params).execute();
        // A null result from the loader fails here with an exception instead of being cast and
        // returned.
        Intrinsics.checkNotNullExpressionValue(value, "feedExecutableProvider.getFeed(params).execute()");
        return (FeedModel) value;
    }
}
