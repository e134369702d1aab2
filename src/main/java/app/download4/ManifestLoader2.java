/*
 * Fetches streaming manifests over HTTP (HLS playlists, MPEG-DASH MPDs and Smooth Streaming
 * manifests), turns them into download assets, writes local manifest files next to the asset, and
 * reports the outcome to parser and permission observers. HLS runs startParse, then dispatchLoad,
 * which either hands a master-style playlist's variants, renditions and i-frame streams to the
 * PlaylistSelector or passes a single playlist to HlsParseCallback.populateManifest. Every
 * HlsParseCallback for one asset shares the same SelectionState, so the URL lists, the first
 * permission result and the permission-requested flag carry across all of that asset's playlists.
 * createMpdAsset and createHssAsset follow the same steps in one call: mark the file parsing,
 * fetch and parse, run an asset task, then enqueue the file or mark it available. Every path ends
 * in finishManifestParse, which writes the manifest files and calls the observer.
 */
package app.download4;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dynatrace.android.callback.Callback;
import com.briridor.dash.mpd.ParserException;
import com.briridor.virtuososdk.ads.AdRefreshWorker;
import com.briridor.virtuososdk.client.IBackgroundProcessingManager;
import com.briridor.virtuososdk.client.IManifestParserObserver;
import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;
import com.briridor.virtuososdk.client.LanguageSettings;
import com.briridor.virtuososdk.client.MimeTypeSettings;
import com.briridor.virtuososdk.client.builders.AssetParams;
import com.briridor.virtuososdk.client.builders.HSSAssetBuilder;
import com.briridor.virtuososdk.client.builders.MPDAssetBuilder;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.database.impl.provider.RootManifest;
import com.briridor.virtuososdk.hlsm3u8.impl.ParseException;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;


import app.util2.AppUtils;
import app.hls.playlist.Playlist;
import app.hls.playlist.PlaylistNode;
import app.smooth.manifest.SmoothManifest;
import app.smooth.manifest.StreamIndex;
import dash.manifest.Mpd;
import dash.manifest.MpdParser;
import app.download.api.AssetAdResolverSource;
import app.download.api.SegmentData;
import app.download.api.VirtuosoAssetManager;
import app.download.api.DownloadSettings;
import ad.download.VastAdsLoader;
import serverads.AdInserter;
import app.hls.resolver.ManifestResolver;
import app.hls.resolver.StreamInfo;
import app.hls.resolver.MediaInfo2;
import app.hls.resolver.IFrameInfo;
import app.hls.resolver.VariantInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

/**
 * Acts both as the loader that drives parsing and as the AssetCreator handed to MPD and HSS tasks,
 * so those tasks ask permission through createAsset on this same object.
 */
public class ManifestLoader2 implements ManifestLoader, AssetCreator {
    /**
     * Used for content-resolver queries and for scheduling ad refreshes.
     */
    public Context context;
    /**
     * Goes into every content URI queried here and into the local playlist paths written into the
     * generated HLS manifest.
     */
    public String cacheId;
    /**
     * Supplies the codec list, language settings and mime-type settings that decide which streams
     * are kept.
     */
    public DownloadSettings assetConfig;
    /**
     * Stores each state change through updateAsset and gives access to the download queue.
     */
    public VirtuosoAssetManager dataStore;
    /**
     * Taken from the background processing manager in the constructor and stays null when there is
     * none; every use is null-checked or just passed on.
     */
    public IManifestParserObserver parserObserver;
    /**
     * Receives ad observers for assets whose retry count is 2, and ad parse errors.
     */
    public AssetAdResolverSource eventSink;

    /**
     * HLS callback for one playlist load; loadPlaylist makes a new instance for each further load,
     * and all instances for an asset share one SelectionState.
     */
    public static class HlsParseCallback extends PlaylistSelector {
        /**
         * Lets only the first asset task of a selection reach manager.createAsset; once the shared
         * permissionRequested flag is set, later calls get null back. populateManifest also stops
         * passing this delegate once the flag is set.
         */
        public AssetCreator permissionDelegate = new AssetCreator() {
            @Override
            public PermissionResult createAsset(IEngVSegmentedFile file, AssetParams params) {
                HlsParseCallback callback = HlsParseCallback.this;
                if (!callback.state.permissionRequested) {
                    PermissionResult result = callback.manager.createAsset(file, params);
                    HlsParseCallback.this.state.permissionRequested = true;
                    return result;
                }
                return null;
            }
        };
        /**
         * Owner that holds the context, settings, data store and observers each asset task needs.
         */
        public ManifestLoader2 manager;
        /**
         * Copied from selection.file when the callback is built; onParseError changes the state of
         * this reference.
         */
        public IEngVSegmentedFile file;

        public HlsParseCallback(SelectionState selection, ManifestLoader2 manager) {
            super(selection);
            this.manager = manager;
            file = selection.file;
        }

        /**
         * Delegates to the manager, so an empty codec configuration accepts any codec.
         */
        @Override
        public boolean matchesCodecs(String codec) {
            return this.manager.isSupportedCodec(codec);
        }

        /**
         * Audio names go to one language-settings check and all other names to the other.
         */
        @Override
        public boolean matchesLanguage(String language, boolean forAudio) {
            LanguageSettings prefs = manager.assetConfig.getLanguageSettings();
            return (forAudio) ? prefs.Z(language) : prefs.I(language);
        }

        /**
         * Builds and runs an HlsAssetTask for one playlist and, once advanceQueue reports nothing
         * left to load, finishes the whole asset: enqueue or mark available, pick the stored
         * original manifest, then call finishManifestParse and the permission observer.
         */
        @Override
        public void populateManifest(VariantInfo variant) {
            PlaylistEntry entry = (PlaylistEntry) variant;
            String str = "";
            // A missing URL gives an empty path, which never becomes the primary URL and only
            // matches an empty entry in the URL lists.
            String hlsPath = entry.url == null ? str : entry.url.toString();

            CnCLogger logger = CnCLogger.Log;
            if (logger.r(CommonUtil.CnCLogLevel.D)) {
                logger.D(CommonUtil.CnCLogLevel.D, "Populating manifest from " + hlsPath);
            }

            // The first playlist populated becomes the primary URL, and also the fast-play URL
            // when params.hasAudio is set. This only happens while both lists are empty and the path is
            // non-empty.
            if (this.state.allowedUrls.size() == 0 && this.state.fastPlayUrls.size() == 0 && !TextUtils.isEmpty(hlsPath)) {
                this.state.allowedUrls.add(hlsPath);
                if (this.state.params.hasAudio) {
                    this.state.fastPlayUrls.add(hlsPath);
                }
            }

            // The two flags tell the task whether this playlist is the primary and fast-play one,
            // so only the first playlist populated for an asset gets those roles.
            HlsAssetTask task = new HlsAssetTask(this.state.params,
                    (VirtuosoSegmentedFile) this.state.file,
                    entry,
                    this.state.baseUrl,
                    this.state.allowedUrls.contains(hlsPath),
                    this.state.fastPlayUrls.contains(hlsPath),
                    this.state
            );

            // The delegate is left out after permission has been asked once, so a later task
            // cannot enqueue the file a second time.
            task.init(this.manager.eventSink,
                    this.manager.context,
                    this.manager.cacheId,
                    this.manager.assetConfig,
                    this.manager.dataStore,
                    "content://",
                    "/content",
                    (this.state.permissionRequested ? null : this.permissionDelegate),
                    this.manager.parserObserver);
            boolean backgroundTaskResult = task.populateAsset();
            // Only the first non-null permission result from a successful task is kept; later
            // playlists cannot replace it.
            if (backgroundTaskResult && this.state.lastResult == null && task.permissionResult != null) {
                this.state.lastResult = task.permissionResult;
            }

            // More playlists are still waiting, so the finishing steps below run only on the last
            // one.
            if (!advanceQueue()) {
                IEngVSegmentedFile assetFile = this.state.file;
                int result = 0;
                // Defaults to an empty result. When params.hasVideo is set it is replaced by
                // state.lastResult, which can be null; the null checks further down cover
                // that case.
                PermissionResult permission = new PermissionResult();

                if (backgroundTaskResult) {

                    // When ad data was collected, retries is set to 1 before the ads are stored,
                    // which later makes finishManifestParse schedule an ad refresh.
                    if (state.stream != null) {

                        assetFile.setRetries(1);
                        new AdInserter().storeAds(state.stream,
                                assetFile, manager.context);
                        state.stream.assetId = assetFile.getId();
                        state.stream.save();

                    }

                    // Video assets go to the download queue; other assets whose state is still
                    // negative are set to 0 and marked available instead.
                    if (state.params.hasVideo) {

                        permission = this.state.lastResult;

                        this.manager.enqueueFile(this.file);
                    } else if (assetFile.getState() < 0) {

                        assetFile.setState2(0);
                        assetFile.setAvailable(true);
                        this.manager.dataStore.updateAsset(
                                assetFile);
                    }

                    // State 19 turns the result passed on into 8 and fills the permission result
                    // with the asset and an Integer.MAX_VALUE status, creating the result first if
                    // it is null.
                    if (assetFile.getState() == 19) {
                        result = 8;
                        if (permission == null) {
                            permission = new PermissionResult();
                        }
                        permission.asset = assetFile;
                        permission.status = Integer.MAX_VALUE;
                    }
                }

                String bestMediaUri = null;
                // selectedId is the top-level URL set in startParse; when urlByMedia holds text
                // under it, that text becomes the originalManifest used to write the original,
                // generated and fast-play files.
                if (state.selectedId != null && state.urlByMedia.containsKey(state.selectedId)) {
                    bestMediaUri = state.urlByMedia.get(state.selectedId);
                }

                // Any state still negative here (for example -2 from setStatusParsing) means no
                // step finished the asset, so it is forced to 21 and made unavailable.
                if (assetFile.getState() < 0) {
                    logger.D(CommonUtil.CnCLogLevel.a, "HLS Download status not updated correctly at completion of parsing", new Object[0]);

                    assetFile.setState2(21);
                    assetFile.setAvailable(false);
                    this.manager.dataStore.updateAsset(
                            assetFile);
                }
                // With params.hasVideo set, the observer is told permission was granted when no
                // permission result exists or when it was queued.
                this.manager.finishManifestParse(state.params.parserObserver, assetFile, result, state.params.hasVideo && (permission == null || permission.granted), this.state.params.hasAudio, bestMediaUri);
                // Runs only after a successful last task and only when a permission result exists,
                // which can be null when hasVideo copied a missing lastResult.
                if (backgroundTaskResult && this.state.params.permissionObserver != null && permission != null) {
                    this.state.params.permissionObserver.Z(permission.granted, permission.fromCache, permission.asset, permission.status);
                }
            }
        }

        /**
         * Each further playlist is loaded by a new callback on the same selection state, so URL
         * lists and the permission flag are shared.
         */
        @Override
        public void loadPlaylist(SelectionState selection, URL url, int timeout, String userInfo, Object replaceWithExistingStream) {
            manager.dispatchLoad(new HlsParseCallback(selection, manager), url, timeout, userInfo, replaceWithExistingStream);
        }

        /**
         * Passes a null file, so finishManifestParse writes no files and only calls the observer
         * with the error.
         */
        @Override
        public void reportError(ISegmentedAssetFromParserObserver observer, IEngVSegmentedFile file, int error, boolean isUpdate, boolean priorState) {
            this.manager.notifyParseResult(observer, null, error, isUpdate, priorState);
        }

        /**
         * Marks the asset failed and reports the error type as the parse result, with permission
         * and the video flag both false.
         */
        @Override
        public void onParseError(int type, String msg) {
            CnCLogger logger = CnCLogger.Log;
            if (logger.r(CommonUtil.CnCLogLevel.D)) {
                logger.D(CommonUtil.CnCLogLevel.D, "Error on manifest parser - { error: " + type + ", msg:" + msg + "}");
            }
            // Types 2 (I/O failure) and 5 (bad URI) set state 20; every other type, including
            // parse errors (3) and custom server codes, sets 21.
            if (type == 2 || type == 5) {

                this.file.setState2(20);
            } else {

                this.file.setState2(21);
            }
            this.manager.dataStore.updateAsset(
                    this.file);
            this.manager.notifyParseResult(this.state.params.parserObserver, this.file, type, false, false);
        }
    }


    /**
     * The constructor only stores its arguments and looks up the parser observer; it starts no
     * parsing.
     */
    public ManifestLoader2(Context context, String cacheId, DownloadSettings assetConfig, VirtuosoAssetManager dataStore, AssetAdResolverSource eventSink) {
        this.context = context;
        this.cacheId = cacheId;
        this.assetConfig = assetConfig;
        this.dataStore = dataStore;
        this.eventSink = eventSink;
        // Without a background processing manager parserObserver stays null and the client hooks
        // in createAsset are skipped.
        IBackgroundProcessingManager mgr = CommonUtil.getBackgroundProcessingManager(context);
        if (mgr != null) {
            this.parserObserver = mgr.I();
        }
    }

    /**
     * Starts an HLS parse: records the top-level URL and codec list in the selection, marks the
     * file as parsing (-2), then loads the playlist on the calling thread.
     */
    @Override
    public void startParse(IEngVSegmentedFile file, PlaylistSelector.SelectionState selection, URL url, int timeout) {
        // Recorded so the finishing callback can look up the top-level playlist text by this key.
        selection.selectedId = url.toString();
        selection.codecs = this.assetConfig.getCodecs();
        selection.file = file;
        setStatusParsing(file);
        try {
            this.dispatchLoad(new HlsParseCallback(selection, this), url, timeout, null, null);
        } catch (Exception e) {
            // dispatchLoad reports I/O and parse errors itself, so only other exceptions arrive
            // here; the state becomes 21 unless it is already 20 or 21, and the exception is
            // rethrown.
            if (!(
                    (file.getState() == 21)
                            || (file.getState() == 20)
            )) {
                file.setState2(21);
                CommonUtil.d()
                        .F
                        .updateAsset(file);
            }
            throw e;
        }
    }

    /**
     * Returns true when no codecs are configured; otherwise true only if the given codec string
     * contains any configured codec, compared case-insensitively as substrings. Example:
     * configured "AVC1" and input "avc1.64001f,mp4a.40.2" gives true; a null or empty input gives
     * false while a list is configured.
     */
    @Override
    public boolean isSupportedCodec(String codecs) {
        String[] supportedCodecs = this.assetConfig.getCodecs();
        boolean found;
        found = false;
        if (supportedCodecs != null && supportedCodecs.length != 0) {
            if (supportedCodecs.length > 0) {
                for (String supportedCodec : supportedCodecs) {
                    if (!TextUtils.isEmpty(codecs)) {
                        if (codecs.toLowerCase(Locale.US)
                                .contains(supportedCodec.toLowerCase(Locale.US))) {
                            found = true;
                            break;
                        }
                    }
                }
            }
            return found;
        }
        // A null or empty configured list means no filtering.
        return true;
    }

    /**
     * Finishes with no original manifest, so no original_manifest or fast-play file is written and
     * no alternate variants are merged; the generated manifest is still built from stored rows.
     */
    public final void notifyParseResult(ISegmentedAssetFromParserObserver parserObserver, IEngVSegmentedFile file, int result, boolean permissionGranted, boolean videoAsset) {
        finishManifestParse(parserObserver, file, result, permissionGranted, videoAsset, null);
    }

    /**
     * Fetches and parses one HLS playlist, then routes it: no stream nodes means a single playlist
     * for populateManifest, stream nodes mean a selection over variants, renditions and i-frame
     * streams, and any failure becomes onParseError with a numeric type.
     */
    @Override
    public void dispatchLoad(ManifestResolver connector, URL playlistUrl, int cbTimeout, String userInfo, Object replaceWithExistingStream) {
        URL respUrl = playlistUrl;
        // A null URL is allowed only when an existing stream object is given and, if it is a
        // MediaRendition, its kind is not 4; otherwise a NullPointerException named "url" is
        // thrown.
        if (playlistUrl == null) {
            Objects.requireNonNull(replaceWithExistingStream, "url");
            if (replaceWithExistingStream instanceof MediaRendition) {
                MediaRendition media = (MediaRendition) replaceWithExistingStream;
                if (media.getKind() == 4) {
                    throw new NullPointerException("url");
                }
            }
        }
        try {
            Playlist playlist = null;
            if (playlistUrl != null) {
                // The rewritten URL is used for the request, the parsed text's key and base-URL
                // resolution, so relative URIs resolve against it.
                respUrl = AppUtils.resolveUplynkUrl(playlistUrl);
                HttpURLConnection connection = AppUtils.openHttpConnection(respUrl);
                // Whichever connection is open last is released however the load ends.
                try {
                int responseCode = Callback.getResponseCode(connection);
                // For a non-200 reply a positive custom code from the connection is reported as
                // the error; otherwise only 405 is retried, as a POST that must return 201, and
                // any other code becomes an I/O error (type 2).
                if (responseCode != 200) {
                    int custom = CommonUtil.C(connection);
                    if (custom > 0) {
                        connector.onParseError(custom, "Custom error");
                        return;
                    }
                    if (responseCode != 405) {
                        throw new IOException("Cannot parse url, request failed with code " + responseCode);
                    }
                    connection.disconnect();
                    connection = AppUtils.openHttpConnection(respUrl);
                    connection.setRequestMethod("POST");
                    responseCode = Callback.getResponseCode(connection);
                    if (responseCode != 201) {
                        throw new IOException("Cannot parse url, request failed with code " + responseCode);
                    }
                }
                BufferedInputStream in;
                // The wrapped stream is tried first; if building it fails, the body is read raw
                // from a fresh connection. On that retry a non-200 reply without a custom code is
                // still read.
                try {
                    in = AppUtils.parseHlsOrDaiStream(Callback.getInputStream(connection), respUrl).stream;
                } catch (IOException e) {
                    connection.disconnect();

                    // retry with a fresh connection and read the raw stream
                    connection = AppUtils.openHttpConnection(respUrl);
                    if (Callback.getResponseCode(connection) != 200) {
                        int custom = CommonUtil.C(connection);
                        if (custom > 0) {
                            connector.onParseError(custom, "Custom error");
                            return;
                        }
                    }
                    in = new BufferedInputStream(Callback.getInputStream(connection));
                }

                // The input stream is closed whether or not parsing throws; a ParseException ends
                // as error type 3.
                try {
                    playlist = Playlist.parse(in);
                } finally {
                    in.close();
                }
                } finally {
                    connection.disconnect();
                }
                // The playlist text is recorded under the resolved URL string before routing.
                String uniqueKey = respUrl.toString();
                String playlistText = playlist.text;
                ((PlaylistSelector) connector).recordPlaylistUrl(uniqueKey, playlistText);
            }
            URL resultUrl = respUrl;
            if (playlist != null) {
                List<PlaylistNode> nodes = playlist.elements;
                // Counts nodes that report isEncrypted; these are the nodes treated as stream
                // variants below.
                int totalNodes = 0;
                for (PlaylistNode node : nodes) {
                    if (node.isEncrypted()) {
                        totalNodes++;
                    }
                }

                // Example: three nodes with none counted go whole to populateManifest as one
                // playlist; an empty node list is error 4 ("no content").
                if (nodes.isEmpty() || totalNodes <= 0) {
                    if (!nodes.isEmpty()) {
                        connector.populateManifest(new PlaylistEntry(playlist, resultUrl, cbTimeout, userInfo, replaceWithExistingStream));
                        return;
                    } else {
                        connector.onParseError(4, "no content");
                        return;
                    }
                } else {
                    // The three checks are separate, so one node can appear in more than one list.
                    // A bad stream or media URI stops with error 5, while a bad i-frame URI only
                    // drops that entry; the lists then go to selectStreams with the resolved URL
                    // as text.
                    List<StreamVariant> foundStreams = new ArrayList<>();
                    List<MediaRendition> foundMedia = new ArrayList<>();
                    List<IFrameStream> foundFrames = new ArrayList<>();

                    String baseUrl = AppUtils.getBaseUrl(resultUrl);
                    for (PlaylistNode node : playlist.elements) {
                        if (node.isEncrypted()) {
                            try {
                                URI uri = AppUtils.resolveUri(node.getUri(), baseUrl);
                                StreamVariant streamVariant = new StreamVariant(uri, node.getByteRange());
                                foundStreams.add(streamVariant);
                            } catch (URISyntaxException ex) {
                                connector.onParseError(5, "invalid playlist uri");
                                return;
                            }
                        }
                        if (node.isIndependent()) {
                            try {
                                URI uri = AppUtils.resolveUri(node.getUri(), baseUrl);
                                MediaRendition mediaRendition = new MediaRendition(uri, node.getKeyInfo());
                                foundMedia.add(mediaRendition);

                            } catch (URISyntaxException ex) {
                                connector.onParseError(5, "invalid media info uri");
                                return;
                            }
                        }
                        if (node.isLive()) {
                            try {
                                IFrameStream iFrameStream = new IFrameStream(AppUtils.resolveUri(node.getUri(), baseUrl), node.getMediaRange());
                                foundFrames.add(iFrameStream);
                            } catch (URISyntaxException ex) {
                                // entries with an unusable uri are skipped
                            }
                        }
                    }


                    ((PlaylistSelector) connector).selectStreams(foundMedia.toArray(new MediaInfo2[0]),
                            foundStreams.toArray(new StreamInfo[0]),
                            foundFrames.toArray(new IFrameInfo[0]),
                            playlist, resultUrl.toString());
                }
            } else if (resultUrl == null && replaceWithExistingStream != null && (replaceWithExistingStream instanceof MediaRendition) && ((MediaRendition) replaceWithExistingStream).getKind() != 4) {
                // Reached only with no URL and an existing MediaRendition whose kind is not 4:
                // that rendition is populated directly, with a null playlist.
                connector.populateManifest(new PlaylistEntry(playlist, resultUrl, cbTimeout, userInfo, replaceWithExistingStream));
                return;
            } else {
                // Error 6 covers every other case where no playlist was fetched.
                connector.onParseError(6, "no playlist retrieved from url " + resultUrl.toString());
                return;
            }
        } catch (IOException ex) {
            // I/O failures are reported as type 2, which onParseError turns into state 20.
            connector.onParseError(2, ex.getMessage());
            return;
        } catch (ParseException ex) {
            connector.onParseError(3, ex.getMessage());
        }
    }

    /**
     * Asks the queue for permission and blocks until the PermissionObserver is given the latch
     * counts it down; this method never counts it down itself. Only video assets are handled; for
     * others null is returned.
     */
    @Override
    public PermissionResult createAsset(IEngVSegmentedFile file, AssetParams params) {
        PermissionResult tgtRslt = null;
        if (params.hasVideo) {
            IQueue.IQueuedAssetPermissionObserver observer = params.permissionObserver;
            tgtRslt = new PermissionResult();
            CountDownLatch latch = new CountDownLatch(1);
            // Files not in state 0 or -2 are not enqueued and get an empty, unfilled result.
            if ((file.getState() != 0) && (file.getState() != -2)) {
                return tgtRslt;
            }
            try {
                // Client hook run before enqueueing; its exceptions are logged so enqueueing still
                // happens.
                if (this.parserObserver != null) {
                    this.parserObserver.V(file, dataStore, context);
                }
            } catch (Exception e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Exception thrown by client code in willAddToQueue: ", e);
            }
            try {
                // The last argument says whether a permission observer was supplied; any failure
                // while enqueueing or waiting is logged and the result is returned as filled so
                // far.
                this.dataStore.getQueue().enqueueWithObserver(file, new PermissionObserver(tgtRslt, latch), observer != null);
                latch.await();
            } catch (Exception pEx) {
                CnCLogger logger = CnCLogger.Log;
                if (logger.r(CommonUtil.CnCLogLevel.D)) {
                    logger.D(CommonUtil.CnCLogLevel.D, "Exception is gracefully handled.  Logging for tracking purposes.", pEx);
                }
            }
        }
        return tgtRslt;
    }

    /**
     * Writes up to three files under the file's path (original_manifest, generated_manifest,
     * fastplay_manifest), may schedule an ad refresh, then calls the observer now or, for retry
     * count 2 with a granted result, after ad parsing.
     */
    public final void finishManifestParse(final ISegmentedAssetFromParserObserver observer, final IEngVSegmentedFile file, int result, boolean permissionGranted, boolean videoAsset, String originalManifest) {
        // Manifest files are written only for a non-null file, a zero result and getState() at most 2.
        // The observer callback below runs in every case.
        if (file != null && result == 0 && file.getState() <= 2) {
            if (!TextUtils.isEmpty(originalManifest)) {
                // The file name is appended straight to getFilePath(), with no separator added
                // here; Okio's sink replaces earlier contents.
                File origManifest = new File(file.getFilePath() + "original_manifest");

                try {
                    if (!origManifest.exists()) {
                        origManifest.createNewFile();
                    }
                    okio.Sink sink = okio.Okio.sink(origManifest);
                    okio.BufferedSink out = okio.Okio.buffer(sink);
                    out.writeUtf8(originalManifest);
                    out.flush();
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            Cursor cursor = null;
            StringBuilder rootManifest = new StringBuilder();
            ArrayList<String> groupIds = new ArrayList<>();
            String typeTag = null;
            // position right after the header line
            int insert = 0;
            // position right after the last stream line
            int streamInsert = 0;
            try {
                // Stored root-manifest rows for this asset, highest type first; the columns are
                // read by position as line (0), lang (1), type (2) and sub_folder (3).
                cursor = this.context.getContentResolver().query(RootManifest.RootManifestColumns.CONTENT_URI(this.cacheId), new String[]{"line", "lang", "type", "sub_folder"}, "uuid=?", new String[]{file.getUuid()}, "type DESC");
                if (cursor != null && cursor.getCount() > 0) {
                    rootManifest.append("#EXTM3U");
                    rootManifest.append("\r\n");
                    // Example: "#EXTM3U\r\n" has length 9, its last "\r\n" starts at 7, so insert
                    // is 8 and insert + 1 is 9, just after the header.
                    insert = rootManifest.lastIndexOf("\r\n") + 1;
                    while (cursor.moveToNext()) {
                        String line = cursor.getString(0);
                        if (line.startsWith("#EXT-X-MEDIA:")) {
                            String lang = cursor.getString(1);
                            lang = lang == null ? "" : lang;
                            String subFolder = cursor.getString(3);
                            subFolder = subFolder == null ? "" : subFolder;
                            String subPath = !subFolder.endsWith("/") ? subFolder + "/" : subFolder;
                            int type = cursor.getInt(2);
                            // The URI_TAG placeholder becomes the URL-encoded local path. Example:
                            // sub folder "audio", type 3, lang "en" gives "audio/" + cacheId +
                            // ".m3u8?type=3&lang=en&sub=audio", encoded so "/", "?", "=" and "&"
                            // become %2F, %3F, %3D and %26.
                            line = line.replace("URI_TAG", URLEncoder.encode(subPath + this.cacheId + ".m3u8?type=" + type + "&lang=" + lang + "&sub=" + subFolder, "UTF-8"));

                            // Group ids of type-3 media rows decide later which alternate stream
                            // lines may be added.
                            if (type == 3) {
                                groupIds.add(AppUtils.parseMediaAttributes(line).get("group-id"));
                            }
                        }
                        rootManifest.append(line);
                        rootManifest.append("\r\n");
                        // Each stream line is followed by a local placeholder URI tagged with the
                        // row's type; streamInsert tracks the end of the last such pair, and
                        // typeTag keeps the first stream line to find it in the original manifest.
                        if (line.startsWith("#EXT-X-STREAM-INF:")) {
                            rootManifest.append("{{REPLACE_WITH_LOCALHOST_PATH}}");
                            rootManifest.append(".m3u8?type=" + cursor.getInt(2));
                            rootManifest.append("\r\n");
                            streamInsert = rootManifest.lastIndexOf("\r\n") + 1;
                            if (typeTag == null) {
                                typeTag = line;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failed query is only logged; whatever was appended so far is still used below.
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "problem retrieving root cursor", e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            // header tags are always inserted at the original header position
            int index = insert;
            // Nothing is generated when no rows were found, since the builder is then empty.
            if (rootManifest.length() > 0) {
                if (originalManifest != null) {
                    String uriPath = null;
                    ArrayList<String> altVariants = new ArrayList<>();

                    // First pass: the line right after typeTag in the original text is its URI,
                    // saved as uriPath.
                    Scanner sc1 = new Scanner(originalManifest);
                    while (sc1.hasNextLine()) {
                        String line = sc1.nextLine();
                        if (line.equals(typeTag)) {
                            uriPath = sc1.nextLine();
                            break;
                        }
                    }
                    // Second pass: copies header tags and media lines without a URI into the
                    // generated text and collects other stream lines that share uriPath. Reading
                    // the URI line after each such stream line means that line is never checked as
                    // a tag.
                    sc1 = new Scanner(originalManifest);
                    while (sc1.hasNextLine()) {
                        String line1 = sc1.nextLine();
                        if (line1.equals(typeTag) || !line1.startsWith("#EXT-X-STREAM-INF:")) {
                            if (line1.startsWith("#EXT-X-MEDIA:")) {
                                Map<String, String> attrs2 = AppUtils.parseMediaAttributes(line1);
                                // A media line with no URI, or an empty one, has no local playlist
                                // row, so it is copied as is; each copy shifts streamInsert by its
                                // length to keep it pointing after the last stream line.
                                if (TextUtils.isEmpty(attrs2.containsKey("uri") ? attrs2.get("uri") : null)) {
                                    rootManifest.insert(insert + 1, line1 + "\r\n");
                                    streamInsert += (line1 + "\r\n").length();
                                }
                            } else if (line1.startsWith("#EXT-X") && !line1.startsWith("#EXT-X-STREAM-INF") && !line1.startsWith("#EXTM3U")) {
                                // Every generic tag goes at the same header position, so a tag
                                // copied later lands ahead of those copied earlier; insert and
                                // streamInsert move by its length.
                                String variant = line1 + "\r\n";
                                rootManifest.insert(index + 1, variant);
                                insert += variant.length();
                                streamInsert += variant.length();
                            }
                        } else if (sc1.nextLine().equals(uriPath)) {
                            // A stream line on the same URI as typeTag is kept only if its codecs
                            // pass isSupportedCodec and its audio group is among the type-3 group
                            // ids.
                            Map<String, String> attrs = AppUtils.parseStreamInfo(line1);
                            boolean supported = groupIds.contains(attrs.get("audio"));
                            if (isSupportedCodec(attrs.get("codecs")) && supported) {
                                altVariants.add(line1);
                            }
                        }
                    }
                    // Kept variants are written after the last stream line, each with a
                    // placeholder URI tagged type=2; streamInsert of 0 means no stream line was
                    // written, so none are added.
                    if (altVariants.size() > 0 && streamInsert != 0) {
                        StringBuilder streamInfoVariants = new StringBuilder();
                        Iterator<String> it2 = altVariants.iterator();
                        while (it2.hasNext()) {
                            streamInfoVariants.append(it2.next()).append("\r\n").append("{{REPLACE_WITH_LOCALHOST_PATH}}").append(".m3u8?type=2");
                            streamInfoVariants.append("\r\n");
                        }
                        rootManifest.insert(streamInsert + 1, streamInfoVariants.toString());
                    }
                }
                // Written only when stored rows produced text; write errors are printed and do not
                // stop the observer call.
                File genManifest = new File(file.getFilePath() + "generated_manifest");
                try {
                    if (!genManifest.exists()) {
                        genManifest.createNewFile();
                    }
                    String manifestText = rootManifest.toString();
                    okio.Sink sink = okio.Okio.sink(genManifest);
                    okio.BufferedSink out = okio.Okio.buffer(sink);
                    out.writeUtf8(manifestText);
                    out.flush();
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            // The fast-play manifest needs the original text; HLS callers pass params.hasAudio as
            // videoAsset.
            if (videoAsset) {
                if (originalManifest != null) {
                    cursor = null;
                    try {
                        StringBuilder fastPlayManifest = new StringBuilder();
                        // Raw segments of file type 10 for this asset map their assetUrl to a
                        // local filePath.
                        cursor = this.context.getContentResolver().query(FileSegment.SegmentColumns.CONTENT_URI(this.cacheId), null, "parentUuid=? AND isRaw=1 AND fileType=10", new String[]{file.getUuid()}, null);
                        if (cursor == null || cursor.getCount() <= 0) {
                            // With no such segments the original text is copied unchanged.
                            fastPlayManifest = new StringBuilder(originalManifest);
                        } else {
                            int assetUrlIdx = cursor.getColumnIndex("assetUrl");
                            int filePathIdx = cursor.getColumnIndex("filePath");
                            HashMap<String, String> assetMap = new HashMap<>();
                            while (cursor.moveToNext()) {
                                assetMap.put(cursor.getString(assetUrlIdx), cursor.getString(filePathIdx));
                            }

                            Scanner sc = new Scanner(originalManifest);
                            while (sc.hasNextLine()) {
                                String origLine = sc.nextLine();
                                // Only lines starting with "http" that equal a stored assetUrl are
                                // rewritten to the placeholder plus the local file path; all other
                                // lines are copied, and every line ends with "\r\n".
                                if (origLine.startsWith("http") && assetMap.containsKey(origLine)) {
                                    fastPlayManifest.append("{{REPLACE_WITH_LOCALHOST_PATH}}" + assetMap.get(origLine));
                                } else {
                                    fastPlayManifest.append(origLine);
                                }
                                fastPlayManifest.append("\r\n");
                            }
                        }
                        // Any failure while building this file is ignored, and the cursor is still
                        // closed below.
                        if (fastPlayManifest.length() > 0) {
                            File fastPlayFile = new File(file.getFilePath() + "fastplay_manifest");
                            try {
                                if (!fastPlayFile.exists()) {
                                    fastPlayFile.createNewFile();
                                }
                                String manifestText = fastPlayManifest.toString();
                                okio.Sink sink = okio.Okio.sink(fastPlayFile);
                                okio.BufferedSink out = okio.Okio.buffer(sink);
                                out.writeUtf8(manifestText);
                                out.flush();
                                out.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        // the fast play manifest is optional
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                }
            }
            // Retry count 1 is the value set in populateManifest after ads are stored.
            if (file.getRetries() == 1) {
                AdRefreshWorker.scheduleNextRefresh(this.context);
            }
        }
        // When getRetries() is 2 and permission was granted, the observer is not called here. It runs only
        // after ad parsing ends, whether the ads parse or fail.
        if (((result == 0) && permissionGranted) && file != null && file.getRetries() == 2) {
            // Both outcomes call the observer with the same result and flag and schedule the next
            // ad refresh; a parse failure is also sent to eventSink.reportError.
            VastAdsLoader.ParseListener listener = new VastAdsLoader.ParseListener() {
                @Override
                public void onAdsParsed(URL url, IEngVAsset asset, List<?> ads) {
                    if (observer != null) {
                        try {
                            observer.V(file, result, permissionGranted);
                        } catch (Exception e) {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "unable to perform callback", e);
                        }
                    }
                    AdRefreshWorker.scheduleNextRefresh(ManifestLoader2.this.context);
                }

                @Override
                public void onParseError(int errCode, String errString, IEngVAsset failedAsset) {
                    ManifestLoader2.this.eventSink.reportError(file, errCode, errString);
                    if (observer != null) {
                        try {
                            observer.V(file, result, permissionGranted);
                        } catch (Exception e) {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "unable to perform callback", e);
                        }
                    }
                    AdRefreshWorker.scheduleNextRefresh(ManifestLoader2.this.context);
                }
            };
            // The observer is called only through this listener, so it waits for ad parsing on
            // this asset.
            this.eventSink.attachObserver(file, listener);
        } else if (observer != null) {

            // Observer exceptions are logged so they do not escape into the parse paths.
            try {
                observer.V(file, result, permissionGranted);
            } catch (Exception e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "unable to perform callback", e);
            }
        }
    }

    /**
     * Parses a DASH manifest on the calling thread, keeps the matching representations, runs an
     * MpdAssetTask with this object as AssetCreator, writes an XML generated manifest, then
     * reports through notifyParseResult and the permission observer.
     */
    @Override
    public void createMpdAsset(MPDAssetBuilder.MPDAssetParams params, IEngVSegmentedFile file) {
        setStatusParsing(file);

        URL url = params.url;
        MimeTypeSettings mimeTypeSettings = this.assetConfig.getMimeTypeSettings();
        // This check comes after the file was marked -2.
        Objects.requireNonNull(url, "url");
        Mpd mpdAsset = null;
        int parseError = 0;
        String errorMessage = null;
        HttpURLConnection connection = null;
        try {
            MpdParser parser = new MpdParser(mimeTypeSettings);
            connection = AppUtils.openHttpConnection(url);
            int custom = 0;
            // A non-200 reply without a positive custom code is still parsed.
            if (Callback.getResponseCode(connection) != 200) {
                custom = CommonUtil.C(connection);
            }
            if (custom > 0) {
                parseError = custom;
                errorMessage = "Custom error";
            } else {
                mpdAsset = parser.parse(url.toString(), Callback.getInputStream(connection));
                if (mpdAsset == null) {
                    parseError = 6;
                    errorMessage = "no playlist retrieved";
                }
            }
        } catch (ParserException ex) {
            errorMessage = ex.getMessage();
            parseError = 3;
        } catch (IOException ex) {
            errorMessage = ex.getMessage();
            parseError = 2;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Error codes: a custom server code as is, 3 for parser errors, 2 for I/O errors, 6 for an
        // empty parse; 2 and 5 set state 20 and the rest set 21.
        if ((mpdAsset == null) && errorMessage != null) {
            CnCLogger logger = CnCLogger.Log;
            if (logger.r(CommonUtil.CnCLogLevel.D)) {
                logger.D(CommonUtil.CnCLogLevel.D, "Error on manifest parser - { error: " + parseError + ", msg:" + errorMessage + "}");
            }
            if ((parseError == 2) || (parseError == 5)) {
                file.setState2(20);
            } else {
                file.setState2(21);
            }
            this.dataStore.updateAsset(file);
            notifyParseResult(params.parserObserver, file, parseError, false, params.hasAudio);
            return;
        }

        Mpd fastPlayMpd;
        // The fast-play copy, made only when hasAudio is set, is taken from mpdAsset before
        // filterRepresentations runs on it.
        try {
            fastPlayMpd = params.hasAudio ? mpdAsset.copyWithSelectedTracks(
                    params.width,
                    params.height,
                    assetConfig.getCodecs(),
                    assetConfig.getLanguageSettings()) : null;

            mpdAsset.filterRepresentations(
                    params.width,
                    params.height,
                    assetConfig.getCodecs(),
                    assetConfig.getLanguageSettings());
        } catch (ParserException ex) {
            String msg = "Invalid MPEG-DASH manifest";
            // With codecs configured the message lists them, for example "avc1,mp4a"; otherwise it
            // says the manifest is invalid. Either way the error is 3 and the state 21.
            if (!(assetConfig.getCodecs() == null || assetConfig.getCodecs().length <= 0)) {
                msg = new StringBuilder("no streams match desirec codecs: ").append(TextUtils.join(",", assetConfig.getCodecs())).toString();
            }

            CnCLogger logger = CnCLogger.Log;
            if (logger.r(CommonUtil.CnCLogLevel.D)) {
                logger.D(CommonUtil.CnCLogLevel.D,
                        "Error on manifest parser - { error: 3, msg:" + msg + "}");
            }
            file.setState2(21);
            dataStore.updateAsset(file);
            notifyParseResult(params.parserObserver, file, 3, false, params.hasAudio);
            return;
        }
        MpdAssetTask task = new MpdAssetTask(params, file, mpdAsset, fastPlayMpd);
        // Passing this object as AssetCreator routes the task's permission request through
        // createAsset, which can block on the queue.
        task.init(this.eventSink, this.context, this.cacheId, this.assetConfig, this.dataStore, "content://", "/content", this, this.parserObserver);
        boolean success = task.populateAsset();
        PermissionResult permResult = new PermissionResult();
        int parseResult = 0;
        if (success) {
            Context context = this.context;
            StringBuilder generated = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append("\r\n");
            IEngVSegmentedFile.a segProgCb = task.mStartObserver;
            boolean z = true;
            // Observing is enabled only when the task has a start observer whose outer host has a
            // manifest observer.
            if (segProgCb == null || (((AssetPopulateTask.ParserHost) segProgCb).outer.manifestObserver == null)) {
                z = false;
            }
            task.observerEnabled = z;
            // The segment with rawId 0 seeds the representation XML; without it the generated file
            // holds only the XML declaration.
            SegmentData initFile = (SegmentData) file.querySegment(context,
                    "rawId=0", null);
            if (initFile != null) {
                generated = task.appendRepresentationXml(context, generated, file, null, initFile,
                        "{{REPLACE_WITH_LOCALHOST_PATH}}", null);
            }
            File genManifest = new File(file.getFilePath() + "generated_manifest");
            try {
                if (!genManifest.exists()) {
                    genManifest.createNewFile();
                }
                String manifestText = generated.toString();
                okio.Sink sink = okio.Okio.sink(genManifest);
                okio.BufferedSink out = okio.Okio.buffer(sink);
                out.writeUtf8(manifestText);
                out.flush();
                out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Video assets take the task's permission result and are enqueued; other assets still
            // in a negative state become state 0 and available.
            if (params.hasVideo) {
                permResult = task.permissionResult;
                enqueueFile(file);
            } else if (file.getState() < 0) {
                file.setState2(0);
                file.setAvailable(true);
                this.dataStore.updateAsset(file);
            }
            // State 19 gives parse result 8 and a permission result with this asset and an
            // Integer.MAX_VALUE status.
            if (file.getState() == 19) {
                parseResult = 8;
                if (permResult == null) {
                    permResult = new PermissionResult();
                }
                permResult.asset = file;
                permResult.status = Integer.MAX_VALUE;
            }
        }
        // A state still negative after the task means nothing finished the asset, so it becomes 21
        // and unavailable.
        if (file.getState() < 0) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "MPD Download status not updated correctly at completion of parsing", new Object[0]);
            file.setState2(21);
            file.setAvailable(false);
            this.dataStore.updateAsset(file);
        }
        // Permission counts as granted only for video assets whose result is granted.
        notifyParseResult(params.parserObserver, file, parseResult, params.hasVideo && permResult.granted, params.hasAudio);
        // The permission observer hears back only when the task succeeded.
        if (success) {
            IQueue.IQueuedAssetPermissionObserver permissionObserver = params.permissionObserver;
            if (permissionObserver != null) {
                permissionObserver.Z(permResult.granted, permResult.fromCache, permResult.asset, permResult.status);
            }
        }
    }

    /**
     * Same language check as matchesLanguage on the HLS callback, offered to callers through
     * AssetCreator.
     */
    @Override
    public boolean matchesGroup(String name, boolean isAudio) {
        LanguageSettings coarseLang = this.assetConfig.getLanguageSettings();
        return isAudio ? coarseLang.Z(name) : coarseLang.I(name);
    }

    /**
     * Parses a Smooth Streaming manifest, runs an HssAssetTask with this object as AssetCreator,
     * then enqueues the file or marks it available and reports the result.
     */
    @Override
    public void createHssAsset(HSSAssetBuilder.HSSAssetParams params, IEngVSegmentedFile file) {
        setStatusParsing(file);
        URL url = params.url;
        Objects.requireNonNull(url, "url");
        SourceHolder source = null;

        // Starts at 3 so failures that do not set their own code report a parse error.
        int parseError = 3;
        String errorMessage = null;
        HttpURLConnection connection = null;
        try {
            connection = AppUtils.openHttpConnection(url);
            int custom;
            // A non-200 reply without a positive custom code is still parsed.
            if (Callback.getResponseCode(connection) != 200 && (custom = CommonUtil.C(connection)) > 0) {
                parseError = custom;
                errorMessage = "Custom error";
            } else {
                String manifestUrl = url.toString();
                // The base URL is everything before the last "/"; for a URL string ending
                // "/video/Manifest" it ends "/video". A string with no "/" makes substring throw,
                // which becomes error 3 ("Invalid manifest url").
                String baseUrl = manifestUrl.substring(0, manifestUrl.lastIndexOf("/"));
                SmoothManifest smoothManifest = SmoothManifest.parse2(Callback.getInputStream(connection), baseUrl);
                List<StreamIndex> indices = smoothManifest.streamIndexes;
                // A manifest with no stream indexes is error 4.
                if (indices != null && !indices.isEmpty()) {
                    source = new SourceHolder(smoothManifest, url);
                    parseError = 0;
                } else {
                    parseError = 4;
                    errorMessage = "No valid streams";
                }
            }
        } catch (IndexOutOfBoundsException ex) {

            parseError = 3;
            source = null;
            errorMessage = new StringBuilder("Invalid manifest url: ").append(url.toString()).toString();
        } catch (com.briridor.virtuososdk.hssmanifest.impl.ParserException ex) {

            parseError = 3;
            source = null;
            errorMessage = ex.getMessage();
        } catch (IOException ex) {

            parseError = 2;
            source = null;
            errorMessage = ex.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }


        // Errors 2 and 5 set state 20 and the rest 21, and the observer hears the error with
        // permission false.
        if ((source == null) && errorMessage != null) {
            CnCLogger logger = CnCLogger.Log;
            if (logger.r(CommonUtil.CnCLogLevel.D)) {
                logger.D(CommonUtil.CnCLogLevel.D, "Error on manifest parser - { error: " + parseError + ", msg:" + errorMessage + "}");
            }
            if (parseError == 2 || parseError == 5) {
                file.setState2(20);
            } else {
                file.setState2(21);
            }

            this.dataStore.updateAsset(file);
            notifyParseResult(params.parserObserver, file, parseError, false, params.hasAudio);
            return;
        }


        parseError = 0;
        AssetPopulateTask assetTaskInstance = new HssAssetTask(params, file, source);
        assetTaskInstance.init(this.eventSink, this.context, this.cacheId, this.assetConfig, this.dataStore, "content://", "/content", this, this.parserObserver);
        // Unlike the MPD path there is no check for state 19, and the result reported is always 0.
        boolean result = assetTaskInstance.populateAsset();
        PermissionResult pResult = new PermissionResult();
        // Video assets take the task's permission result and are enqueued; other assets still in a
        // negative state become state 0 and available.
        if (result) {
            if (params.hasVideo) {
                pResult = assetTaskInstance.permissionResult;
                enqueueFile(file);
            } else if (file.getState() < 0) {
                file.setState2(0);
                file.setAvailable(true);
                this.dataStore.updateAsset(file);
            }
        }


        // A state still negative here becomes 21 and unavailable before the observer is called.
        if (file.getState() < 0) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "HSS Download status not updated correctly at completion of parsing", new Object[0]);
            file.setState2(21);
            file.setAvailable(false);
            this.dataStore.updateAsset(file);
        }
        notifyParseResult(params.parserObserver, file, parseError, params.hasVideo && pResult.granted, params.hasAudio);
        if (result) {
            IQueue.IQueuedAssetPermissionObserver permissionObserver = params.permissionObserver;
            if (permissionObserver != null) {
                permissionObserver.Z(pResult.granted, pResult.fromCache, pResult.asset, pResult.status);
            }
        }
    }

    /**
     * Adds the file to the download queue; enqueue errors are logged, not thrown, so callers go on
     * to report success.
     */
    public final void enqueueFile(IEngVSegmentedFile file) {

        try {
            // Any negative state, such as -2 from setStatusParsing, becomes 1 before enqueueing.
            if (file.getState() <= -1) {
                file.setState(1);
            }
            this.dataStore.getQueue().enqueue(file);
        } catch (Exception e) {
            CnCLogger logger = CnCLogger.Log;
            if (logger.r(CommonUtil.CnCLogLevel.D)) {
                logger.D(CommonUtil.CnCLogLevel.D, "Exception is gracefully handled.  Logging for tracking purposes.", e);
            }
        }
    }

    /**
     * State -2 marks a file as being parsed; createAsset accepts it, and each finishing path
     * replaces it with 0, 1 or 21.
     */
    public final void setStatusParsing(IEngVSegmentedFile file) {
        file.setState2(-2);
        this.dataStore.updateAsset(file);
    }
}
