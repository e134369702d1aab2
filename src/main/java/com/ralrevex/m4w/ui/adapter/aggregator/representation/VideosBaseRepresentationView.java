package com.ralrevex.m4w.ui.adapter.aggregator.representation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.models.PlayerModel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.ListVideoAdapter;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationViewHolder;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.List;

/**
 * A lane of videos (ClassNameMap: VIDEOS, VIDEOS_MANAGEMENT, TRENDING_TOPICS): the lane's title
 * over a row of video tiles. A tile's tap opens the player on it, with the lane's videos next; its
 * menu button opens the video's menu.
 */
public class VideosBaseRepresentationView extends BaseRepresentationView {
    public VideosBaseRepresentationView() {
        super(R.layout.m4w_item_promotional_lane);
    }

    @Override
    public BaseRepresentationViewHolder getRepresentationViewHolder(View itemView) {
        return new Holder(itemView);
    }

    static class Holder extends BaseRepresentationViewHolder<ResponseDataWrapper<List<Video>>> {
        private final TextView titleView;
        private final RecyclerView recyclerView;

        Holder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.collectionTitle);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            itemView.findViewById(R.id.seeAllTitle).setVisibility(View.GONE);
        }

        @Override
        public void onBind(final ResponseDataWrapper<List<Video>> data) {
            titleView.setText(data.getTitleCollection());
            ListVideoAdapter adapter = new ListVideoAdapter() {
                @Override
                public void onClick(View view, int position) {
                    Video video = getItemByPosition(position);
                    if (view.getId() == R.id.videoMenuButton) {
                        if (getOnMenuClickListener() != null) {
                            getOnMenuClickListener().onVideoClickItem(true, video, view);
                        }
                    } else if (getOnItemClickListener() != null) {
                        PlayerModel playerModel = new PlayerModel();
                        playerModel.setVideoModel(video);
                        playerModel.setPath(data.getRequestUrl());
                        playerModel.setHasPagging(data.getPage() != null);
                        playerModel.setOptions(data.getRequestOptions());
                        getOnItemClickListener().openPlayer(playerModel);
                    }
                }

                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.m4w_item_video_grid;
                }
            };
            adapter.setData(data.getData());
            recyclerView.setAdapter(adapter);
        }
    }
}
