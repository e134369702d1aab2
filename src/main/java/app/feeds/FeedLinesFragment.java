/*
 * Loads a provider's feeds and shows each feed that has items as a lane in a RecyclerView.
 * onViewCreated reads the provider item from the arguments and creates the lane controller.
 * createDataSource then asks the content repository for that provider's feeds and keeps the task
 * in feedResult. A successful load turns every model into a lane adapter and submits the list,
 * while a failure is reported on the UI thread. The lane controller is resumed, paused and
 * destroyed alongside the fragment's resume, stop and view-destroy callbacks.
 */
package app.feeds;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ActionMapper;
import collections.CollectionUtils;
import app.fragment.ops.HostActivity;
import app.cq5.ConfigProvider;
import app.lanes.ListUpdateTask;
import app.lanes.SwimLaneController;
import loading.ErrorReporter;
import app.metrics.StringCatalog;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.ui.BaseDataFragment;
import app.util.CommonExtensionsKt;
import app.watchlist.edit.FeedItemMapper;
import capabilities.DeviceFeatures;
import app.data.repository.ContentRepository;
import text.StringFormatter;
import app.promo.ui.ProviderLineItemAdapter;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import provider.ProviderItem;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.feeds.IFeedItem;
import com.ralrevex.orionandroid.model.media.MediaSorting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedLinesFragment extends BaseDataFragment<List<FeedModel>> {
    public final Lazy<ConfigProvider> feedRepository;
    public final functional.Lazy<DeviceFeatures> ratingStore;
    public final Lazy<ErrorReporter> historyStore;
    public final Lazy<StringFormatter> watchStore;
    public final Lazy<ContentRepository> lineProvider;
    /**
     * Set by createDataSource and kept so the failure path can pass the same task to the error
     * reporter.
     */
    public CancellableTask<List<FeedModel>> feedResult;
    /**
     * Created in onViewCreated; onResume, onStop, onDestroyView and buildProviderLines all use it,
     * so they rely on onViewCreated having run first.
     */
    public SwimLaneController feedPresenter;
    public ProviderItem providerItem;
    public final Lazy<app.metrics.ConfigProvider> favoriteStore;
    public final Lazy<StringCatalog> sortingStore;

    public FeedLinesFragment() {
        super(R.layout.fragment_provider_lines);

        this.feedRepository = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
        this.ratingStore = DependencyResolver.inject(DeviceFeatures.class, null, null, 6);
        this.historyStore = DependencyResolver.inject(ErrorReporter.class, null, null, 6);
        this.watchStore = DependencyResolver.inject(StringFormatter.class, null, null, 6);
        this.favoriteStore = DependencyResolver.inject(app.metrics.ConfigProvider.class, null, null, 6);
        this.sortingStore = DependencyResolver.inject(StringCatalog.class, null, null, 6);
        this.lineProvider = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    }

    @Override
    public void onLoadFailed(final View view, final Subscriber<List<FeedModel>> subscriber, final Throwable error) {
        // When the activity is not alive, the error is dropped without being reported.
        Activity activity = this.getActivity();
        if (CommonExtensionsKt.isActivityAlive(activity)) {
            activity.runOnUiThread(new ErrorNotifyRunnable(this, error));
        }
    }

    @Override
    public void onLoadSucceeded(final View view, final List<FeedModel> data) {
        this.buildProviderLines(data);
    }

    /**
     * Builds one lane adapter per feed model that has items and hands the whole list to the lane
     * controller. For example, models A, B (no items) and C give adapters for A and C, in that
     * order. Items inside each lane are mapped one to one and keep their order.
     */
    public void buildProviderLines(final List<FeedModel> models) {
        final ArrayList feeds = new ArrayList();
        final Iterator<FeedModel> iterator = models.iterator();

        while (iterator.hasNext()) {
            final FeedModel feedModel = iterator.next();
            if (CollectionUtils.isEmpty(feedModel.getFeedItems())) {
                continue;
            }
            final MediaSorting value = MediaSorting.valueOf(feedModel.getDefaultSorting());
            final FeedItemMapper feedItemMapper = new FeedItemMapper(new ActionMapper(), this.sortingStore.getValue(), this.favoriteStore.getValue(), this.watchStore.getValue(), this.feedRepository.getValue().isEnableContentAttribution());
            final ArrayList feedItems2 = new ArrayList();
            for (final IFeedItem feedItem : feedModel.getFeedItems()) {
                feedItems2.add(feedItemMapper.invoke(feedItem));
            }
            // The host activity is cast to HostActivity, so this fragment must be hosted by one or
            // a ClassCastException follows.
            feeds.add(new ProviderLineItemAdapter((HostActivity) this.getActivity(), feedModel, feedItems2, value, this.providerItem));
        }
        SwimLaneController feedPresenter = this.feedPresenter;

        // Off the main thread, the submission is posted to the RecyclerView's queue through
        // ListUpdateTask instead of touching the adapter directly.
        if (feedPresenter.isMainThread()) {
            feedPresenter.adapter.submitList(feeds);
        } else {
            feedPresenter.recyclerView.post(new ListUpdateTask(feedPresenter, feeds));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.feedPresenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.feedPresenter.resumeAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.feedPresenter.pauseAll();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // createDataSource uses this value, and it stays null when the fragment has no
            // arguments.
            this.providerItem = (ProviderItem) arguments.getSerializable("providerItem");
        }
        this.feedPresenter = new SwimLaneController(this.getContext(), (RecyclerView) view.findViewById(android.R.id.list), this.ratingStore);
    }

    @Override
    public CancellableTask<List<FeedModel>> createDataSource(final Context context) {
        // Localized titles for the most-watched and recently-added groups are resolved here and
        // given to the repository with the provider item.
        final String string = this.getString(R.string.PROVIDER_GROUP_MOST_WATCHED);
        final String string2 = this.getString(R.string.PROVIDER_GROUP_RECENTLY_ADDED);
        final ContentRepository repository = this.lineProvider.getValue();
        final ProviderItem providerItem = this.providerItem;
        // The task is stored before it is returned, so that onLoadFailed's reporter call can refer
        // to it.
        return this.feedResult = repository.getFeeds(providerItem, string, string2);
    }
}
