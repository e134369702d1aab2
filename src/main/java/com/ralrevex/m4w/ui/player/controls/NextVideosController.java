package com.ralrevex.m4w.ui.player.controls;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.paginate.Paginate;
import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.models.Videos;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;
import com.ralrevex.m4w.ui.player.IPlayVideoModel;

import java.util.HashMap;
import java.util.List;

/**
 * The player's up-next list: the videos of the player model's path (page by page when it pages),
 * with the playing one selected.
 */
final class NextVideosController implements Paginate.Callbacks {
    final RecyclerView recyclerView;
    final PlayerControls controls;
    final Context context;
    String path;
    boolean hasPaging;
    HashMap<String, String> options;
    List<Video> videos;
    IPlayVideoModel currentVideo;
    NextVideosAdapter adapter;
    Paginate paginate;
    NextVideosListener eventListener;
    int position;
    private boolean loading;
    private String pageOffset;

    NextVideosController(RecyclerView recyclerView, PlayerControls controls) {
        this.recyclerView = recyclerView;
        this.controls = controls;
        this.context = recyclerView.getContext();
    }

    void loadVideos(String path, HashMap<String, String> options) {
        loading = true;
        HashMap<String, String> query = new HashMap<>(options);
        if (hasPaging) {
            if (pageOffset != null) {
                query.put("page_offset", pageOffset);
            }
            M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getVideosPagination(path, query)
                    .enqueue(new IUpdate<Videos>() {
                        @Override
                        public void onResult(Videos result) {
                            pageOffset = result.getPage() == null ? null : result.getPage().getPageOffset();
                            onVideosLoaded(result.getVideos());
                        }

                        @Override
                        public void onError(Exception ex) {
                            onVideosLoaded(null);
                        }
                    });
        } else {
            M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getListVideos(path, query)
                    .enqueue(new IUpdate<List<Video>>() {
                        @Override
                        public void onResult(List<Video> result) {
                            onVideosLoaded(result);
                        }

                        @Override
                        public void onError(Exception ex) {
                            onVideosLoaded(null);
                        }
                    });
        }
    }

    private void onVideosLoaded(List<Video> loaded) {
        loading = false;
        if (loaded == null) {
            pageOffset = null;
            return;
        }
        videos.addAll(loaded);
        for (int i = 0; i < videos.size(); i++) {
            if (currentVideo != null && videos.get(i).getVideoId() != null
                    && videos.get(i).getVideoId().equals(currentVideo.getVideoId())) {
                position = i;
            }
        }
        adapter.setSelectedPosition(position);
    }

    void setEnabled(boolean enabled) {
        recyclerView.setEnabled(enabled);
        recyclerView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onLoadMore() {
        loadVideos(path, options);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return !hasPaging || pageOffset == null;
    }
}
