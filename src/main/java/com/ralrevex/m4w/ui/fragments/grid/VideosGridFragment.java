/*
 * Shows a grid of videos fetched from the URL in the fragment arguments, with optional paging.
 * onCreate reads the arguments, onViewCreated builds the RecyclerView, the adapter and the
 * Paginate binding, and onStart loads the first batch and registers a receiver for favorite
 * broadcasts; onStop undoes all of that. Every fetch goes loadVideos → requestVideos, and all
 * results, async errors and synchronous failures end in onVideosLoaded. That method clears the
 * loading flag, stores the next page offset and the request options, and shows the inline, dialog
 * or no-content states. Paginate asks for later pages through onLoadMore, isLoading and
 * hasLoadedAllItems.
 */
package com.ralrevex.m4w.ui.fragments.grid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.PlayerModel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.models.Videos;
import com.ralrevex.m4w.core.utils.BundleUtil;
import com.ralrevex.m4w.core.utils.URLValidatorUtil;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;
import com.ralrevex.m4w.coredi.utils.IDeviceType;
import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IShareUtil;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.ListVideoAdapter;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;
import com.ralrevex.m4w.ui.adapter.decoration.BaseItemDecoration;
import com.ralrevex.m4w.ui.adapter.decoration.ItemDecorationGrid;
import com.ralrevex.m4w.ui.adapter.pagination.PaginateCreator;
import com.ralrevex.m4w.ui.di.M4WBaseUIFragmentComponent;
import com.ralrevex.m4w.ui.error.ErrorMessageHelper;
import com.ralrevex.m4w.ui.error.IErrorMessageHelper;
import com.ralrevex.m4w.ui.view.popup.PopupMenuController;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.paginate.Paginate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VideosGridFragment extends GridFragment implements Paginate.Callbacks {

    public static final String ARG_URL = "arg_url";
    public static final String ARG_IS_PAGINATION = "arg_is_pagination";
    public static final String ARG_TITLE_COLLECTION = "arg_title_collection";
    public static final String EXTRA_ROW_ID = "extra_row_id";
    /**
     * A null offset means no page_offset is sent, and hasLoadedAllItems also reads null as the end
     * of paging.
     */
    private static final String initialPageOffset = null;
    @Inject
    IDeviceType deviceType;
    @Inject
    IShareUtil shareUtil;
    @Inject
    IFavoritesManager favoritesManager;
    /**
     * Offset for the next request, copied from the last response's page and reset to null on stop
     * and when a favorite video is added.
     */
    private String pageOffset = initialPageOffset;
    private ListVideoAdapter adapter;
    private String url;
    private boolean pagination;
    private String rowId;
    private String titleCollection;
    /**
     * Taken from the core singleton when the fragment is constructed rather than injected, so it
     * is available before injectDependencies runs.
     */
    private IViewModelFactory viewModelFactory = M4WBaseCore.getInstance().getAppModule().getViewModelFactory();
    private RecyclerView recyclerView;
    /**
     * Set at the start of each request and cleared in onVideosLoaded; Paginate reads it through
     * isLoading to avoid overlapping loads.
     */
    private boolean loading;
    private Paginate paginate;
    /**
     * Column count from resources, shared by the layout manager, the large-device decoration and
     * Paginate.
     */
    private int span;
    /**
     * Query map of the last successful response, handed to the player model when an item is
     * opened.
     */
    private Map<String, String> requestOptions;
    /**
     * Acts only when this grid shows the "FavoriteVideos" row; the two channel actions it is also
     * registered for fall to default and are ignored.
     */
    private BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            switch (intent.getAction()) {
                case "com.ralrevex.m4w.ui.FavoriteVideoRemoved":
                    if("FavoriteVideos".equals(rowId)) {
                        final String extraVideoId = intent.getStringExtra("extra video id");
                        // The size is re-read on every pass, and index-- re-checks the slot the
                        // next item shifts into. Example: ids [a,b,a] with a removed leaves [b,a]
                        // at index -1, then 0 checks b, then 1 removes a, leaving [b].
                        for (int index = 0; index < VideosGridFragment.this.adapter.getData().size(); index++) {
                            if(VideosGridFragment.this.adapter.getData().get(index).getVideoId().equals(extraVideoId)) {
                                VideosGridFragment.this.adapter.removeItem(index);
                                index--;
                            }
                        }
                    }
                    break;
                case "com.ralrevex.m4w.ui.FavoriteVideoAdded":
                    if("FavoriteVideos".equals(rowId)) {
                        // The offset is reset and the list cleared before reloading, so the grid
                        // is rebuilt from the first page rather than appended to.
                        pageOffset = null;
                        adapter.clearData();
                        loadVideos();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private IErrorMessageHelper errorMessageHelper;
    /**
     * Retries with the current pageOffset, so after a failed later page the same page is requested
     * again.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            loadVideos();
        }
    };

    @Deprecated
    public static VideosGridFragment newInstance(final String url, final boolean isPagination, final String rowId, String titleCollection) {
        final Bundle bundle = getBundle(url, isPagination, rowId, titleCollection);

        VideosGridFragment fragment = new VideosGridFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VideosGridFragment newInstance(Bundle  bundle) {
        VideosGridFragment fragment = new VideosGridFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    public static Bundle getBundle(final String url, final boolean isPagination, final String rowId, String titleCollection) {
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        bundle.putBoolean(ARG_IS_PAGINATION, isPagination);
        bundle.putString(EXTRA_ROW_ID, rowId);
        bundle.putString(ARG_TITLE_COLLECTION, titleCollection);
        return bundle;
    }

    @Override
    public void injectDependencies() {
        // Here this has the static type VideosGridFragment, so the component can fill this class's
        // own @Inject fields.
        M4WBaseUIFragmentComponent.Companion.init(getActivity()).inject(this);
    }

    @Override
    protected String getPageTitle() {
        return titleCollection;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments set through newInstance; without them getArguments() returns null and
        // the next line throws.
        final Bundle arguments = getArguments();
        url = arguments.getString(ARG_URL);
        pagination = arguments.getBoolean(ARG_IS_PAGINATION);
        rowId = arguments.getString(EXTRA_ROW_ID);
        titleCollection = arguments.getString(ARG_TITLE_COLLECTION);
        span = getResources().getInteger(R.integer.m4w_VIDEO_SPAN_GRID);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewGroup errorContainerView = (ViewGroup) view.findViewById(R.id.errorInlineMessageContainer);
        errorMessageHelper = new ErrorMessageHelper(errorContainerView);

        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), span);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Large devices get grid spacing with the horizontal padding doubled (8px of padding gives
        // 16px of spacing); other devices get the plain paddings plus the divider drawable.
        if (getActivity() != null) {
            if (deviceType.isLarge()) {
                final int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.m4w_videoItemHorizontalPadding) * 2;
                final int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.m4w_videoItemVerticalPadding);
                recyclerView.addItemDecoration(new ItemDecorationGrid(horizontalSpacing, verticalSpacing, span));
            } else {
                final Drawable divider = !deviceType.isLarge() ? getResources().getDrawable(R.drawable.m4w_bg_divider) : null;
                final int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.m4w_videoItemHorizontalPadding);
                final int videoItemVerticalPadding = getResources().getDimensionPixelSize(R.dimen.m4w_videoItemVerticalPadding);
                recyclerView.addItemDecoration(new BaseItemDecoration(horizontalPadding, videoItemVerticalPadding, divider));
            }
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new ListVideoAdapter() {
            @Override
            public void onClick(final View view, final int position) {
                // The menu button opens the popup, which offers the channel entry only when the
                // video has a non-empty channel id. Any other click opens the player with this
                // grid's URL, paging flag and last request options, so the player can follow the
                // same source.
                if (view.getId() == R.id.videoMenuButton) {
                    Video video = getItemByPosition(position);
                    boolean isChannelInfoVisible = video != null && !StringUtil.isEmpty(video.getChannel().getChannelId());
                    PopupMenuController controller = new PopupMenuController(shareUtil, favoritesManager, router);
                    controller.setIsShowGoChannel(isChannelInfoVisible);
                    controller.showVideoMenu(view, video, null);
                } else {
                    final PlayerModel playerModel = new PlayerModel();
                    playerModel.setVideoModel(adapter.getItemByPosition(position));
                    playerModel.setPath(url);
                    playerModel.setHasPagging(pagination);
                    playerModel.setOptions(requestOptions);
                    router.navigateTo("M4WPlayerActivity", BundleUtil.getBundlePlayerModel(playerModel));
                }
            }

            @Override
            public int getItemLayoutId(final int position) {
                return R.layout.m4w_item_video_grid;
            }
        };

        recyclerView.setAdapter(adapter);

        // Attaches Paginate once the adapter is set, using the same span as the grid.
        bindPagination(recyclerView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop clears the list and resets the offset, so every start refetches from the first
        // batch.
        loadVideos();

        final Activity activity = getActivity();
        if (activity != null) {
            // The receiver is registered only while started and is unregistered in onStop under
            // the same activity check.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ralrevex.m4w.ui.FavoriteChannelAdded");
            filter.addAction("com.ralrevex.m4w.ui.FavoriteChannelRemoved");
            filter.addAction("com.ralrevex.m4w.ui.FavoriteVideoAdded");
            filter.addAction("com.ralrevex.m4w.ui.FavoriteVideoRemoved");
            activity.registerReceiver(favoriteReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resetting the offset and rebinding Paginate before clearing the data means the next
        // start behaves like a fresh screen.
        pageOffset = initialPageOffset;
        bindPagination(recyclerView);
        adapter.clearData();

        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(favoriteReceiver);
        }
    }

    /**
     * Errors and empty results both unbind paging. An error shows inline with retry when nothing
     * is listed, or as a dialog over existing items; an empty result shows no-content only when
     * the list is empty.
     */
    private void onVideosLoaded(@Nullable final ResponseDataWrapper<List<Video>> res, @Nullable final Exception exception) {
        loading = false;

        if (exception != null) {
            unbindPagination();
            if (adapter.getItemCount() == 0) {
                errorMessageHelper.onInlineError(exception, retryClickListener);
            } else {
                errorMessageHelper.onDialogError(exception, this);
            }
        } else {
            //noinspection ConstantConditions (it MUST be not null if exception is null)
            if (res.getData() == null || res.getData().isEmpty()) {
                unbindPagination();
                if (adapter.getItemCount() == 0) {
                    errorMessageHelper.noContent(retryClickListener);
                }
            } else {
                //noinspection ConstantConditions (it MUST be not null if exception is null)
                if (res.getPage() != null) {
                    pageOffset = res.getPage().getPageOffset();
                }

                adapter.setData(res.getData());
                requestOptions = res.getRequestOptions();
            }
        }
    }

    /**
     * Routes exceptions thrown while building the request into onVideosLoaded, so they are shown
     * the same way as failures reported by the callbacks.
     */
    private void loadVideos() {
        try {
            requestVideos(url, pageOffset, pagination);
        } catch (Exception e) {
            onVideosLoaded(null, e);
        }
    }

    private void requestVideos(final String urlV, final String pageOffset, final boolean pagination) throws Exception {
        loading = true;

        String url = urlV;

        // With an empty URL no request is made and neither callback runs, so loading stays true.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // The query parameters already in the URL are kept in the map, the path is reduced to its
        // valid form, and both image size parameters are added to every request.
        HashMap<String, String> query = URLValidatorUtil.getQuery(url);
        url = URLValidatorUtil.getValidPath(url);
        query.put("channel_image", ImageSizeMapping.CHANNEL_FOR_VIDEOS.getSize());
        query.put("video_image", ImageSizeMapping.VIDEO.getSize());

        final String finalUrl = url;
        final ResponseDataWrapper<List<Video>> wrapper = new ResponseDataWrapper<>();
        wrapper.setRequestUrl(url);
        wrapper.setRequestOptions(query);
        // Paged requests ask for 24 items and send page_offset only when one is known, so the
        // first page omits it.
        if (pagination) {
            query.put("page_size", "24");
            if (!StringUtil.isEmpty(pageOffset)) {
                query.put("page_offset", pageOffset);
            }
            // Paged responses carry page info, which onVideosLoaded uses for the next offset; the
            // list branch below sets no page.
            viewModelFactory.getVideosPagination(url, query).enqueue(new IUpdate<Videos>() {
                @Override
                public void onResult(final Videos objectModel) {
                    wrapper.setData(objectModel.getVideos());
                    wrapper.setPage(objectModel.getPage());
                    onVideosLoaded(wrapper, null);
                }

                @Override
                public void onError(final Exception e) {
                    onVideosLoaded(null, e);
                }
            });
        } else {
            viewModelFactory.getListVideos(finalUrl, query).enqueue(new IUpdate<List<Video>>() {
                @Override
                public void onResult(final List<Video> objectModel) {
                    wrapper.setData(objectModel);
                    onVideosLoaded(wrapper, null);
                }

                @Override
                public void onError(final Exception e) {
                    onVideosLoaded(null, e);
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // Paginate calls this near the end of the list; it uses the stored pageOffset just as a
        // retry would.
        loadVideos();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Null before the first paged response, after a non-paged load and when the server returns
        // no next offset.
        return pageOffset == null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m4w_fragment_video_grid;
    }

    /**
     * Unbinding first keeps only one Paginate attached when this runs again from onStop.
     */
    private void bindPagination(final RecyclerView recyclerView) {
        unbindPagination();
        paginate = PaginateCreator.with(recyclerView, this, span);
    }

    private void unbindPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
    }
}
