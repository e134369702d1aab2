/*
 * Contract to clear state and to report a selected channel with a Long and an int.
 */
package app.tvguide;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

public interface ChannelRecordListener {
    void clear();

    void onChannelSelected(Long l, ChannelItem channelItem, int i);
}
