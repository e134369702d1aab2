/*
 * Keeps one queued or downloaded offline item and turns download-engine data, taken from either a
 * database Cursor or an IAsset, into display state such as an integer state, a progress
 * percentage, the size used in MB, an expiration time and a unified error code. The init methods
 * call initJsonObject first and then fill the fields. initState picks the state, and only state 3
 * triggers the expiry calculation while only state 4 records error-count changes in the key/value
 * metadata. compareTo orders items for a list using the group, state, error count and timestamps.
 * The fields travel through a Parcel in a fixed order, and the bookmark is left out.
 */
package com.ralrevex.orionandroid.offline.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IAsset;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;

import app.bookmarks.model.Bookmark;
import app.notifications.support.DownloadSettingsUtils;
import app.offline2.ContentItem;
import app.offline2.DownloadItem;
import app.offline2.StreamType;
import app.theme2.CursorUtils;
import callbacks2.Mapper;
import time.ClockService;

public final class QueuedAsset extends BaseAsset implements DownloadItem, IQueuedAsset {

    /**
     * Group values used by compareTo. The higher value, for items not in a paused state, sorts
     * first.
     */
    private static final int DOWNLOADING_GROUP = 1;
    private static final int DOWNLOADED_GROUP = 0;

    /**
     * 1024 × 1024 = 1,048,576 bytes, the divisor that turns byte counts into whole megabytes.
     */
    private static final int BYTES_IN_MB = 1024 * 1024;
    private static final String IS_NOT_AVAILABLE = "IS_NOT_AVAILABLE";

    private static final String LAST_ERROR_TIME = "LAST_ERROR_TIME";
    private static final String LAST_ERROR_COUNT = "LAST_ERROR_COUNT";

    /**
     * Unified error codes that setUnifiedErrorCode stores in mErrorCode in place of the engine's
     * raw codes.
     */
    private static final int UNIFIED_BLOCKED_HTTP_ERROR_CODE = 10101;
    private static final int UNIFIED_ERROR_FILE_CODE = 10102;
    private static final int UNIFIED_ERROR_FILE_EXPECTED_SIZE_CODE = 10103;
    private static final int UNIFIED_ERROR_MIME_TYPE_CODE = 10105;
    private static final int UNIFIED_ERROR_UNKNOWN_CODE = 10110;
    private static final int UNIFIED_ERRORS_MAXED_CODE = 10111;

    private String mUuid;
    private final String mProtectionKey;
    private int mDownloadingProgress;
    private long mExpirationTime;
    private long mCompletionTime;
    /**
     * Set only by calculateTimeDescription, to the eap value times 1000 or Long.MAX_VALUE when eap
     * is missing or not positive. It is otherwise only carried through the Parcel.
     */
    private long mEAP;
    /**
     * Starts at 1 and keeps that value until an init method or the Parcel constructor overwrites
     * it.
     */
    private int mState = 1;
    private int mCurrentSize = 0;
    private long mCreationTime = 0;
    private int mErrorCode = 0;
    private int mType;

    /**
     * Transient and absent from writeToParcel, so a copy rebuilt from a Parcel has a null bookmark
     * until setBookmark is called.
     */
    private transient Bookmark mBookmark;

    public QueuedAsset(String id, String uid, String mediaGroupId, String protectionKey, int type) {
        super(id, uid, mediaGroupId);
        mProtectionKey = protectionKey;
        mType = type;
    }

    /**
     * Gives a percentage in doubles that callers truncate to int, for example 50 MB of 200 MB
     * gives 25.0 and then 25. Callers guard against a zero total first.
     */
    private double calculateProgress(double currentSize, double totalSize) {
        return (currentSize / totalSize) * 100.0d;
    }

    /**
     * Picks the earliest of the three limits in milliseconds, where Long.MAX_VALUE means no limit.
     * endWindow is in seconds and is scaled only when it is positive and small enough not to
     * overflow, for example 1700 becomes 1,700,000. If the earliest limit is not after the clock's
     * last sync time, the item moves to state 6 with expiration -1. Otherwise that limit becomes
     * mExpirationTime, which is Long.MAX_VALUE when no limit applies.
     */
    private void calcTimeDescription(Long completionTime, Long firstPlayTime, Long endWindow, ClockService clockService) {
        long endWindowTime;
        if (isPositive(endWindow) && endWindow < (Long.MAX_VALUE / 1000)) {
            endWindowTime = endWindow * 1000;
        } else {
            endWindowTime = Long.MAX_VALUE;
        }
        long expTime = Math.min(Math.min(firstPlayTime, completionTime), endWindowTime);
        if (expTime > clockService.getLastSyncTime()) {
            this.mExpirationTime = expTime;
        } else {
            this.mState = 6;
            this.mExpirationTime = -1;
        }
    }

    /**
     * Cursor variant that reads the same five values by column name as the IAsset variant below.
     */
    private void calculateTimeDescription(Cursor cursor, ClockService clockService) {
        Long completeTime = CursorUtils.getLong("completeTime", cursor);
        Long ead = CursorUtils.getLong("ead", cursor);
        Long completeTimeSum = convertSumToMilliseconds(completeTime, ead);
        Long firstPlayTime = CursorUtils.getLong("firstPlayTime", cursor);
        Long eap = CursorUtils.getLong("eap", cursor);
        mEAP = isPositive(eap) ? eap * 1000 : Long.MAX_VALUE;
        Long firstPlayTimeSum = convertSumToMilliseconds(firstPlayTime, eap);
        Long endWindow = CursorUtils.getLong("endWindow", cursor);
        calcTimeDescription(completeTimeSum, firstPlayTimeSum, endWindow, clockService);
    }

    /**
     * Same flow as the Cursor variant, with the values taken from the asset's accessors in the
     * order the local names show.
     */
    private void calculateTimeDescription(IAsset asset, ClockService clockService) {
        Long completeTime = asset.getCompletionTime();
        Long ead = asset.u2();
        Long completeTimeSum = convertSumToMilliseconds(completeTime, ead);
        Long firstPlayTime = asset.X3();
        Long eap = asset.S0();
        mEAP = isPositive(eap) ? eap * 1000 : Long.MAX_VALUE;
        Long firstPlayTimeSum = convertSumToMilliseconds(firstPlayTime, eap);
        Long endWindow = asset.C2();
        calcTimeDescription(completeTimeSum, firstPlayTimeSum, endWindow, clockService);
    }

    /**
     * Adds two second-based values and returns milliseconds, for example 1000 + 600 = 1600 s
     * becomes 1,600,000 ms. It returns Long.MAX_VALUE when either value is null or not positive,
     * or when the product would overflow. The result is never null.
     */
    private long convertSumToMilliseconds(Long initialTime, Long additionalTime) {
        if (isPositive(additionalTime) && isPositive(initialTime)) {
            Long sumInSeconds = additionalTime +initialTime;
            if (sumInSeconds < Long.MAX_VALUE / 1000) {
                return sumInSeconds* 1000;
            }
        }
        return Long.MAX_VALUE;
    }

    /**
     * Grouping depends only on whether DownloadSettingsUtils.isNotPausedState accepts the current
     * state.
     */
    private int getGroup() {
        return DownloadSettingsUtils.isNotPausedState(getState())
                ? DOWNLOADING_GROUP
                : DOWNLOADED_GROUP;
    }

    private int getLastErrorCount() {
        return optInt(LAST_ERROR_COUNT, 0);
    }

    /**
     * Uses the default pause check through PauseByUserFunction.
     */
    private int initState(Integer errorType, int errorCount) {
        return initState(errorType, errorCount, new PauseByUserFunction());
    }

    // Maps the download engine's error type and error count to the item's state.
    private int initState(Integer errorType, int errorCount, Mapper<Void, Boolean> pauseByUserFunction) {
        if (errorType == null) {
            errorType = 1;
            errorCount = 0;
        }
        switch (errorType) {
            case -3:
            case -2:
            case 1:
            case 3:
            case 9:
                if (pauseByUserFunction.apply(null)) {
                    return 2;
                }
                return 1;
            case -1:
            case 2:
                return 0;
            case 0:
            case 12:
                return 1;
            case 4:
            case 6:
                if(errorCount == 3){
                    return 5;
                }
                if (pauseByUserFunction.apply(null)) {
                    return 2;
                }
                return 4;
            case 10:
                return 3;
            case 11:
                if (isNotAvailable()) {
                    return 7;
                }
                return 6;
            default:
                return 5;
        }
    }

    /**
     * Stores null or negative column values as 0, so those items compare as the oldest by creation
     * time.
     */
    private long initTime(Cursor cursor, String key) {
        Long time = CursorUtils.getLong(key, cursor);
        long outputTime;
        if (time == null || time < 0) {
            outputTime = 0;
        } else {
            outputTime = time;
        }

        return outputTime;
    }

    /**
     * Any exception from the settings lookup counts as not paused, so initState falls back to
     * state 1 or 4 instead of 2.
     */
    private boolean isPausedByUser() {
        try {
            return DownloadSettingsUtils.isDownloadingPausedByUser();
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean isPositive(Long value) {
        return value != null && value > 0;
    }

    private void setLastErrorCount(int count) {
        put(LAST_ERROR_COUNT, count);
        updateHgoMetaDataInString();
    }

    private void setLastErrorTime(long currentTimeMillis) {
        put(LAST_ERROR_TIME, currentTimeMillis);
        updateHgoMetaDataInString();
    }

    /**
     * Writes the time and count only when the count differs from the stored one. Repeated syncs
     * with the same count therefore keep the time of the first change.
     */
    private void updateLastErrorParams(int errorCount) {
        if (errorCount != getLastErrorCount()) {
            setLastErrorTime(System.currentTimeMillis());
            setLastErrorCount(errorCount);
        }
    }

    /**
     * Raw codes 6, 8, 9, 10 and 12 have their own unified codes, and every other value, including
     * 0, maps to the unknown code.
     */
    private int getUnifiedErrorCode(int errorCode) {
        switch (errorCode) {
            case 9: {
                return UNIFIED_ERROR_MIME_TYPE_CODE;
            }
            case 10: {
                return UNIFIED_ERROR_FILE_EXPECTED_SIZE_CODE;
            }
            case 8: {
                return UNIFIED_ERROR_FILE_CODE;
            }
            case 12: {
                return UNIFIED_ERRORS_MAXED_CODE;
            }
            case 6: {
                return UNIFIED_BLOCKED_HTTP_ERROR_CODE;
            }
            default:
                return UNIFIED_ERROR_UNKNOWN_CODE;
        }
    }

    /**
     * Assumes the other item is also a QueuedAsset, since the cast throws otherwise.
     */
    @Override
    public int compareTo(ContentItem otherContentItem) {
        QueuedAsset another = (QueuedAsset) otherContentItem;
        // The reversed subtraction puts group 1 (not paused) ahead of group 0.
        if (another.getGroup() != getGroup()) {
            return another.getGroup() - getGroup();
        }

        long timeResult;
        switch (getGroup()) {
            case DOWNLOADED_GROUP:
                // Among items in group 0, later completion times come first.
                timeResult = another.mCompletionTime - mCompletionTime;
                break;
            case DOWNLOADING_GROUP:
            default:
                // Among items in group 1, a lower state comes first. Items in state 2 are then
                // ordered by fewer recorded errors, and remaining ties put older creation times
                // first.
                if (mState != another.mState) {
                    return mState - another.mState;
                }
                if (mState == 2) {
                    int diff = getLastErrorCount() - another.getLastErrorCount();
                    if (diff != 0) {
                        return diff;
                    }
                }
                timeResult = mCreationTime - another.mCreationTime;
                break;
        }

        // The long difference is reduced with signum so that large timestamp gaps cannot overflow
        // an int result.
        return Long.signum(timeResult);
    }

    @Override
    public Bookmark getBookmark() {
        return mBookmark;
    }

    @Override
    public String getBrandedProviderId() {
        return optString("BRANDING_PROVIDER_ID");
    }

    @Override
    public long getCompletionTime() {
        return mCompletionTime;
    }

    @Override
    public String getContentId() {
        return optString("CONTENT_ID");
    }

    @Override
    public String getContentLocator() {
        // Uses the live locator when the regular one is null or empty.
        String contentLocator = optString("CONTENT_LOCATOR");
        return TextUtils.isEmpty(contentLocator)
                ? optString("LIVE_CONTENT_LOCATOR")
                : contentLocator;
    }

    @Override
    public long getCreationTime() {
        return mCreationTime;
    }

    @Override
    public int getDownloadingProgress() {
        return mDownloadingProgress;
    }

    @Override
    public String getDrmScheme() {
        return optString("DRM_SCHEME");
    }

    @Override
    public int getDuration() {
        return optInt("DURATION", 0);
    }

    @Override
    public String getEpisodeNumber() {
        return optString("seriesEpisodeNumber");
    }

    @Override
    public long getExpirationTime() {
        return mExpirationTime;
    }

    @Override
    public String getImageUrl() {
        return optString("IMAGE");
    }

    @Override
    public String getImageUrlLand() {
        return optString("IMAGE_URL_LAND");
    }

    @Override
    public String getImageUrlPortrait() {
        return optString("IMAGE_URL_PORTRAIT");
    }

    @Override
    public long getLastErrorTime() {
        return optLong(LAST_ERROR_TIME, 0L);
    }

    @Override
    public String getLegacyItemId() {
        return optString("LEGACY_ITEM_ID");
    }

    @Override
    public String getListingCridImiId() {
        // Returns an empty string for anything that is not a replay.
        return isReplay() ? optString("LISTING_CRID_IMI") : "";
    }

    @Override
    public String getProtectionKey() {
        return mProtectionKey;
    }

    @Override
    public String getSeasonNumber() {
        return optString("seriesNumber");
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public long getStationRecordingPaddingInMillis() {
        // Reads an int value and widens it to long. It is 0 for anything that is not a replay.
        return isReplay() ? optInt("STATION_RECORDING_PADDING", 0) : 0;
    }

    @Override
    public String getTitle() {
        // Replays and movies show their own title, and other items show the media group title.
        return isReplay() || isMovie() ? super.getTitle() : super.getMediaGroupTitle();
    }

    @Override
    public int getTitleCardType() {
        return mType;
    }

    @Override
    public int getType() {
        // Uses the same isNotPausedState test as getGroup, with the values 1 and 2 in place of the
        // group numbers.
        return DownloadSettingsUtils.isNotPausedState(getState()) ? 1 : 2;
    }

    @Override
    public int getUnifiedFailedErrorCode() {
        return mErrorCode;
    }

    @Override
    public int getUsedSpaceMB() {
        return mCurrentSize;
    }

    @Override
    public String getUuid() {
        return mUuid;
    }

    /**
     * A lighter refresh that sets only completion time, progress, UUID and size. It leaves state,
     * creation time and expiry unchanged.
     */
    public void initDataFromAsset(IAsset asset) {
        initJsonObject();

        double totalSize = asset.C();
        double current = asset.B();

        mCompletionTime = asset.getCompletionTime();
        mDownloadingProgress = totalSize == 0
                ? 0
                : (int) calculateProgress(current, totalSize);
        mUuid = asset.getUuid();
        // Whole megabytes, truncated, so 5,242,880 bytes gives 5 and anything under 1 MB gives 0.
        mCurrentSize = (int) (current / (double) BYTES_IN_MB);
    }

    /**
     * Full refresh from an IAsset. The state must be settled before the branches below, because
     * only state 3 computes expiry, which can itself change the state to 6, and only state 4
     * records error changes. Creation time is not touched here.
     */
    public void initDataFromIAsset(IAsset asset, ClockService clockService) {
        initJsonObject();
        int errorCount = (int) asset.a4();
        int errorType = asset.p();

        mState = initState(errorType, errorCount);

        mUuid = asset.getUuid();

        double totalSize = asset.C();
        double current = asset.B();

        mDownloadingProgress = totalSize == 0
                ? 0
                : (int) calculateProgress(current, totalSize);

        if (mState == 3){
            calculateTimeDescription(asset, clockService);
        }

        if (mState == 4){
            updateLastErrorParams(errorCount);
        }

        mCompletionTime = asset.getCompletionTime();
        mCurrentSize = (int) (current / (double) BYTES_IN_MB);
    }

    public void initDataFromBriridorCursor(Cursor cursor, ClockService clockService) {
        initDataFromBriridorCursor(cursor, new PauseByUserFunction(), clockService);
    }

    /**
     * The Mapper overload lets a caller supply the pause decision. Missing size columns or a zero
     * expected size give 0 % progress, and a missing current size gives 0 MB.
     */
    public void initDataFromBriridorCursor(Cursor cursor, Mapper<Void, Boolean> pauseByUserFunction, ClockService clockService) {
        initJsonObject();
        Integer errorType = CursorUtils.getInteger("errorType", cursor);
        int errorCount = CursorUtils.getInt("errorCount", cursor);
        mState = initState(errorType, errorCount, pauseByUserFunction);

        Long expectedSize = CursorUtils.getLong("expectedSize", cursor);
        Long currentSize = CursorUtils.getLong("currentSize", cursor);

        mCreationTime = initTime(cursor, "creationTime");
        mCompletionTime = initTime(cursor, "completeTime");

        if (mState == 3) {
            calculateTimeDescription(cursor, clockService);
        }

        if (mState == 4){
            updateLastErrorParams(errorCount);
        }

        mDownloadingProgress = ((expectedSize == null) || (currentSize == null) || (expectedSize == 0))
                ? 0
                : (int) calculateProgress(currentSize, expectedSize);

        mUuid = CursorUtils.getString("uuid", cursor);
        mCurrentSize = currentSize != null
                ? (int) (currentSize / (float) BYTES_IN_MB)
                : 0;
        // Maps the subtype column to a stream type: 7 gives HSS, 8 gives DASH, and anything else,
        // including null, gives UNKNOWN.
        Integer streamType = CursorUtils.getInteger("subContentType", cursor);
        setStreamType(streamType != null && streamType == 7
                ? StreamType.HSS
                : streamType != null && streamType == 8 ? StreamType.DASH : StreamType.UNKNOWN);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public boolean isAdultContent() {
        return optInt("IS_ADULT") != 0;
    }

    public boolean isNotAvailable() {
        return optBoolean(IS_NOT_AVAILABLE, false);
    }

    @Override
    public boolean isOutOfHomeEnabled() {
        return optInt("OUT_OF_HOME_ENABLED") != 0;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void setBookmark(Bookmark bookmark) {
        mBookmark = bookmark;
    }

    @Override
    public void setCreationTime(long creationTime) {
        mCreationTime = creationTime;
    }

    @Override
    public void setNotAvailable() {
        put(IS_NOT_AVAILABLE, true);
        updateHgoMetaDataInString();
    }

    @Override
    public void setUnifiedErrorCode(int errorCode) {
        mErrorCode = getUnifiedErrorCode(errorCode);
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field, or the
     * values will be assigned to the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.mUuid);
        dest.writeInt(this.mDownloadingProgress);
        dest.writeLong(this.mExpirationTime);
        dest.writeLong(this.mCompletionTime);
        dest.writeLong(this.mEAP);
        dest.writeInt(this.mState);
        dest.writeInt(this.mCurrentSize);
        dest.writeLong(this.mCreationTime);
        dest.writeInt(this.mErrorCode);
        dest.writeString(this.mProtectionKey);
        dest.writeInt(this.mType);
    }

    private QueuedAsset(Parcel in) {
        super(in);
        this.mUuid = in.readString();
        this.mDownloadingProgress = in.readInt();
        this.mExpirationTime = in.readLong();
        this.mCompletionTime = in.readLong();
        this.mEAP = in.readLong();
        this.mState = in.readInt();
        this.mCurrentSize = in.readInt();
        this.mCreationTime = in.readLong();
        this.mErrorCode = in.readInt();
        this.mProtectionKey = in.readString();
        this.mType = in.readInt();
    }

    public static final Parcelable.Creator<QueuedAsset> CREATOR = new Parcelable.Creator<QueuedAsset>() {
        public QueuedAsset createFromParcel(Parcel source) {
            return new QueuedAsset(source);
        }

        public QueuedAsset[] newArray(int size) {
            return new QueuedAsset[size];
        }
    };

    /**
     * An inner class, so each instance is bound to its QueuedAsset and calls that item's
     * isPausedByUser. The private constructor means only the default-check overloads create it.
     */
    public class PauseByUserFunction implements Mapper<Void, Boolean>{

        private PauseByUserFunction() {}

        @Override
        public Boolean apply(Void aVoid) {
            return isPausedByUser();
        }
    }
}
