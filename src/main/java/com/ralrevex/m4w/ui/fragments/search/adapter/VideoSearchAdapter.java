/*
 * Binds one Video search result into a search row. The row shows the video image, the title and a
 * two-part subtitle. The subtitle holds the channel name and, after a separator, the formatted
 * duration, and both parts depend on the video's channel having a title.
 */
package com.ralrevex.m4w.ui.fragments.search.adapter;

import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.holder.SearchViewHolder;
import com.ralrevex.m4w.ui.utils.TimeUtil;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoaderUtil;

public abstract class VideoSearchAdapter extends SearchAdapter<Video> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.m4w_item_search_video;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder<Video> holder, int position) {
        Video data = getItemByPosition(position);

        String title = data.getTitle();

        // Empty defaults make sure a recycled row's subtitle parts are always overwritten, even
        // when no channel name is shown.
        String channelName = "";
        String duration = "";

        // getChannel() must be non-null here. The duration is shown only together with a channel
        // name, and only when it is non-null and non-zero; e.g. channel "News" with duration 90
        // gives text1 "News" and text2 " | " plus durationToTime(90).
        if (data.getChannel().getTitle() != null && !data.getChannel().getTitle().isEmpty()) {
            channelName = data.getChannel().getTitle();
            if (data.getDuration() != null && data.getDuration() != 0) {
                duration = " | " + TimeUtil.durationToTime(data.getDuration());
            }
        }

        String logo = data.getImageUrl();
        // The image is requested without an empty-URL check, unlike the channel adapter, and the
        // callback gets only the adapter.
        ImageLoaderUtil.get().displayImage(logo, holder.logo, new VideoLogoCallback(this));

        holder.data = data;
        holder.title.setText(title);
        holder.subTitle.setText1(channelName);
        holder.subTitle.setText2(duration);
    }
}
