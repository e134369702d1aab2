/*
 * Presents one TV listing as title-card data over a database cursor of listing rows, and fills in
 * related episodes, the following programme and replay eligibility. doInBackground is the entry
 * point: it binds a one-row snapshot to the presenter, then processRelatedContent either builds a
 * series list for the media group (replacing the underlying cursor and choosing a selected row) or
 * loads the next listings on the same channel, and loadNextItem finally records the programme that
 * follows. The SQL constants define the column aliases (END_TIME, TITLE, STATION_ID and so on)
 * that the getters read, so queries and getters must stay in step. Most getters read the row the
 * cursor currently sits on, so anything that moves the cursor changes what they return.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.android.internal.util.Predicate;
import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.SqlQuery;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.ui.helper.EntitledInfoHelper;
import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardHelper;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD$INextEpisodeADInfo;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.Cast;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Directors;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfo;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;
import com.ralrevex.orionandroid.xcore.impl.model.ondemand.Genre;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.BookMarkPredicate;
import unnamed.ReplayCheckRunnable;
import unnamed.ReplayEntitledRunnable;
import unnamed.SelectedItemPredicate;

/**
 * Cursor-backed model for a listing title card; besides detail fields it serves entitlement,
 * playback, related-collection, series and next-episode data from the same rows.
 */
public class ListingTitleCardCursor extends CursorModel implements IDetailsCursor
		, IEntitledInfoCursor, IPlayBackInfo, IRelatedCollectionCursor
		, ISeriesCursor, NextEpisodeAD$INextEpisodeADInfo {

    /**
     * Reads a single channel row by its local _id; LIMIT 0,1 caps the result at one row even if
     * the id repeated.
     */
    public static final String SQL_LISTING_BY_STATION_ID = "SELECT c._id AS CHANNEL_ID,"
			+ "c.station_isHd,"
			+ "c.station_title,"
			+ "c.station_serviceId,"
			+ "c.station_id,"
			+ "c.IS_CHROME_CAST_ENABLE,"
			+ "c.station_recordingPadding,"
			+ "c.station_outOfCountry3GStreamingEnabled,"
			+ "c.CHANNEL_IMAGE, "
            + " " + SqlQuery.VIDEO_STREAMS + " "
            + "FROM " + DBHelper.getTableName(Channel.class) + " c "
            + "WHERE c._id = ? LIMIT 0,1 ";

	/**
	 * Fetches one listing by its string id with genres, cast and directors joined in as columns;
	 * the LEFT JOIN keeps the listing when no channel matches its stationId, leaving every c.*
	 * column null.
	 */
	public static final String SQL_LISTING = "SELECT l.endTime AS END_TIME,"
			+ "l.startTime AS START_TIME,"
			+ "l.drateRenAvailable AS REPLAY_TV_AVAILABLE,"
			+ "l.program_isAdult AS IS_ADULT,"
			+ "l.id_as_string AS ID_AS_STRING,"
			+ "l.program_id_as_string AS PROGRAM_ID_AS_STRING,"
			+ "l.program_title AS TITLE,"
			+ "l.stationId AS STATION_ID,"
			+ "l._id AS ID,"
			+ "l.program_mediaGroupId AS MEDIA_GROUP_ID,"
			+ "l.LISTING_IMAGE AS IMAGE,"
			+ "l.program_secondaryTitle AS SUB_TITLE,"
			+ "l.program_description AS DESCRIPTION,"
			+ "l.program_year AS YEAR,"
			+ "l.program_parentalRating AS PARENTAL_RATING,"
			+ "l.LISTING_SCREENSHOT AS SCREENSHOT,"
			+ TitleCardHelper.getSqlJoinedGenres(Category.LISTING_ID, "l._id") + ","
			+ TitleCardHelper.getSqlJoinedCast(Cast.LISTING_ID, "l._id") + ","
			+ TitleCardHelper.getSqlJoinedDirectors(Directors.LISTING_ID, "l._id") + ","
			+ "c._id AS CHANNEL_ID,"
			+ "c.station_isHd,"
			+ "c.station_title,"
			+ "c.station_serviceId,"
			+ "c.IS_CHROME_CAST_ENABLE,"
			+ "c.station_id,"
			+ "c.CHANNEL_IMAGE,"
			+ "c.station_recordingPadding,"
			+ "c.station_outOfCountry3GStreamingEnabled,"
            + " " + TitleCardHelper.VIDEO_STREAMS + " "
			+ " FROM " + DBHelper.getTableName(Listing.class) + " AS l"
            + " LEFT JOIN " + DBHelper.getTableName(Channel.class) + " AS c"
            + " ON c.station_id = l.stationId"
            + " WHERE l.id_as_string = ?";

    /**
     * Lists every listing sharing a media group, newest start first, with bookmark offset and
     * playState when a bookmark exists for that listing; this row order is what
     * getNextEpisodeTitle and getNextScreenShot treat as next.
     */
    public static final String SQL_LISTING_SERIES = "SELECT l.endTime AS END_TIME,"
			+ "l.startTime AS START_TIME,"
			+ "l.drateRenAvailable AS REPLAY_TV_AVAILABLE,"
			+ "l.program_isAdult AS IS_ADULT,"
			+ "l.id_as_string AS ID_AS_STRING,"
			+ "l.program_id_as_string AS PROGRAM_ID_AS_STRING,"
			+ "l.program_title AS TITLE,"
			+ "l.stationId AS STATION_ID,"
			+ "l._id AS ID,"
			+ "l.program_mediaGroupId AS MEDIA_GROUP_ID,"
			+ "l.LISTING_IMAGE AS IMAGE,"
			+ "l.program_secondaryTitle AS SUB_TITLE,"
			+ "l.program_description AS DESCRIPTION,"
			+ "l.program_year AS YEAR,"
			+ "l.program_parentalRating AS PARENTAL_RATING,"
			+ "l.LISTING_SCREENSHOT AS SCREENSHOT,"
			+ TitleCardHelper.getSqlJoinedGenres(Category.LISTING_ID, "l._id") + ","
			+ TitleCardHelper.getSqlJoinedCast(Cast.LISTING_ID, "l._id") + ","
			+ TitleCardHelper.getSqlJoinedDirectors(Directors.LISTING_ID, "l._id") + ","
			+ "c._id AS CHANNEL_ID,"
			+ "c.station_isHd,"
			+ "c.station_title,"
			+ "c.station_serviceId,"
			+ "c.station_id,"
			+ "c.CHANNEL_IMAGE,"
			+ "c.IS_CHROME_CAST_ENABLE,"
			+ "c.station_recordingPadding,"
			+ "c.station_outOfCountry3GStreamingEnabled,"
			+ "b.offset,"
			+ "b.playState,"
            + " " + TitleCardHelper.VIDEO_STREAMS + " "
            + " FROM " + DBHelper.getTableName(Listing.class) + " AS l"
			+ " LEFT OUTER JOIN " + DBHelper.getTableName(BookMark.class) + " AS b"
			+ " ON b.listingId = l.id_as_string"
			+ " LEFT JOIN " + DBHelper.getTableName(Channel.class) + " AS c"
			+ " ON c.station_id = l.stationId"
			+ " WHERE l.program_mediaGroupId = ?"
			+ " ORDER BY l.startTime DESC";

	/**
	 * Format string, not a bound query: %1$d station id, %2$d lower start bound, %3$d upper end
	 * bound, %4$d a start time to exclude, all filled by getNextSectionSQLQuery; returns at most
	 * six non-empty EPG slots in ascending start order.
	 */
	private static final String SQL_NEXT_SECTION = "SELECT l._id, l.program_id_as_string AS ID_AS_STRING,"
			+ "l.title AS TITLE,"
			+ "l.startTime AS START_TIME,"
			+ "l.endTime AS END_TIME,"
			+ "l.program_isAdult AS IS_ADULT,"
			+ "l.program_repeatable AS REPLAY_TV_AVAILABLE,"
			+ "l." + ListingEpg.STATION_ID + " AS STATION_ID,"
			+ "l.program_prime_category, g.title AS GENRES, c._id AS CHANNEL_ID, c.station_title, "
			+ "c.IS_CHROME_CAST_ENABLE,c.station_outOfCountry3GStreamingEnabled,c.CHANNEL_IMAGE AS CHANNEL_IMAGE "
			+ " FROM " + DBHelper.getTableName(ListingEpg.class) + " as l  "
			+ "LEFT JOIN " + DBHelper.getTableName(Channel.class) + " c "
			+ "ON l." + ListingEpg.STATION_ID + " = c.station_id "
			+ "LEFT JOIN " + DBHelper.getTableName(Genre.class) + " g "
			+ "ON l.program_prime_category = g.id AND g.categoryId = 'linear' "
			+ " WHERE "
			+ "l." + ListingEpg.STATION_ID + " = %1$d "
			+ "AND l.endTime < %3$d "
			+ " AND l.startTime >= %2$d "
			+ " AND l.startTime <> %4$d"
			+ " AND l.is_empty < 1 "
			+ "  ORDER BY l.startTime ASC"
			+ " LIMIT 0,6";

	/**
	 * Shared EPG-plus-channel select with no WHERE clause; the two constants below append the
	 * filter, each with one bound parameter.
	 */
	private static final String SQL_BASE_LISTING = "SELECT l._id,"
			+ " l.program_id_as_string AS ID_AS_STRING ,"
			+ " l.startTime AS START_TIME ,"
			+ " l.endTime AS END_TIME , "
			+ "l." + ListingEpg.STATION_ID + " AS STATION_ID , "
			+ "l.program_repeatable AS REPLAY_TV_AVAILABLE ,"
			+ " l.title AS TITLE ,"
			+ " l.program_isAdult AS IS_ADULT,c._id AS CHANNEL_ID,c.station_isHd,c.station_title,"
			+ "c.station_serviceId,c.station_id,c.IS_CHROME_CAST_ENABLE,c.station_recordingPadding,"
			+ "c.station_outOfCountry3GStreamingEnabled,c.CHANNEL_IMAGE, "
			+ " " + TitleCardHelper.VIDEO_STREAMS + " " + "FROM " + DBHelper.getTableName(ListingEpg.class) + " l "
			+ "LEFT JOIN " + DBHelper.getTableName(Channel.class) + " c " + "ON l." + ListingEpg.STATION_ID
			+ " = c.station_id ";
	public static final String SQL_FOR_PARTLY_TITLECARD = SQL_BASE_LISTING
			+ " WHERE l.program_id_as_string =  ? ";
	public static final String SQL_FOR_NO_PROGRAM = SQL_BASE_LISTING
			+ " WHERE l._id = ? ";

    /**
     * When true, initSelectedPosition picks the row through the bookmark predicate and ignores
     * selectedItemId.
     */
    protected boolean initPositionFromBookMark;
    public String selectedItemId;
    protected int selectedPosition;
    /**
     * Set only by the related-content path: true once a multi-row series list has replaced the
     * cursor rows.
     */
    protected boolean hasSeries;
    protected AbstractTitleCardPresenter mPresenter;
    /**
     * Filled by loadNextItem; stays null, and nextIsAdult false, when no following EPG slot is
     * found.
     */
    private String nextItemId;
    private boolean nextIsAdult;

	private final FastDateFormat timeFormat = TimeFormatUtils.getBaseTimeFormat();
	private final FastDateFormat dateFormat = TimeFormatUtils.getBaseDateFormat();
	private final FastDateFormat dateTimeFormat = TimeFormatUtils.getBaseDateTimeFormat();
	/**
	 * Rows shown as the related collection: either the series list or up to six following listings
	 * on the same channel, depending on the branch taken in processRelatedContent.
	 */
	public List<ContentValues> relatedContent;

    /**
     * The presenter may be null, as in snapshots; doInBackground dereferences it, so it must be
     * set before that call.
     */
    public ListingTitleCardCursor(Cursor cursor, AbstractTitleCardPresenter presenter) {
        super(cursor);
        mPresenter = presenter;
    }

    public void setPresenter(AbstractTitleCardPresenter presenter) {
        mPresenter = presenter;
    }

	public void setSelectedItemId(String selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    public String getSelectedItemId() {
		return selectedItemId;
    }

    /**
     * Missing column or null value both give false, because getInt returns null in either case.
     */
    public boolean isAdult() {
        Integer value = getInt("IS_ADULT");
        return value != null && value == 1;
    }

    public boolean isChromeCastEnabled() {
        Integer value = getInt("IS_CHROME_CAST_ENABLE");
        return value != null && value == 1;
    }

    public Long getId() {
        return getLong("ID");
    }

    public boolean isHasSeries() {
        return hasSeries;
    }

    public String getNextItemId() {
        return nextItemId;
    }

    public boolean isNextAdult() {
        return nextIsAdult;
    }

	@Override
	public Boolean isOutOfCountryEnable() {
		Integer value = getInt("station_outOfCountry3GStreamingEnabled");
		return value != null && value == 1;
	}

    /**
     * Runs off the UI thread and blocks, since handleRelatedContent waits on two futures. The
     * presenter gets a snapshot copy so later cursor replacement does not change the bound row.
     */
    @Override
    public void doInBackground(Context ctx) {
        if (!CursorUtils.isEmpty(this)) {
            moveToFirst();
            final Long videoId = getVideoItemId();
            final boolean noVideo = videoId == null || videoId == 0;

            // ON_TV always binds without play; LIVE binds with play only when a video id other
            // than 0 exists; any other type binds nothing here.
            if(mPresenter.getType() == TitleCardFactory.Type.ON_TV){
                mPresenter.bindWithoutPlay(snapShot());
            } else if (mPresenter.getType() == TitleCardFactory.Type.LIVE){
                if(noVideo) {
                    mPresenter.bindWithoutPlay(snapShot());
                } else {
                    mPresenter.bindWithPlay(snapShot());
                }
            }

            // May replace this cursor's rows with the series list and move to the selected row, so
            // the END_TIME and STATION_ID read below come from that row.
            processRelatedContent(ctx, getString("MEDIA_GROUP_ID"));

            // Checked again because the cursor contents may have been swapped by the previous
            // step.
            if (!CursorUtils.isEmpty(this)) {
                final String endTimeStr = getString("END_TIME");
                final Long stationId = getLong("STATION_ID");

                if (!StringUtil.isEmpty(endTimeStr)) {
                    // Throws NumberFormatException if END_TIME holds non-numeric text.
                    final long currentEndTime = Long.parseLong(endTimeStr);
                    loadNextItem(ctx, currentEndTime, stationId);
                }
            }
        }
    }

	/**
	 * Chooses between the remote series path and the local next-on-channel path; the remote path
	 * needs a media group id and either a replay listing or the more-episodes feature switch.
	 */
	protected void processRelatedContent(Context ctx, String groupId) {
        if (!StringUtil.isEmpty(groupId)
                && (isReplay() ? true : VersionUtils.isShowMoreEpisodes())) {
			final int backwardHours = HorizonConfig.getInstance()
					.getHoursBackward();
			final int forwardHours = HorizonConfig.getInstance()
					.getHoursForward();
			final Calendar requestCalendar = DateHelper.getCurrentCalendar();
			// With zero backward hours the window starts at the raw current time; otherwise the
			// calendar first passes through DateUtils.setStartHour. The clone taken below keeps
			// the start and end calendars independent.
			if (backwardHours != 0) {
				DateUtils.setStartHour(requestCalendar);
			}

			Calendar startTimeCalendar = (Calendar) requestCalendar.clone();
			// Example: with 24 hours backward and 6 forward, startTime is the base time minus 24
			// hours and endTime the base time plus 6 hours, both in epoch milliseconds.
			startTimeCalendar.add(Calendar.HOUR_OF_DAY, -backwardHours);
			final Long startTime = startTimeCalendar.getTimeInMillis();
			requestCalendar.add(Calendar.HOUR_OF_DAY, forwardHours);
			final Long endTime = requestCalendar.getTimeInMillis();

            // The later bound goes into byStartTime and the earlier into byEndTime; %7C is the
            // URL-encoded form of the pipe character, giving a startTime-descending sort. Up to
            // 250 items are requested for the group.
            loadRelatedContent(ctx, Api.getReplayRecommendationsByMediaGroupId(groupId)
                    + String.format("&byStartTime=~%d&byEndTime=%d~", endTime, startTime)
                    + "&sort=startTime%7CDESC&range=1-250");
            // Throws NullPointerException if the row has no station_id value, because toString is
            // called on the Long directly.
            handleRelatedContent(ctx, groupId, Api.getReplayRecommendationsByStationId(getLong("station_id").toString())
                    + String.format("&byStartTime=~%d&byEndTime=%d~", endTime, startTime)
                    + "&sort=startTime%7CDESC&range=1-6");
        } else {
            hasSeries = false;
            // Next-section query text is null when the cursor is empty.
            relatedContent = ContentUtils.getEntitiesFromSQL(ctx, getNextSectionSQLQuery());
            // Entitlements are loaded only for the current listing's own id, wrapped in a one-item
            // list keyed by ID_AS_STRING.
            if (isReplay() && 1 == isDrateRenAvailable()) {
                ContentValues extraItemForEntEligibility = new ContentValues();
                extraItemForEntEligibility.put("ID_AS_STRING", getString("ID_AS_STRING"));
                List<ContentValues> tmpList = new ArrayList<>();
                tmpList.add(extraItemForEntEligibility);
                EntitledInfoHelper.loadEntitlementsListing(ctx, tmpList,
                        "ID_AS_STRING");
            }
        }
    }

	/**
	 * Returns null for a column absent from this cursor instead of delegating, so callers can test
	 * for null across queries with different column sets.
	 */
	@Override
	public Integer getInt(String columnName) {
		return (-1 == getColumnIndex(columnName)) ?
				null : super.getInt(columnName);
	}

	/**
	 * Builds the SQL for listings that follow the current one on the same channel. The upper bound
	 * is DateUtils.setStartHour applied to now, plus the configured forward hours. The lower bound
	 * is the current END_TIME, or START_TIME when END_TIME is empty; the current START_TIME is
	 * passed as the value to exclude.
	 */
	public String getNextSectionSQLQuery() {
		if (isEmpty()) {
			return null;
		}
		final Calendar requestCalendar = DateHelper.getCurrentCalendar();
		DateUtils.setStartHour(requestCalendar);
		requestCalendar.add(Calendar.HOUR_OF_DAY, HorizonConfig.getInstance().getHoursForward());
		final long endTime = requestCalendar.getTimeInMillis();
		final Long stationId = getLong("station_id");
		final String endTimeStr = getString("END_TIME");
		final Long initialTime = getLong("START_TIME");
		Long startTime = 0L;
		if(StringUtil.isEmpty(endTimeStr)) {
			startTime = initialTime;
		} else {
			startTime = Long.parseLong(endTimeStr);
		}
		return String.format(SQL_NEXT_SECTION, stationId,
				startTime, endTime, initialTime);
	}

	/**
	 * Maps a missing column or null value to 0, so callers can compare with 1 directly.
	 */
	public Integer isDrateRenAvailable() {
        return getInt("REPLAY_TV_AVAILABLE") != null ?
				getInt("REPLAY_TV_AVAILABLE") : 0;
    }

    @Override
    public ContentValues getEntitledInfo() {
		// Returns null without a database lookup when the row has no string id.
		String id = CursorUtils.getString("ID_AS_STRING", this);
        return !StringUtil.isEmpty(id) ? ContentUtils.getEntity(
				ContextHolder.get(), EntitledInfo.class, "id = ?", id) : null;
    }

    /**
     * True only when the cursor is non-empty and open, the replay feature is shown, both times
     * exist, the listing ended before server time, it is not live and REPLAY_TV_AVAILABLE is 1.
     * Example: start 1000, end 2000, server time 2500 gives past and not live, so the replay flag
     * decides.
     */
    @Override
    public boolean isReplay() {
        boolean isReplay = false;
        if (!CursorUtils.isEmpty(this) && !CursorUtils.isClosed(this)) {
            if (VersionUtils.isShowReplay()) {
                long serverTime = ServerTimeUtils.getServerTime();
				Long startTime = getLong("START_TIME");
				Long endTime = getLong("END_TIME");
                if (endTime != null && startTime != null) {
                    boolean isPast = isPast(serverTime, endTime, startTime);
                    boolean isLive = isLive(serverTime, endTime, startTime);
                    final Integer replay = getInt("REPLAY_TV_AVAILABLE");
                    if (!isLive && isPast && replay != null && 1 == replay) {
                        isReplay = true;
                    }
                }
            }
        } else {
            Log.xe(this, "CLOSED CURSOR FOR REPLAY CHECK");
        }
        return isReplay;
	}

	/**
	 * Strict bounds: at serverTime equal to start or end the listing is not live. Protected so
	 * subclasses can redefine it.
	 */
	protected boolean isLive(long serverTime, Long endTime, Long startTime) {
		return startTime < serverTime && endTime > serverTime;
	}

	/**
	 * startTime is unused here; the listing counts as past only when it ended strictly before
	 * serverTime.
	 */
	protected boolean isPast(long serverTime, Long endTime, Long startTime) {
		return endTime < serverTime;
	}

	/**
	 * Reads the video_id column supplied through the VIDEO_STREAMS fragment of the queries; null
	 * when absent.
	 */
	public Long getVideoItemId() {
		return getLong("video_id");
	}

    @Override
    public boolean hasVideoStream() {
        final Long videoItemId = getVideoItemId();
        return videoItemId != null && videoItemId != 0;
    }

    public Long getChannelId() {
		return getLong("CHANNEL_ID");
	}

    @Override
    public String getPoster() {
        return getString("IMAGE");
    }

    @Override
	public String getTitle() {
		return getString("TITLE");
	}

	@Override
	public String getSubTitle() {
		return getString("SUB_TITLE");
	}

	/**
	 * Produces "date | start" and appends " - end" only when END_TIME parses to a positive value;
	 * returns an empty string without START_TIME. Both values are epoch milliseconds.
	 */
	@Override
	public String getDate() {
		String timeStr = "";
		String startDate = getString("START_TIME");
		String endDate = getString("END_TIME");
		if (!StringUtil.isEmpty(startDate)) {
			Long start = Long.parseLong(startDate);
			timeStr = dateFormat.format(start).concat(" | ").concat(timeFormat
					.format(start));
			if (!StringUtil.isEmpty(endDate)) {
				Long end = Long.parseLong(endDate);
				if (0 < end) {
					timeStr = timeStr.concat(" - ").concat(timeFormat
							.format(end));
				}
			}
		}
		return timeStr;
	}

	@Override
	public String getLogo() {
		return getString("CHANNEL_IMAGE");
	}

	@Override
	public String getDescription() {
		return getString("DESCRIPTION");
	}

	@Override
	public String getYear() {
		return getString("YEAR");
	}

	@Override
	public String getGenre() {
		return getString("GENRES");
	}

	@Override
	public String getProviderTitle() {
		return getString("station_title");
	}

	@Override
	public String getChannelTitle() {
		return getString("station_title");
	}

	/**
	 * Whole minutes, truncated toward zero: start 0 and end 5,430,000 ms give 90 followed by the
	 * localized minutes label. Empty unless both times exist and start precedes end.
	 */
	@Override
	public String getDuration() {
		String startDate = getString("START_TIME");
		String endDate = getString("END_TIME");
		String duration = "";
		if (!StringUtil.isEmpty(startDate) && !StringUtil.isEmpty(endDate)) {
			Long startTime = Long.parseLong(startDate);
			Long endTime = Long.parseLong(endDate);
			if (startTime < endTime) {
				duration = String.valueOf((int) ((endTime - startTime) / (1000
						* 60))).concat(" ").concat(ContextHolder.get()
						.getString(R.string.label_min));
			}
		}
		return duration;
	}

	@Override
	public String getDirector() {
		return getString("DIRECTORS");
	}

	@Override
	public String getCast() {
		return getString("CAST");
	}

	@Override
	public String getLang() {
		return "";
	}

	@Override
	public String getAgeRating() {
		return getString("PARENTAL_RATING");
	}

	/**
	 * The column check avoids reading a column that this query never selected.
	 */
	@Override
	public Boolean isHD() {
		boolean result;
		if(-1 == getColumnIndex("station_isHd")){
			result = false;
		} else {
			Integer value = getInt("station_isHd");
			result = value != null && 1 == value;
		}
		return result;
	}

    @Override
    public List<ContentValues> getRelatedCollection() {
        return getRelatedContent();
    }

	public List<ContentValues> getRelatedContent() {
		return relatedContent;
	}

	/**
	 * Collects the fields playback needs from the current row. ContentValues holds one value per
	 * key, so the later REPLAY_TV_AVAILABLE put replaces the boolean from isReplay with the raw
	 * column value.
	 */
	@Override
	public ContentValues getPlayItem() {
		ContentValues playItem = new ContentValues();
		playItem.put("PROGRAM_ID_AS_STRING", getString("PROGRAM_ID_AS_STRING"));
		playItem.put("STATION_ID", getString("STATION_ID"));
		playItem.put("station_title", getString("station_title"));
		playItem.put("CHANNEL_IMAGE", getLogo());
		playItem.put("TITLE", getString("TITLE"));
		playItem.put("REPLAY_TV_AVAILABLE", isReplay());
		playItem.put("station_serviceId", getString("station_serviceId"));
		playItem.put("station_recordingPadding", getInt("station_recordingPadding"));
		playItem.put("REPLAY_TV_AVAILABLE", getInt("REPLAY_TV_AVAILABLE"));
		playItem.put("ID_AS_STRING", getString("ID_AS_STRING"));
		// Falls back to 0 when the row has no local ID.
		playItem.put("extra_listing_id", getLong("ID") != null ? getLong("ID") : 0L);
		playItem.put("extra_channel_id", getLong("CHANNEL_ID"));
		playItem.put("REDIRECTED_URL", getString("REDIRECTED_URL"));
		playItem.put("REDIRECTED_ERROR", getInt("REDIRECTED_ERROR"));
		return playItem;
	}

    @Override
	public ContentValues getTrailerItem() {
		return null;
	}

    @Override
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Moves the cursor before storing the index, so later getters read the newly selected row.
     */
    @Override
    public void setSelectedPosition(int selectedPosition) {
        moveToPosition(selectedPosition);
		this.selectedPosition = selectedPosition;
	}

    @Override
    public void updateSeries(Context ctx, Handler handler, ISuccess<List<ContentValues>> onSuccess) {
    }

    @Override
    public String getSeriesTitle() {
        return getTitle();
    }

	/**
	 * Peeks at the following row, which in the series list is the next older airing because of the
	 * descending order. moveToPrevious runs in both cases: after a failed moveToNext on the last
	 * row the cursor sits past the end, so stepping back restores the original row.
	 */
	@Override
	public String getNextEpisodeTitle() {
		String result = null;
		if(moveToNext()) {
			String name = getSubTitle();
			// A missing subtitle gives just the formatted start date and time; otherwise the
			// subtitle and a space come first.
			result = (name == null ? "" : name + " ") + dateTimeFormat.format(getLong("START_TIME"));
		}
		moveToPrevious();
		return result;
	}

	@Override
	public boolean isNextPlayable() {
		return false;
	}

	/**
	 * Same peek-and-restore pattern as getNextEpisodeTitle, reading SCREENSHOT from the following
	 * row.
	 */
	@Override
	public String getNextScreenShot() {
		String result = null;
		if(moveToNext()) {
			result = getString("SCREENSHOT");
		}
		moveToPrevious();
		return result;
	}

	/**
	 * Fires a cacheable request, with a cache lifetime of 21,600,000 ms or six hours, through the
	 * recommendations processor and HTTP source. Any exception is swallowed, so callers continue
	 * with whatever the local database already holds.
	 */
	protected void loadRelatedContent(Context ctx, String uri) {
		DataSourceRequest request = new DataSourceRequest(uri);
		request.setCacheable(true);
		request.setForceUpdateData(false);
		request.setCacheExpiration(21600000L);
		try {
			AbstractRequestManager
					.execute(ctx, "xcore:recommendations:array:processor", "xcore:httpdatasource", request);
		} catch (Exception e) {
			// failures are ignored
		}
	}

    /**
     * Reads the local series list for the group. With more than one row, it waits for the
     * replay-check and entitlement tasks, then reads the list again and installs it as this
     * cursor's rows. Otherwise it requests station-level recommendations and falls back to the
     * next listings on the channel.
     */
    protected void handleRelatedContent(Context ctx, String groupId, String higherSeriesUri) {
        relatedContent = ContentUtils.getEntities(ctx, ModelContract
                        .getSQLQueryUri(SQL_LISTING_SERIES, ModelContract.getUri(Listing.class))
                , null, null, new String[]{groupId});
        // A single-row list is treated like an empty one: no series UI is built for a lone
        // listing.
        if (relatedContent != null && !relatedContent.isEmpty()
                && 1 < relatedContent.size()) {
            // Each future must be completed either here with false or by its runnable; get() below
            // blocks this thread until both are done.
            SettableFuture<Boolean> isReplayCheck = SettableFuture.create();
            SettableFuture<Boolean> isReplayEnt = SettableFuture.create();
            if (HorizonConfig.getInstance().isLoggedIn() && isReplay()) {
                Thread t = new Thread(new ReplayEntitledRunnable(this, ctx, groupId, isReplayEnt));
				t.start();
            } else {
                isReplayEnt.set(false);
            }

            if (VersionUtils.isShowReplay()) {
                Thread t = new Thread(new ReplayCheckRunnable(this, ctx, isReplayCheck));
				t.start();
            } else {
                isReplayCheck.set(false);
            }
            try {
                isReplayCheck.get();
                isReplayEnt.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Read again only after both tasks have signalled, then turned into a cursor so the
            // title card pages through the series rows.
            relatedContent = ContentUtils.getEntities(ctx, ModelContract
                            .getSQLQueryUri(SQL_LISTING_SERIES, ModelContract.getUri(Listing.class))
                    , null, null, new String[]{groupId});
            setCursor(ContentUtils.listContentValuesToCursor(relatedContent));
            initSelectedPosition();
            hasSeries = true;
        } else {
            hasSeries = false;
            loadRelatedContent(ctx, higherSeriesUri);
            relatedContent = ContentUtils.getEntitiesFromSQL(ctx, getNextSectionSQLQuery());
        }
    }

    /**
     * Finds the EPG slot on the same station that is airing one millisecond after the current end.
     * Example: current end 1000 matches a slot from 1000 to 2000, since 1000 < 1001 and 2000 >
     * 1001.
     */
    protected void loadNextItem(Context ctx, Long currentEndTime, Long stationId) {
        if (currentEndTime != null && stationId != null) {
            ContentValues values = ContentUtils.getEntity(ctx, ListingEpg.class, new String[]{
                            "program_id_as_string"
                            , "program_isAdult"
                    }, ListingEpg.STATION_ID + " = ? AND startTime < ? + 1 AND endTime > ? + 1"
                    , String.valueOf(stationId)
                    , String.valueOf(currentEndTime)
                    , String.valueOf(currentEndTime));
            // With no match the previous nextItemId and nextIsAdult values are left unchanged.
            if (values != null) {
                nextItemId = values.getAsString("program_id_as_string");
                Integer isAdult = values.getAsInteger("program_isAdult");
                nextIsAdult = isAdult != null && 1 == isAdult;
            }
        }
    }

    /**
     * Scans from the first row for the first match of the chosen predicate. Without a predicate
     * the cursor is left on the first row. If nothing matches, selectedPosition keeps its earlier
     * value and the cursor returns there from past the end.
     */
    protected void initSelectedPosition() {
        Log.xd(this, "item = " + selectedItemId);
        Predicate<ListingTitleCardCursor> predicate = null;
        if (!initPositionFromBookMark && !StringUtil.isEmpty(selectedItemId)) {
            predicate = new SelectedItemPredicate(this);
        } else if (initPositionFromBookMark) {
            predicate = new BookMarkPredicate(this);
        }
        moveToFirst();
        if (predicate != null) {
            do {
                if (predicate.apply(this)) {
                    selectedPosition = getPosition();
                    break;
                }
            } while (moveToNext());
            Log.xd(this, "targetPos = " + selectedPosition);
            moveToPosition(selectedPosition);
        }
	}

    /**
     * Playable only when the listing counts as replay, has a non-zero video id, none of the three
     * entitlement errors is recorded for it, and the account is replay-entitled in configuration.
     */
    public boolean canPlay() {
        final Long videoItemId = getVideoItemId();
        final boolean noVideo = videoItemId == null || 0 == videoItemId;
        ContentValues value = getEntitledInfo();
        boolean isEntitled = !EntitledInfoHelper.testEntitledError(value, "noReplayEntitlement") &&
                !EntitledInfoHelper.testEntitledError(value, "drateRenListingBeforeOptIn") &&
                !EntitledInfoHelper.testEntitledError(value, "noStationEntitlement") &&
                HorizonConfig.getInstance().isDrateRenEntitled();
        return isReplay() && !noVideo && isEntitled;
	}

    /**
     * Counts as resumable only when the bookmark offset exceeds 180,000 ms, that is, three
     * minutes.
     */
    public boolean isContinue() {
        Long offset = getLong("offset");
        return offset != null && 180000 < offset;
    }

    protected Cursor snapShot() {
        return snapShot(null);
    }

    /**
     * Copies the current row into a new one-row cursor whose presenter is null; any extra values
     * override columns with the same key.
     */
    protected Cursor snapShot(ContentValues extraValues) {
        ContentValues values = new ContentValues();
        CursorUtils.cursorRowToContentValues(this, values);
        if (extraValues != null && extraValues.size() > 0) {
            values.putAll(extraValues);
        }
        return new ListingTitleCardCursor(ContentUtils.listContentValuesToCursor(Collections.singletonList(values)), null);
    }

    /**
     * Needs an offset of exactly 0 together with the STOPPED play state, so an offset of 0 without
     * a bookmark state is not treated as watched.
     */
    public boolean isWatched() {
        Long offset = getLong("offset");
        return offset != null && 0 == offset && StringUtil.isEquals(BookMark.PlayState.STOPPED.getState(), getString("playState"));
    }

}
