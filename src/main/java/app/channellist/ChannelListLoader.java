/*
 * Reads the channel table into a map keyed by station id and returns it as a ChannelListResult
 * together with the active profile's favourite list. For the "Most watched" order it also fetches
 * a remote ranking, puts ranked channels first, and keeps the sorted lists and the response
 * timestamp in the instance. Later runs reuse those cached lists until the clock's last sync time
 * passes the stored timestamp, so one loader instance carries state between calls to
 * executeChecked.
 */
package app.channellist;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.data.repository.ContentRepository;
import app.data.repository.MetadataRepository;
import app.dvr.data.ConfigProcessor;
import app.http3.SessionRequestExecutor;
import app.profiles2.ProfileManager;
import app.query.Query;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.trends.TrendsUrls;
import by.eltafen.android.xcore.source.DataSourceRequest;
import selsalia.SelsaLiaEntry;
import selsalia.SelsaLiaResponse;
import time.ClockService;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.viewmodel.channel.SortingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChannelListLoader extends ThrowingTask {
  /**
   * Handles read with getValue(). The field names differ from the types they hold; for example,
   * selsaLiaRepository holds a TrendsUrls and ppvModelProvider a ContentRepository.
   */
  public final ff0.c_2<ClockService> serverTimeProvider = lh0.b_2.B(ClockService.class, null, null, 6);
  public final ff0.c_2<ProfileManager> profileRepository = lh0.b_2.B(ProfileManager.class, null, null, 6);
  public final ff0.c_2<TrendsUrls> selsaLiaRepository = lh0.b_2.B(TrendsUrls.class, null, null, 6);
  public final ff0.c_2<MetadataRepository> favoritesRepository = lh0.b_2.B(MetadataRepository.class, null, null, 6);
  public final ff0.c_2<ContentRepository> ppvModelProvider = lh0.b_2.B(ContentRepository.class, null, null, 6);
  public final ChannelQueries queryBuilder = new ChannelQueries();
  /**
   * Null until a ranking has been fetched; compared with the last sync time to decide whether to
   * refetch.
   */
  public Long selsaLiaTimestamp;
  public List<ChannelItem> sortedItems;
  public List<String> sortedServiceIds;
  public String sortOrder;
  /**
   * Set only when the session is purchased; otherwise it keeps its earlier value, which is false
   * on a new instance.
   */
  public boolean hasChannelsInDb;

  public ChannelListLoader(String sortOrder) {
    this.sortOrder = sortOrder;
  }

  /**
   * Leaves result untouched for an empty cursor; otherwise maps every row from the first onward.
   */
  public final void readChannels(Map<String, ChannelItem> result, Cursor cursor) {
    if (CursorUtils.isEmpty(cursor) || !cursor.moveToFirst()) {
      return;
    }
    ChannelQueries.ColumnIndexes columnIndexes = queryBuilder.columnIndexesFor(cursor);
    PelveZoPpvModel pelveZoPpv = null;
    // The pay-per-view model is fetched only when pelveZo is available. A failed fetch leaves it
    // null, and create then treats pay-per-view packages as available.
    if (SessionState.getInstance().isPelveZoAvailable()) {
      try {
        pelveZoPpv = (PelveZoPpvModel) ppvModelProvider.getValue().getPelveZoPpv().execute();
      } catch (Exception e) {
        // channels are mapped without pay-per-view data
      }
    }
    ChannelItemMapper state = ChannelItemMapper.StateFactory.create(pelveZoPpv, serverTimeProvider.getValue());
    do {
      ChannelItem channel = state.toChannelItem(cursor, columnIndexes);
      // A repeated station id replaces the earlier item but keeps its first position in the
      // LinkedHashMap.
      result.put(channel.getStationId(), channel);
    } while (cursor.moveToNext());
  }

  @Override
  public Object executeChecked() throws Exception {
    Map<String, ChannelItem> r = new LinkedHashMap<>();

    new ParentalControlState().isRestricted();
    SessionState sessionState = SessionState.getInstance();
    boolean isProfileActive = sessionState.isRalriTecActive() && !sessionState.isAccountRestricted();

    Query query = queryBuilder.newChannelQuery();
    // Rows without a position sort last, then rows sort by position and then by channel number;
    // for example, positions 2, null, 1 come out as 1, 2, null.
    query.orderBy = "case when position is null then 1 else 0 end, position , channelNumber ASC";

    if (!isProfileActive) {
      // Without an active, unrestricted profile, rows with visible = 0 are left out; a null
      // visible value counts as visible.
      query.selection = "visible IS NULL OR visible = 1";
    }
    CursorWrapper2 channelsCursor = query.first();
    try {
      if (sessionState.isPurchased()) {
        // Counts the whole table without the visibility filter, so hidden rows still count.
        int numberOfChannelsInDb = queryBuilder.newChannelQuery().size();
        hasChannelsInDb = numberOfChannelsInDb > 0;
      }
      readChannels(r, channelsCursor);
    } finally {
      // Closing in finally means readChannels must finish reading the cursor before this point.
      CursorUtils.close(channelsCursor);
    }
    if (r.isEmpty()) {
      // An empty map skips the favourites lookup and any ranking fetch.
      return new ChannelListResult(hasChannelsInDb, sortOrder, Collections.<ChannelItem>emptyList(), Collections.<String>emptyList());
    }
    SessionState instance = SessionState.getInstance();
    List<String> favorites = Collections.emptyList();
    if (instance.isRalriTecActive() && !instance.isAccountRestricted()) {
      ProfileManager profileManager = profileRepository.getValue();
      String tag = profileManager.getActiveProfileId();
      MetadataRepository metadataRepository = favoritesRepository.getValue();

      List<String> stationIds = metadataRepository.getTagList(tag).execute();

      favorites = stationIds;
    }
    // Every order other than "Most watched" keeps the database order.
    if (!StringUtils.equalsNullSafe(sortOrder, "Most watched")) {
      return new ChannelListResult(hasChannelsInDb, sortOrder, new ArrayList<ChannelItem>(r.values()), new ArrayList<String>(favorites));
    }
    // Refetches when no ranking has been stored or the last sync time is newer than it. Otherwise
    // the lists cached by an earlier run are returned, and the map built in this run is not used.
    boolean updateNeeded = (selsaLiaTimestamp == null || serverTimeProvider.getValue().getLastSyncTime() > selsaLiaTimestamp);
    if (updateNeeded) {
      Query configStationsQuery = CursorUtils.core();
      configStationsQuery.table = Channel.TABLE;
      int numberOfChannelsInDb = configStationsQuery.size();
      SessionState sessionState2 = SessionState.getInstance();
      String resolution = RecordingResolution.getResolutionSubsetString(sessionState2.getRecordingResolution());
      String configStationsUrl = selsaLiaRepository.getValue().buildStationsUrl(numberOfChannelsInDb, resolution);
      DataSourceRequest dataSourceRequest = new DataSourceRequest(configStationsUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
      dataSourceRequest.setForceUpdate(true);
      dataSourceRequest.setCacheable(false);

      List<SelsaLiaEntry> entries;
      try {
        TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(CursorUtils.getContext());
        requestBuilder.request = dataSourceRequest;
        requestBuilder.resultClass = ConfigProcessor.class;
        requestBuilder.serviceClass = SessionRequestExecutor.class;
        SelsaLiaResponse response = (SelsaLiaResponse) requestBuilder.execute();

        selsaLiaTimestamp = response.getTimestamp();
        List<SelsaLiaEntry> selsaLiaEntries = response.getEntries();
        // The LinkedHashSet drops entries that are equal under SelsaLiaEntry.equals and keeps
        // first occurrences; a null list becomes empty.
        Set<SelsaLiaEntry> entryList = new LinkedHashSet<SelsaLiaEntry>(selsaLiaEntries == null ? Collections.<SelsaLiaEntry>emptyList() : selsaLiaEntries);
        entries = new ArrayList<>(entryList);
      } catch (Exception ex) {
        // Any failure in the request or the cast surfaces as SortingException.
        throw new SortingException();
      }

      // Example: entries B, A; map A, B, C; favourites sA, sX, where A's service id is sA. Items
      // become B, A, C and service ids become sA, sX: matched favourites follow the ranking, and
      // unmatched ones follow in their original order.
      ArrayList<String> serviceIdsList = new ArrayList<>(favorites);
      List<ChannelItem> sortedItems = new ArrayList<>(r.size());
      List<String> sortedServiceIds = new ArrayList<>(r.size());
      for (SelsaLiaEntry entry : entries) {
        String stationId = entry.getStationId();
        ChannelItem item = r.get(stationId);
        if (item != null) {
          sortedItems.add(item);
          // Removing matched items leaves the unranked channels to append after the ranked ones
          // and stops a repeated station id from adding an item twice.
          r.remove(stationId);

          int serviceIdIndex = serviceIdsList.indexOf(item.getStationServiceId());
          if (serviceIdIndex != -1) {
            sortedServiceIds.add(serviceIdsList.get(serviceIdIndex));
            serviceIdsList.remove(serviceIdIndex);
          }
        }
      }

      if (!r.isEmpty()) {
        sortedItems.addAll(r.values());
      }
      if (!serviceIdsList.isEmpty()) {
        sortedServiceIds.addAll(serviceIdsList);
      }
      this.sortedItems = sortedItems;
      this.sortedServiceIds = sortedServiceIds;
    }
    List<ChannelItem> sortedItems1 = sortedItems;
    // Copies are returned, so callers do not share the cached lists; null caches give empty lists.
    List<ChannelItem> channelList = sortedItems1 == null ? Collections.<ChannelItem>emptyList() : sortedItems1;
    ArrayList<ChannelItem> arrayList = new ArrayList<>(channelList);
    List<String> sortedServiceIds1 = sortedServiceIds;
    List<String> serviceIdsList1 = sortedServiceIds1 == null ? Collections.<String>emptyList() : sortedServiceIds1;
    ArrayList<String> arrayList2 = new ArrayList<>(serviceIdsList1);
    return new ChannelListResult(hasChannelsInDb, sortOrder, arrayList, arrayList2);
  }
}
