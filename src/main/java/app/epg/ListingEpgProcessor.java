/*
 * Turns an EPG response into rows of the short-listing table and announces the change. execute
 * parses the raw stream into a ListingEpgResponse. cache then runs one database transaction: it
 * deletes rows whose times lie within the response period and inserts each listing of every
 * allowed station, either in multi-row batches or one row at a time. After the transaction it
 * notifies the listing URI and broadcasts ACTION_LISTING_UPDATED with the request's URL and its s
 * and e parameters. It also notifies liveChangedUri when the last clock sync falls inside that
 * window. Compiled batch statements are kept in a static map shared by all instances.
 */
package app.epg;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.SqlDatabase;
import app.database.core.AbstractSchemaCreator;
import app.format.DateTimeFormatting;
import app.format.TimeFormatter;
import app.json.JsonUtils;
import app.playback.session.PlaybackSession;
import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.remote3.TvPushCallback;
import app.settings.SettingsStore;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.xcore.gson.epg.Listing;
import com.ralrevex.orionandroid.xcore.gson.epg.ListingEpgResponse;
import com.ralrevex.orionandroid.xcore.gson.epg.StationEpg;

import dvr.provider.ContentProviderApi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import processor.DataProcessor;

import by.eltafen.android.xcore.source.DataSourceRequest;

import time.ClockService;

public class ListingEpgProcessor implements DataProcessor {
  public static final Uri liveChangedUri = CursorUtils.buildUri("live_changed");
  /**
   * Each listing row binds 18 values, matching the 18 columns named in insertListingSql and the 18
   * placeholders of each value tuple.
   */
  private static final int SQLITE_VARIABLES_PER_LISTING = 18;
  /**
   * Integer division gives 55 rows per batch: 55 × 18 = 990 bound variables stays under the 999
   * limit, while 56 rows would need 1008.
   */
  private static final int PAGE_SIZE = 999 / SQLITE_VARIABLES_PER_LISTING; //999 is max SQLITE_MAX_VARIABLE_NUMBER
  public static final String insertListingSql = StringHelper.appendTwoStrings(StringHelper.newBuilder("INSERT OR REPLACE INTO "), ListingShort.TABLE, " (_id, t, st_id, stas, s, rst, r, rs, re, ie, a, ra, i, ends, e, c, ad, sl) VALUES ");
  /**
   * Compiled statements are keyed by row count, because the SQL text differs only in how many
   * value tuples follow VALUES. A full page of 55 and a final page of 10 therefore need two
   * distinct statements.
   */
  public static HashMap<Integer, SQLiteStatement> statementCache =
      new HashMap<>();
  /**
   * Each dependency is read through getValue when needed. The playback session supplies the
   * station id set, the clock supplies the last sync time, the settings store supplies the
   * developer-mode switch, and the date formatting supplies the time label formatter.
   */
  public final ff0.c_2<PlaybackSession> settingsSource = lh0.b_2.B(PlaybackSession.class, null, null, 6);
  public final ff0.c_2<TvPushCallback> eventSource = lh0.b_2.B(TvPushCallback.class, null, null, 6);
  public final ff0.c_2<ClockService> clockSource = lh0.b_2.B(ClockService.class, null, null, 6);
  public final ff0.c_2<SettingsStore> preferencesSource = lh0.b_2.B(SettingsStore.class, null, null, 6);
  public final ff0.c_2<DateTimeFormatting> storageSource = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);

  public ContentProviderApi databaseHelper;


  public ListingEpgProcessor(ContentProviderApi databaseHelper) {
    this.databaseHelper = databaseHelper;
  }

  /**
   * Binds SQL NULL for a null value, since SQLiteStatement.bindString does not accept null; every
   * nullable column goes through these helpers.
   */
  public final void bindNullableString(SQLiteStatement statement, int position, String value) {
    if(value == null) {
      statement.bindNull(position);
    } else {
      statement.bindString(position, value);
    }
  }

  public final void bindNullableLong(SQLiteStatement statement, int position, Long value) {
    if(value == null) {
      statement.bindNull(position);
    } else {
      statement.bindLong(position, value);
    }
  }

  /**
   * A station passes only if its id is non-empty. An empty selection set then lets every such
   * station through; otherwise the id must be in the set.
   */
  public final boolean isStationAllowed(Set<String> selectedStations, String stationId) {
    return StringUtils.hasLength(stationId)
        && (selectedStations.isEmpty() || selectedStations.contains(stationId));
  }

  /**
   * Writes one page as a single multi-row INSERT OR REPLACE, building and caching the statement
   * for this page size on first use.
   */
  public final void insertBatch(List<Pair<String, Listing>> listingsPage, SqlDatabase database, TimeFormatter formatter) {
    final int size = listingsPage.size();
    SQLiteStatement insertStatement = statementCache.get(size);
    if(insertStatement == null) {
      final StringBuilder sb = new StringBuilder(insertListingSql);
      // For a size of 3 this appends three placeholder tuples separated by commas, giving the
      // statement 54 parameters.
      for (int i = 0; i < size; i++) {
        sb.append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        if (i < size - 1) {
          sb.append(", ");
        }
      }

      insertStatement = database.compileStatement(sb.toString());
      statementCache.put(size, insertStatement);
    }
    int param;
    for(int i = 0; i < size; i++) {
      final Pair<String, Listing> pair = listingsPage.get(i);
      final String stationId = pair.first;
      final Listing listing = pair.second;

      // Parameters are 1-based and laid out row after row: row 0 uses 1 to 18, and row 2 starts at
      // 2 × 18 + 1 = 37 and ends at 54. Each bind below pre-increments param, so the bind order
      // must match the column list in insertListingSql.
      param = (i * SQLITE_VARIABLES_PER_LISTING) + 1;

      // The _id column is a hash of the listing's i value, the station id and the start time s.
      insertStatement.bindLong(param, HashUtils.computeHash(listing.i, stationId, listing.s));
      bindNullableString(insertStatement, ++param, listing.t);
      bindNullableString(insertStatement, ++param, stationId);
      // Start and end times are each written twice, once as the formatter's label text and once as
      // the raw number.
      insertStatement.bindString(++param, formatter.format(listing.s));
      insertStatement.bindLong(++param, listing.s);
      bindNullableString(insertStatement, ++param, listing.rst);
      insertStatement.bindLong(++param, listing.r ? 1 : 0);
      bindNullableLong(insertStatement, ++param, listing.rs);
      bindNullableLong(insertStatement, ++param, listing.re);
      // The ie column is 1 when listing.i is empty and 0 otherwise, so it and the i column below
      // both come from the same field.
      insertStatement.bindLong(++param, StringUtils.isEmptyValue(listing.i) ? 1 : 0L);
      insertStatement.bindLong(++param, listing.a ? 1 : 0L);
      // A nullable Boolean becomes NULL, 1 or 0, which keeps the unknown case distinct from false.
      final Long ra = null == listing.ra ? null : listing.ra ? 1L : 0L;
      bindNullableLong(insertStatement, ++param, ra);
      bindNullableString(insertStatement, ++param, listing.i);
      insertStatement.bindString(++param, formatter.format(listing.e));
      insertStatement.bindLong(++param, listing.e);
      bindNullableString(insertStatement, ++param, listing.c);
      // For ad and sl only presence is stored: null stays NULL, an empty value gives 0 and a
      // non-empty one gives 1.
      Long dyn = null == listing.ad ? null : listing.ad.isEmpty() ? 0L : 1L;
      bindNullableLong(insertStatement, ++param, dyn);
      dyn = null == listing.sl ? null : listing.sl.isEmpty() ? 0L : 1L;
      bindNullableLong(insertStatement, ++param, dyn);
    }

    // Bindings are cleared after the insert so the cached statement starts empty when the next
    // page of the same size reuses it.
    insertStatement.executeInsert();
    insertStatement.clearBindings();
  }

  /**
   * Collects (station id, listing) pairs across stations and flushes whenever the page reaches
   * PAGE_SIZE. For 120 allowed listings this inserts 55, then 55, then the leftover 10.
   */
  public final void insertPaged(SqlDatabase database, ListingEpgResponse listingEpgResponse, TimeFormatter formatter, Set<String> selectedStations) {
    final List<StationEpg> allListings = listingEpgResponse.getStations();
    final int stationsSize = allListings.size();
    List<Pair<String, Listing>> listingsPage = new ArrayList<>(PAGE_SIZE);
    for(int n = 0; n < stationsSize; n++) {
      final StationEpg stationEpg = allListings.get(n);
      final String stationId = stationEpg.getStationId();
      if(isStationAllowed(selectedStations, stationId)) {
          final List<Listing> listings = stationEpg.getListings();
          final int listingsSize = listings.size();
          for (int i = 0; i < listingsSize; i++) {
            final Listing listing = listings.get(i);
            listingsPage.add(new Pair<>(stationId, listing));

            if (listingsPage.size() == PAGE_SIZE) {
              insertBatch(listingsPage, database, formatter);
              // The same list object is reused for the next page, so insertBatch must be finished
              // with it before clear runs.
              listingsPage.clear();
            }
          }
      }
    }
    // Skips the trailing insert when the listing count is an exact multiple of PAGE_SIZE or when
    // nothing passed the station filter.
    if(listingsPage.size() != 0) {
      insertBatch(listingsPage, database, formatter);
    }
  }

  /**
   * Inserts one row per allowed listing through database.insert, passing the same ContentValues
   * instance to getContentValues for every row.
   */
  public final void insertAllListings(SqlDatabase database, ListingEpgResponse listingEpgResponse, TimeFormatter formatter, Set<String> selectedStations) {
    final List<StationEpg> allListings = listingEpgResponse.getStations();
    final int stationsSize = allListings.size();

    final String table = ListingShort.TABLE;
    ContentValues cv = new ContentValues();
    for(int n = 0; n < stationsSize; n++) {
      final StationEpg stationEpg = allListings.get(n);
      final String stationId = stationEpg.getStationId();
      if(isStationAllowed(selectedStations, stationId)) {
          final List<Listing> listings = stationEpg.getListings();
          final int listingsSize = listings.size();
          for (int i = 0; i < listingsSize; i++) {
            final Listing listing = listings.get(i);
            database.insert(table, listing.getContentValues(stationId, formatter, cv));
          }
      }
    }
  }

  /**
   * Receives the response parsed by execute. Every delete and insert happens between
   * beginTransaction and endTransaction, and the transaction is only marked successful once all
   * listings are written.
   */
  @Override
  public void cache(Context context, DataSourceRequest request, Object result) throws Exception {
    final ListingEpgResponse listingEpgResponse = (ListingEpgResponse) result;
    final AbstractSchemaCreator dao = (AbstractSchemaCreator) databaseHelper.getSyncAdapter();
    final SqlDatabase database = dao.dao.getDatabase();
    final TimeFormatter formatter = storageSource.getValue().getTimeLabelFormatter();

    try {
      final PlaybackSession playbackSettingsSource = settingsSource.getValue();
      final Set<String> selectedStations = playbackSettingsSource.getBookmarkIds();

      database.beginTransaction();

      // Removes rows whose start is at or after the period start and whose end is at or before the
      // period end, so listings that straddle either boundary are kept.
      String where = "s>= ? AND e <= ? ";
      String[] whereArgs = {
        String.valueOf(listingEpgResponse.getPeriodStartTime()),
        String.valueOf(listingEpgResponse.getPeriodEndTime())
      };
      database.deleteRows(ListingShort.TABLE, where, whereArgs);

      SettingsStore preferences = this.preferencesSource.getValue();
      // Developer mode goes straight to row-by-row inserts. Otherwise batching is tried first, and
      // any exception falls back to row-by-row inserts within the same transaction.
      if(preferences.isDeveloperMode()) {
        insertAllListings(database, listingEpgResponse, formatter, selectedStations);
      } else {
        try {
          insertPaged(database, listingEpgResponse, formatter, selectedStations);
        } catch (Exception e) {
          // fall back to row-by-row inserts and remember the choice
          preferences.setFullscreenAllowed(true);
          insertAllListings(database, listingEpgResponse, formatter, selectedStations);
        }
      }

      database.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when fetching settings or inserting throws, so the transaction is
      // always closed.
      database.endTransaction();
    }
    // The notification and broadcast below run only when the transaction block completed without
    // throwing.
    CursorUtils.notifyChange(ListingShort.URI);

    final Intent intent = new Intent("ACTION_LISTING_UPDATED");
    TvPushCallback eventSource = this.eventSource.getValue();
    eventSource.removeFromWatchlist("ACTION_LISTING_UPDATED");
    intent.putExtra("LISTING_URL", request.getUrl());
    // The s and e request parameters are copied into the intent and read back below for the live
    // check.
    intent.putExtra("s", request.getParameter("s"));
    intent.putExtra("e", request.getParameter("e"));
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    boolean isLiveListing = false;
    String sSearchString = intent.getStringExtra("s");
    String eSearchString = intent.getStringExtra("e");
    // Both values must be non-empty. A value that fails to parse is left at 0.
    if (!StringUtils.isEmptyValue(sSearchString) && !StringUtils.isEmptyValue(eSearchString)){
        long sTimeLong = 0, eTimeLong = 0;
        if (!StringUtils.isEmptyValue(sSearchString)) {
            try {
                sTimeLong = Long.parseLong(sSearchString, 10);
            } catch (Exception ignored) {
            }
        }
        if (!StringUtils.isEmptyValue(eSearchString)) {
            try {
                eTimeLong = Long.parseLong(eSearchString, 10);
            } catch (Exception ignored) {
            }
        }
        // The window is inclusive: with s = 1000 and e = 2000, a last sync time of 1000, 1500 or
        // 2000 marks the listing as live and notifies liveChangedUri.
        long systemCurrentTime = (clockSource.getValue()).getLastSyncTime();
        if (systemCurrentTime >= sTimeLong && systemCurrentTime <= eTimeLong) {
            isLiveListing = true;
        }
    }
    if (isLiveListing) {
        CursorUtils.notifyChange(liveChangedUri);
    }
  }

  @Override
  public Object execute(DataSourceRequest request, Object result) throws Exception {
    // The result is the raw response stream, decoded as UTF-8 through an 8192-char buffer and
    // parsed into a ListingEpgResponse. All three streams are passed to closeQuietly in finally,
    // even if parsing fails.
    InputStream inputStream = (InputStream) result;
    InputStreamReader inputReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
    BufferedReader reader = new BufferedReader(inputReader, 8192);
    try {
      return JsonUtils.fromJsonReader(ListingEpgResponse.class, reader);
    } finally {
      StringHelper.closeQuietly(inputStream, inputReader, reader);
    }
  }
}
