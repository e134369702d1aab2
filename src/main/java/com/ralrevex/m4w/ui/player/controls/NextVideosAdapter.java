package com.ralrevex.m4w.ui.player.controls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.player.ImplPlayVideoModel;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoaderUtil;

/**
 * The up-next tiles (thumbnail and title); the playing one is selected, and a tap plays the tapped
 * one.
 */
final class NextVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final NextVideosController controller;
    private int selectedPosition = -1;

    NextVideosAdapter(NextVideosController controller) {
        this.controller = controller;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m4w_item_video_grid, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Video video = controller.videos.get(position);
        ImageLoaderUtil.get().displayImage(video.getImageUrl(), (ImageView) holder.itemView.findViewById(R.id.logo), null);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(video.getTitle());
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            int tapped = holder.getAdapterPosition();
            if (tapped == RecyclerView.NO_POSITION || controller.eventListener == null) {
                return;
            }
            controller.position = tapped;
            controller.currentVideo = new ImplPlayVideoModel(controller.videos.get(tapped));
            setSelectedPosition(tapped);
            controller.eventListener.onNextVideo(controller.currentVideo);
        });
    }

    @Override
    public int getItemCount() {
        return controller.videos == null ? 0 : controller.videos.size();
    }
}
