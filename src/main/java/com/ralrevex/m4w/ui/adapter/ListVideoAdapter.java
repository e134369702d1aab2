package com.ralrevex.m4w.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewAdapter;
import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewVH;
import com.ralrevex.m4w.ui.adapter.listener.OnItemClickListener;
import com.ralrevex.m4w.ui.utils.DateUtil;
import com.ralrevex.m4w.ui.utils.TimeUtil;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoaderUtil;

/**
 * A list of video tiles: thumbnail, title, channel name, publishing date and length. A tap on a
 * tile or on its menu button goes to onClick with the tile's position; the subclass names the
 * tile layout.
 */
public abstract class ListVideoAdapter extends BaseRecyclerViewAdapter<ListVideoAdapter.VideoViewHolder, Video>
        implements OnItemClickListener {

    @Override
    public VideoViewHolder createViewHolder(View itemView, int viewType) {
        return new VideoViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Video video = getItemByPosition(position);
        ImageLoaderUtil.get().displayImage(video.getImageUrl(), holder.logo, null);
        holder.title.setText(video.getTitle());
        holder.subtitle.setText(video.getChannel() == null ? "" : video.getChannel().getTitle());
        holder.date.setText(DateUtil.getVideoDateFormater(video.getDatePublish(), holder.itemView.getContext()));
        Integer duration = video.getDuration();
        holder.duration.setText(duration == null || duration == 0 ? "" : TimeUtil.durationToTime(duration));
    }

    public static class VideoViewHolder extends BaseRecyclerViewVH implements View.OnClickListener {
        final ImageView logo;
        final TextView title;
        final TextView subtitle;
        final TextView date;
        final TextView duration;
        private final OnItemClickListener listener;

        VideoViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            logo = (ImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            date = (TextView) itemView.findViewById(R.id.date);
            duration = (TextView) itemView.findViewById(R.id.duration);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.videoMenuButton).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onClick(v, position);
            }
        }
    }
}
