/*
 * The full per-segment record behind ISegment. It has accessors for download state, retry count,
 * priority, sizes, paths, URLs, encryption data and HTTP status. Persistence goes through
 * toContentValues, refresh and copyInto.
 */
package app.download.api;

import android.content.ContentValues;
import android.content.Context;

import com.briridor.virtuososdk.client.ISegment;

public interface SegmentData extends ISegment {
    void copyInto(Context context, SegmentData segmentData);

    boolean isValid();

    ManifestEntry getManifestEntry();

    int getState();

    int getPriority();

    int getRetryCount();

    int getType();

    String getContentType();

    String getName2();

    String getHash();

    String getRemotePath();

    String getFileName();

    String getBaseUrl();

    long getDuration();

    void setScore(double d);

    String getSegmentUrl();

    void setSegmentUrl(String str);

    void setContentType(String str);

    void setLocalPath(String str);

    void setHash(String str);

    void setState(int i);

    void setRetryCount(int i);

    boolean isComplete();

    boolean isPaused();

    boolean isEncrypted();

    void setProgress(double d);

    void markComplete();

    String getLocalPath();

    void setRatio(double d);

    void setEncrypted(boolean z);

    void setDeleted(boolean z);

    void setHidden(boolean z);

    /**
     * Produces a ContentValues row, the form Android content providers and SQLite inserts and
     * updates accept.
     */
    ContentValues toContentValues(boolean z);

    boolean refresh(Context context, boolean z);

    boolean isDownloaded();

    boolean isCached();

    void setPaused(boolean z);

    void reset();

    boolean isDeleted();

    boolean isEncFragment();

    android.os.Bundle getHeaders();

    String getAssetUrl();

    String getRawTag();

    boolean isLive();

    String getFileKey();

    boolean isExpired();

    String getKey();

    String getTitle();

    void setTitle(String title);

    void setPriority(int priority);

    String resolveFilePath();

    boolean isPending();

    void setKey(String fileKey);

    int getHttpStatusCode();

    String getAssetId();

    String getEncryptionData();

    String getEncryptionMethod();

    String getRawData();

    String getRawAttributes();

    int getRawId();

    int getRawParent();

    /**
     * Current size, expected size and content length are set as double values, not long.
     */
    void setCurrentSize(double size);

    void setExpectedSize(double size);

    void setContentLength(double length);

    void setStatusCode(int code);

    void setMimeType(String type);

    void setFilePath(String path);

    String internalFilePath();

    int getDownloadStatus();

    void setDownloadStatus(int status);

    void generateFilePath();
}
