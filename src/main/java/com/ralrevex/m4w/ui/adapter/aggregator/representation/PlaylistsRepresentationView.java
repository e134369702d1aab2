package com.ralrevex.m4w.ui.adapter.aggregator.representation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.models.Playlist;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationViewHolder;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.List;

/**
 * A playlist lane (RowTypesNameMap): the lane's title over a row of the playlists' titles; a tap
 * opens the playlist's menu.
 */
public class PlaylistsRepresentationView extends BaseRepresentationView {
    public PlaylistsRepresentationView() {
        super(R.layout.m4w_item_promotional_lane);
    }

    @Override
    public BaseRepresentationViewHolder getRepresentationViewHolder(View itemView) {
        return new Holder(itemView);
    }

    static class Holder extends BaseRepresentationViewHolder<ResponseDataWrapper<List<Playlist>>> {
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
        public void onBind(final ResponseDataWrapper<List<Playlist>> data) {
            titleView.setText(data.getTitleCollection());
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                    final Playlist playlist = data.getData().get(position);
                    ((TextView) holder.itemView).setText(playlist.getTitle());
                    holder.itemView.setOnClickListener(v -> {
                        if (getOnMenuClickListener() != null) {
                            getOnMenuClickListener().onClickPlaylistItem(true, playlist, v);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return data.getData() == null ? 0 : data.getData().size();
                }
            });
        }
    }
}
