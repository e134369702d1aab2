/*
 * Wraps another watch-TV call and narrows its channel list to channels whose title contains a
 * given text, ignoring case. execute filters a single fetched result. Subscribing also registers
 * this object with the source, so each result or error the source pushes is relayed to this
 * object's subscribers, with results filtered. It detaches from the source once its last
 * subscriber unsubscribes. Every model field other than the channel list is passed through from
 * the source model.
 */
package com.ralrevex.orionandroid.viewmodel.watchtv;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel.IWatchTvItem;

import java.util.ArrayList;
import java.util.List;

public class WatchTvByChannelTitleExecutable extends BaseExecutable<IWatchTvModel> implements IUpdate<IWatchTvModel> {

    private final ICall<IWatchTvModel> callSource;
    private final String channelTitle;

    public WatchTvByChannelTitleExecutable(ICall<IWatchTvModel> callSource, String channelTitle) {
        this.callSource = callSource;
        this.channelTitle = channelTitle;
    }

    @Override
    public IWatchTvModel execute() throws Exception {
        return filterByChannelTitle(callSource.execute());
    }

    @Override
    public void subscribe(@NonNull IUpdate<IWatchTvModel> subscriber) {
        super.subscribe(subscriber);
        // Registers with the source on every subscribe call; how repeated registrations are
        // handled depends on callSource.subscribe.
        callSource.subscribe(this);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<IWatchTvModel> subscriber) {
        super.unsubscribe(subscriber);
        // Stays attached to the source while any subscriber remains.
        if (getSubscribers().isEmpty()) {
            callSource.unsubscribe(this);
        }
    }

    @Override
    public void onResult(IWatchTvModel data) {
        sendResultToSubscribers(filterByChannelTitle(data));
    }

    @Override
    public void onError(Throwable e) {
        sendErrorToSubscribers(e);
    }

    /**
     * A null source list gives an empty result. A null channelTitle becomes "null" through
     * String.valueOf, and an empty title matches every item. For example, "BBC" becomes "bbc",
     * which matches "BBC One" but not "ITV". Both sides are lower-cased with the default locale.
     */
    @NonNull
    private IWatchTvModel filterByChannelTitle(IWatchTvModel data) {
        final List<IWatchTvItem> source = data.getListWatchTvItems();
        final List<IWatchTvItem> result = new ArrayList<>();
        if (source != null) {
            final String filter = String.valueOf(channelTitle).toLowerCase();
            for (IWatchTvItem item : source) {
                if (item.getChannelTitle().toLowerCase().contains(filter)) {
                    result.add(item);
                }
            }
        }
        // The filtered list is fixed when the model is created, while the other getters read from
        // data each time they are called.
        return new IWatchTvModel() {
            @Override
            public List<IWatchTvItem> getListWatchTvItems() {
                return result;
            }

            @Override
            public List<String> getFavoriteChannels() {
                return data.getFavoriteChannels();
            }

            @Override
            public boolean isAllChannelsExistsIncludingInvisible() {
                return data.isAllChannelsExistsIncludingInvisible();
            }

            @Override
            public boolean isVisibleChannelsEmpty() {
                return data.isVisibleChannelsEmpty();
            }

            @Override
            public boolean hasEntitledChannels() {
                return data.hasEntitledChannels();
            }

            @Override
            public boolean isStreamableVisibleChannelsEmpty() {
                return data.isStreamableVisibleChannelsEmpty();
            }

            @Override
            public boolean isAllChannelsIsOutOfHomeEnabled() {
                return data.isAllChannelsIsOutOfHomeEnabled();
            }

            @Override
            public boolean isChannelsSortingNotAvailable() {
                return data.isChannelsSortingNotAvailable();
            }
        };
    }
}
