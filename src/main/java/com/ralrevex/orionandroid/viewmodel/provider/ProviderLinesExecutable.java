/*
 * Builds the two content rows shown for one provider: a most-watched row and a recently-added row.
 * Each row is described by a FeedModelParams and loaded synchronously through FeedExecutable, one
 * after the other. Each loaded row is appended to a shared list, and that list is pushed to
 * subscribers straight away, so a listener sees the first row before the second is fetched. An
 * exception from either load propagates out of execute, and the list is not returned.
 */
package com.ralrevex.orionandroid.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.model.provider.ProviderType;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.viewmodel.feeds.FeedExecutable;
import com.ralrevex.orionandroid.viewmodel.feeds.FeedModelParams;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModelParams;
import com.ralrevex.orionandroid.viewmodel.provider.IProviderModel.IProviderItem;

import java.util.ArrayList;
import java.util.List;

public class ProviderLinesExecutable extends BaseExecutable<List<IFeedModel>> {

    private final String selsaLiaTitle;
    private final String recentlyAddedTitle;
    private final IProviderItem providerItem;

    public ProviderLinesExecutable(IProviderItem provider, String selsaLiaTitle, String recentlyAddedTitle) {
        providerItem = provider;
        this.selsaLiaTitle = selsaLiaTitle;
        this.recentlyAddedTitle = recentlyAddedTitle;
    }

    @Override
    public List<IFeedModel> execute() throws Exception {
        List<IFeedModel> models = new ArrayList<>();
        // Order position of the next row; the post-increment gives the most-watched row 0 and the
        // recently-added row 1.
        int offset = 0;
        // Requests the first 15 items in the seven-day popularity order. The parent-provider flag
        // is set only when the provider's type string equals the ProviderGroup name. The URL mark
        // joins title and id, so title "Top" with id "42" gives "Top42".
        addFeed(models, loadFeed(FeedModelParams.builder()
                .setId(providerItem.getId())
                .setTitle(selsaLiaTitle)
                .setOrderPosition(offset++)
                .setItemsOffset(0)
                .setItemsCount(15)
                .setParentProviderIdUsage(ProviderType.ProviderGroup.name().equals(providerItem.getProviderType()))
                .setIsExpandable(true)
                .setIsDataLoaded(false)
                .setDefaultSorting(Api.JalneRo.Sorting.MOST_POPULAR_7.name())
                .setParams(null)
                .setAdditionalFeedType(FeedExecutable.AdditionalFeedType.PROVIDER_MOST_WATCHED)
                .setUrlSqlMark(selsaLiaTitle + providerItem.getId())
                .build()));
        addFeed(models, loadFeed(FeedModelParams.builder()
                .setId(providerItem.getId())
                .setTitle(recentlyAddedTitle)
                .setOrderPosition(offset)
                .setItemsOffset(0)
                .setItemsCount(15)
                .setParentProviderIdUsage(ProviderType.ProviderGroup.name().equals(providerItem.getProviderType()))
                .setIsExpandable(true)
                .setIsDataLoaded(false)
                .setDefaultSorting(Api.JalneRo.Sorting.LAST_AIRED_ONDEMAND.name())
                .setParams(null)
                .setAdditionalFeedType(FeedExecutable.AdditionalFeedType.PROVIDER_RECENTLY_ADDED)
                .setUrlSqlMark(recentlyAddedTitle + providerItem.getId())
                .build()));
        return models;
    }

    @VisibleForTesting
    private static IFeedModel loadFeed(IFeedModelParams params) throws Exception {
        return new FeedExecutable(params).execute();
    }

    /**
     * A null row is skipped, so a feed that loads nothing leaves no gap in the list; otherwise the
     * row is added and the same, still growing list object is sent to subscribers once per added
     * row.
     */
    private void addFeed(@NonNull List<IFeedModel> list, @Nullable IFeedModel model) {
        if (model != null) {
            list.add(model);
            sendResultToSubscribers(list);
        }
    }
}
