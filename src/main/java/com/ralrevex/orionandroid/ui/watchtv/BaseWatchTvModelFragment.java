package com.ralrevex.orionandroid.ui.watchtv;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.ui.live.LiveListingsHelper;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;

import java.util.List;

/**
 * A channel list over the Watch TV model: it loads the model while started, fills the list
 * (android.R.id.list) through the adapter the subclass creates, shows the empty view when no channel
 * is visible, and loads again when the channels or their listings change (getNotifyUri()).
 */
public abstract class BaseWatchTvModelFragment<Adapter extends RecyclerView.Adapter<?> & BaseWatchTvModelFragment.ISetWatchTvData> extends BaseFragment<IWatchTvModel> {

    /** The adapter takes a newly loaded channel list. */
    public interface ISetWatchTvData {
        void setData(boolean gridMode, List<IWatchTvModel.IWatchTvItem> items);
    }

    private Adapter adapter;

    private final ContentObserver channelsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            forceRefresh();
        }
    };

    /** Notified when the channels are stored and when listings the Watch TV screen asked for are stored. */
    public static Uri getNotifyUri() {
        return LiveListingsHelper.WATCH_TV_NOTIFY_URI;
    }

    @Override
    protected ICall<IWatchTvModel> getCall(Context context) {
        return IViewModelFactory.Impl.get(context).getWatchTvModels();
    }

    @Override
    public void onStart() {
        super.onStart();
        ContextHolder.get().getContentResolver().registerContentObserver(getNotifyUri(), true, channelsObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        ContextHolder.get().getContentResolver().unregisterContentObserver(channelsObserver);
    }

    @Override
    protected int getContentViewId() {
        return android.R.id.list;
    }

    @Override
    protected int getEmptyViewId() {
        return R.id.watch_tv_empty;
    }

    @Override
    protected void onSuccess(View view, IWatchTvModel result) {
        hideProgressView();
        RecyclerView recyclerView = view.findViewById(android.R.id.list);
        boolean gridMode = getResources().getBoolean(R.bool.watch_tv_channels_as_grid);
        List<IWatchTvModel.IWatchTvItem> items = result.getListWatchTvItems();
        if (adapter == null || recyclerView.getAdapter() != adapter) {
            initRecyclerView(recyclerView);
            adapter = createAdapter(items, gridMode, createOnItemClickListener());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(gridMode, items);
        }
        if (result.isVisibleChannelsEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    protected void onError(View view, IUpdate<IWatchTvModel> callListener, Throwable ex) {
        hideProgressView();
        showEmptyView();
    }

    protected abstract void initRecyclerView(RecyclerView recyclerView);

    @NonNull
    public abstract Adapter createAdapter(List<IWatchTvModel.IWatchTvItem> items, boolean gridMode, WatchTvAdapter.OnItemCLickListener onItemCLickListener);

    @NonNull
    public abstract WatchTvAdapter.OnItemCLickListener createOnItemClickListener();

    public abstract WatchTvFilterFragment getWatchTvFilterFragment();

    /** The list's sorting changed; the bar above it shows the new value. */
    public abstract void updateChannelsSorting(String sortingValue);
}
