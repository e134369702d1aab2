/*
 * Wraps another ChannelSource and forwards every call to it except getFilter, which returns the
 * filter given at construction. The channel and id lists pass through unchanged, and nothing here
 * applies the filter to them.
 */
package app.channellist;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

import java.util.List;

public class FilteredChannelList implements ChannelSource {
  public final ChannelSource.Filter filter;
  public final ChannelSource delegate;

  public FilteredChannelList(ChannelSource delegate, ChannelSource.Filter filter) {
    this.delegate = delegate;
    this.filter = filter;
  }

  @Override
  public boolean isFiltered() {
    return delegate.isFiltered();
  }

  @Override
  public List<ChannelItem> getChannels() {
    return delegate.getChannels();
  }

  @Override
  public List<String> getStationIds() {
    return delegate.getStationIds();
  }

  @Override
  public ChannelSource.Filter getFilter() {
    return filter;
  }

  @Override
  public String getOrder() {
    return delegate.getOrder();
  }
}
