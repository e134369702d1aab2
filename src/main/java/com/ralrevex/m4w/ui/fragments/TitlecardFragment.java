/*
 * Shows one channel's title card: a header built from the channel and a paged grid of its videos.
 * onCreate injects dependencies, reads the channel from the arguments and requests its details.
 * onViewCreated builds the action bar, the error helper and the grid, and onStart binds pagination
 * and requests a page. Paginate reads the paging state through isLoading and hasLoadedAllItems,
 * and loadVideos sends pageOffset as page_offset. onStop resets the offset and clears the adapter,
 * so the next start reloads from the beginning.
 */
package com.ralrevex.m4w.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.decoration.BaseItemDecoration;
import com.ralrevex.m4w.ui.adapter.header.TitlecardAdapter;
import com.ralrevex.m4w.ui.adapter.pagination.PaginateCreator;
import com.ralrevex.m4w.ui.error.ErrorMessageHelper;
import com.ralrevex.m4w.ui.error.IErrorMessageHelper;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;
import com.ralrevex.m4w.ui.utils.DeviceTypeUtil;
import com.ralrevex.ui.bar.BaseActionBar;
import com.paginate.Paginate;

import java.util.HashMap;

import javax.inject.Inject;

public class TitlecardFragment extends BaseFragment implements Paginate.Callbacks {

    @SuppressWarnings("WeakerAccess")
    @Nullable         Channel           channel;
    @SuppressWarnings ("WeakerAccess")
    @Nullable RecyclerView       recyclerView;
    @SuppressWarnings ("WeakerAccess")
    @Nullable TitlecardAdapter   adapter;
    @Inject
    			        IOmniturePathHolder omniturePathHolder;
    @Inject
    			        NavigationManager   navigationManager;
    /**
     * A null offset makes loadVideos leave out page_offset, and hasLoadedAllItems treats null as
     * no further pages.
     */
    public static final String             DEFAULT_PAGE_OFFSET = null;
    boolean loading;
    IErrorMessageHelper errorMessageHelper;
    private Paginate paginate;
    private IAppModule appModule = M4WBaseCore.getInstance()
            .getAppModule();
    /**
     * appModule is declared above this field, so it is already set when this initializer runs.
     */
    final IViewModelFactory viewModelFactory = appModule.getViewModelFactory();
    @SuppressWarnings("WeakerAccess")
    String pageOffset = DEFAULT_PAGE_OFFSET;
    /**
     * Number of grid columns, read from resources in onCreate; the grid layout manager and
     * PaginateCreator both receive it.
     */
    @SuppressWarnings("WeakerAccess")
    int spanCount;
    @SuppressWarnings("WeakerAccess")
    View.OnClickListener clickListener = new TitlecardClickListener(this);

    @SuppressWarnings("WeakerAccess")
    int page = 1;

    /**
     * Puts the channel into the arguments bundle under the same key that onCreate reads back.
     */
    public static TitlecardFragment newInstance(final Channel channel) {
        Bundle b = getBundle(channel);
        TitlecardFragment f = new TitlecardFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * The bundle is used as given; it must carry the channel under getBundle's key, or channel
     * stays null and no request is made.
     */
    public static TitlecardFragment newInstance(Bundle bundle) {
        TitlecardFragment f = new TitlecardFragment();
        f.setArguments(bundle);
        return f;
    }

    @NonNull
    public static Bundle getBundle(final Channel channel) {
        Bundle b = new Bundle();
        b.putParcelable("Extra channel", channel);
        return b;
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4w_fragment_titlecard;
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setChannelTitle below, which needs omniturePathHolder to be
        // set.
        M4WBaseUIFragment.getBaseComponent()
                .inject(this);
        channel = getArguments().getParcelable("Extra channel");
        spanCount = getResources().getInteger(R.integer.m4w_VIDEO_SPAN_GRID);
        if (channel != null) {
            // The header model gets a local blank square image URL before the channel request
            // starts.
            channel.setImageUrl("assets://images/m4w_blank_square.png");
            startAsyncLoadChannel(channel);
            this.omniturePathHolder.setChannelTitle(channel.getTitle());
        }
    }

    @SuppressWarnings ("WeakerAccess")
    public void startAsyncLoadChannel(Channel channel) {

        HashMap<String, String> params = new HashMap<>();
        params.put("channel_image", ImageSizeMapping.TITLECARD_CHANNEL.getSize());

        M4WBaseCore.getInstance().getAppModule().getViewModelFactory()
                .getChannelById(channel.getChannelId(), params)
                .enqueue(new ChannelCallback(this));

    }

    @Override
    @CallSuper
    public void onViewCreated(final View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        final ViewGroup contentLayout = (ViewGroup) rootView.findViewById(R.id.errorInlineMessageContainer);
        errorMessageHelper = new ErrorMessageHelper(contentLayout);
        BaseActionBar actionBar = (BaseActionBar) rootView.findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.DIC_MFW_TITLE_CARD_TITLE), false);
        actionBar.addOnActionClickListener(4, new ShareActionClickListener(this));
        actionBar.addOnActionClickListener(2, new BackActionClickListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        adapter = new TitlecardAdapter();
        // channel can be null here if the arguments lacked it; the adapter takes it as its header
        // model either way.
        adapter.setHeaderModel(channel);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new TitlecardSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        @SuppressWarnings("deprecation")
        Drawable divider = DeviceTypeUtil.isLarge() ? null :
                           getResources().getDrawable(R.drawable.m4w_divider);
        recyclerView.addItemDecoration(new BaseItemDecoration(getContext(),
                                                              getResources().getDimensionPixelSize(R.dimen.m4w_videoItemHorizontalPadding),
                                                              getResources().getDimensionPixelSize(R.dimen.m4w_videoItemVerticalPadding),
                                                              divider,
                                                              false, 1));
        // Pagination is bound here and again in onStart; attachPagination unbinds the previous
        // instance each time.
        attachPagination(recyclerView);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        attachPagination(recyclerView);
        if (channel != null) {
            // After onStop has reset pageOffset to null, this request fetches the first page
            // again.
            loadVideos(channel);
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
        // Resetting the offset and clearing the adapter makes the next onStart reload the list
        // rather than append to the old one.
        pageOffset = DEFAULT_PAGE_OFFSET;
        adapter.clearData();
    }

    @Override
    public void onLoadMore() {
        if (channel != null) {
            loadVideos(channel);
            loading = true;
        }
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // pageOffset starts as null, so this returns true until a non-null offset has been stored.
        return pageOffset == null;
    }

    private void attachPagination(RecyclerView recyclerView) {
        // Unbinding first keeps only one Paginate bound, even though this runs from both
        // onViewCreated and onStart.
        detachPagination();
        paginate = PaginateCreator.with(recyclerView, this, spanCount);
    }

    final void detachPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
    }

    private void loadVideos(Channel channel) {
        loading = true;
        // Example: for channel id 42 with a null offset, the request goes to channels/42/videos
        // with page_size 24 and no page_offset; with pageOffset "abc" it also sends
        // page_offset=abc.
        HashMap<String, String> params = new HashMap<>();
        params.put("channel_image", ImageSizeMapping.CHANNEL_FOR_VIDEOS.getSize());
        params.put("video_image", ImageSizeMapping.VIDEO.getSize());
        params.put("page_size", "24");
        if (pageOffset != null) {
            params.put("page_offset", pageOffset);
        }
        if (adapter != null) {
            adapter.setRequestOptions(params);
        }
        viewModelFactory
                .getVideosPagination(StringUtil.format("channels/%s/videos", channel.getChannelId()), params)
                .enqueue(new VideosCallback(this));
    }
}
