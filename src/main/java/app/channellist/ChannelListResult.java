/*
 * Holds one loader result for ChannelSource: the channels, the favourite service ids, the sort
 * order and the flag ChannelListLoader passes as hasChannelsInDb.
 */
package app.channellist;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelListResult implements ChannelSource {
  public final boolean userChannelsAvailable;
  public final String order;
  public final List<ChannelItem> items;
  public final List<String> serviceIds;

  /**
   * Both lists are copied, so later changes to the caller's lists do not reach this result; the
   * getters hand out these copies themselves.
   */
  public ChannelListResult(boolean userChannelsAvailable, String order, List<ChannelItem> channels, List<String> stationIds) {
    this.order = order;
    this.items = new ArrayList<>(channels);
    this.serviceIds = new ArrayList<>(stationIds);
    this.userChannelsAvailable = userChannelsAvailable;
  }

  @Override
  public boolean isFiltered() {
    // Reports the stored flag, not whether a filter is set; getFilter returns null here.
    return userChannelsAvailable;
  }

  @Override
  public List<ChannelItem> getChannels() {
    return items;
  }

  @Override
  public List<String> getStationIds() {
    return serviceIds;
  }

  @Override
  public String getOrder() {
    return order;
  }

  @Override
  public ChannelSource.Filter getFilter() {
    return null;
  }
}
