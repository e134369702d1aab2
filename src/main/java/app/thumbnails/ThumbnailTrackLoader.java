/*
 * Builds an asset's thumbnail tracks starting from a playback position. It gets the thumbnail list
 * URL from ThumbnailServiceUrlLoader and fetches the thumbnail list. It then groups consecutive
 * thumbnails by bin path into tracks, downloading each bin into ThumbnailCache unless it is
 * already cached. A forward pass runs from the bin that holds startPosition, then a backward pass
 * runs to the list head, so the area around the position arrives first. Each time a new bin
 * begins, the finished track is added and the partial result is sent to subscribers. The final
 * track list follows list order.
 */
package app.thumbnails;

import app.bitmap.cache.ThumbnailCache;
import app.cq5.ConfigProvider;
import app.query.TaskLauncher;
import app.dvr.data.ThumbnailsProcessor;
import app.http3.HttpClientProvider;
import app.http3.SessionRequestExecutor;
import app.query.util.StringUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.session5.AccountCapabilities;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.xcore.gson.response.Thumbnail;
import com.ralrevex.orionandroid.xcore.gson.response.ThumbnailsResponse;
import functional.c_2;
import di.inject.b_2;
import app.util2.a;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ThumbnailTrackLoader extends ThrowingTask {

    public final c_2<AccountCapabilities> configProvider = b_2.B(AccountCapabilities.class, null, null, 6);
    public final c_2<HttpClientProvider> httpClient = b_2.B(HttpClientProvider.class, null, null, 6);
    public final c_2<ThumbnailCache> cache = b_2.B(ThumbnailCache.class, null, null, 6);

    public final String assetId;
    public final int requestType;
    public final VideoAssetType assetType;
    public final String sessionUrl;
    public final boolean offline;
    public final long startPosition;
    /**
     * Bins already handled, including failed downloads. Both passes share this set, so no bin is
     * fetched twice.
     */
    public final Collection<String> loadedBinPaths = new HashSet<>();
    public final ThumbnailTrackList result = new ThumbnailTrackList();

    /**
     * True in the forward pass, where segments and tracks are appended. False in the backward
     * pass, where both are inserted at index 0.
     */
    public boolean prepend;
    /**
     * Track for the bin being filled. It is null before the first bin, after a failed download,
     * and at the start of the backward pass.
     */
    public BasicThumbnailTrack currentTrack;

    public ThumbnailTrackLoader(long startPosition, String assetId, int requestType, VideoAssetType assetType, boolean offline) {
        this.assetId = assetId;
        this.requestType = requestType;
        this.assetType = assetType;
        this.startPosition = startPosition;
        // Bin URLs are built on this configured URL, not on the per-asset URL used to fetch the
        // thumbnail list.
        this.sessionUrl = b_2.I(ConfigProvider.class, null, null, 6).getServiceUrls().getThumbnailServiceUrl();
        this.offline = offline;
    }

    @Override
    public Object executeChecked() throws Exception {
        if (StringUtils.isEmptyValue(sessionUrl) || !configProvider.getValue().isConnected()) {
            return result;
        }
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        if (assetType == null || StringUtils.isEmptyValue(assetId)) {
            return result;
        }
        String url = (String) new ThumbnailServiceUrlLoader(assetId, requestType, assetType, offline).execute();
        if (StringUtils.isEmptyValue(url)) {
            return result;
        }
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(AppUtils.getContext());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = ThumbnailsProcessor.class;
        builder.request = new DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION");
        final ThumbnailsResponse response = (ThumbnailsResponse) builder.execute();
        if (response == null) {
            return result;
        }

        List<Thumbnail> thumbnails = response.getThumbnails();
        if (thumbnails == null || thumbnails.isEmpty()) {
            return result;
        }

        int start = findStart(thumbnails);

        this.prepend = true;
        for (int i = start; i < thumbnails.size(); i++) {
            addThumbnail(sessionUrl, thumbnails.get(i));
        }
        // The forward pass's last track is added here, because addThumbnail only adds a track when
        // the next bin begins.
        if (currentTrack != null) {
            result.tracks.add(currentTrack);
        }

        // Cleared so the forward pass's last track isn't added a second time when the backward
        // pass starts its first bin.
        this.currentTrack = null;
        this.prepend = false;
        // Walking back from start - 1 and inserting at index 0 keeps both tracks and segments in
        // list order.
        for (int k = start - 1; k >= 0; k--) {
            addThumbnail(sessionUrl, thumbnails.get(k));
        }
        if (currentTrack != null) {
            result.tracks.add(0, currentTrack);
        }
        return result;
    }

    /**
     * Returns the index of the first thumbnail in the bin that holds the first thumbnail whose
     * lower timestamp, in milliseconds, is at least startPosition. It returns 0 if no thumbnail
     * qualifies. Example: with bins A,A,B,B,B,C and the match at index 3, i steps back to 2 (still
     * B), then to 1 (A differs), and the method returns 2.
     */
    private int findStart(List<Thumbnail> thumbnails) {
        for (int i = 0; i < thumbnails.size(); i++) {
            Thumbnail thumbnail = thumbnails.get(i);
            long convertTo = new Timestamp2(thumbnail.getLowerTimestamp()).convertTo(TimeUnit.MILLISECONDS);
            if (convertTo >= startPosition) {
                String binPath = thumbnail.getBinPath();
                // step back to the first thumbnail of the same bin; index 0 is never reached
                do {
                    if (--i <= 0) {
                        return 0;
                    }
                } while (thumbnails.get(i).getBinPath().equals(binPath));
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Adds one thumbnail as a segment of the current track. When the thumbnail's bin is new, the
     * method first closes off the previous track, then builds the bin URL and downloads the bin
     * unless it is cached.
     */
    private void addThumbnail(String baseUrl, Thumbnail thumb) throws Exception {
        String binPath = thumb.getBinPath();
        ThumbnailCache cacheValue = cache.getValue();
        if (!loadedBinPaths.contains(binPath)) {
            // If no subscribers remain, the task ends with InterruptedException before any further
            // download.
            if (getSubscribers().isEmpty()) {
                throw new InterruptedException();
            }

            if (currentTrack != null) {
                if (prepend) {
                    result.tracks.add(currentTrack);
                } else {
                    result.tracks.add(0, currentTrack);
                }
                // Subscribers get the shared result each time a track closes, so early tracks can
                // be used before all bins load. Readers see snapshots through getTracks.
                sendResultToSubscribers(result);
            }

            String url;

            // Joins base and path with exactly one slash: "x/" + "/y", "x" + "/y", "x/" + "y" and
            // "x" + "y" all give "x/y". Both strings must be non-empty, since charAt is read on
            // each.
            if (baseUrl.charAt(baseUrl.length() - 1) == binPath.charAt(0) && baseUrl.charAt(baseUrl.length() - 1) == "/".charAt(0)) {
                url = new StringBuilder(baseUrl).append(binPath.substring(1)).toString();
            } else if (baseUrl.charAt(baseUrl.length() - 1) == "/".charAt(0) || binPath.charAt(0) == "/".charAt(0)) {
                url = baseUrl + binPath;
            } else {
                url = baseUrl + "/" + binPath;
            }
            currentTrack = new BasicThumbnailTrack(url);
            if (!cacheValue.hasEntry(url)) {
                Response response = httpClient.getValue().execute(new DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION"),
                        new Request.Builder().url(url).build(), true);
                InputStream inputStream = null;
                ResponseBody body = response.body();
                if (body != null && response.isSuccessful()) {
                    inputStream = body.byteStream();
                } else {
                    // A bin that fails to download gets no track, and later thumbnails of it are skipped.
                    if (body != null) {
                        body.close();
                    }
                    currentTrack = null;
                    loadedBinPaths.add(binPath);
                    return;
                }
                // read the whole body, closing the stream afterwards
                byte[] bytes;
                try {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                    a.a0(inputStream, buffer, 0, 2);
                    bytes = buffer.toByteArray();
                } catch (Throwable error) {
                    // A failure while reading is rethrown after a.P gets the stream and the error,
                    // so nothing is cached for this URL.
                    try {
                        throw error;
                    } finally {
                        a.P(inputStream, error);
                    }
                }
                a.P(inputStream, null);
                // The bytes are stored under the full bin URL, the same key hasEntry checks above.
                cacheValue.putBytes(url, bytes);
            }
            // A downloaded bin is marked loaded only after its bytes are cached. If the download throws, it
            // is not marked.
            loadedBinPaths.add(binPath);
        }
        if (currentTrack != null) {
            if (prepend) {
                ThumbnailSegment thumbnailSegment = createSegment(thumb);
                this.currentTrack.segments.add(thumbnailSegment);
            } else {
                ThumbnailSegment thumbnailSegment = createSegment(thumb);
                this.currentTrack.segments.add(0, thumbnailSegment);
            }
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric or out-of-range byte value.
     * Timestamp2 parses both times.
     */
    public final ThumbnailSegment createSegment(Thumbnail thumbnail) {
        int startOffset = Integer.parseInt(thumbnail.getLowerBytes());
        int endOffset = Integer.parseInt(thumbnail.getUpperBytes());
        Timestamp2 startTime = new Timestamp2(thumbnail.getLowerTimestamp());
        Timestamp2 endTime = new Timestamp2(thumbnail.getUpperTimestamp());
        return new BasicThumbnailSegment(startTime, endTime, startOffset, endOffset);
    }

}
