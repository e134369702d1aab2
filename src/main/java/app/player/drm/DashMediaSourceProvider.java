/*
 * Builds the DASH MediaSource for ExoPlayer playback with Widevine DRM, and reuses it when it can.
 * Its collaborators (country config, playback session, user agent and DRM info) are looked up
 * lazily from the Koin root scope. createMediaSource first adds the token to the stream URL with
 * buildVideoUri. It then either points the existing source at the new manifest URI or builds a new
 * source with a DRM session manager, a retrying chunk factory and an ads-aware manifest parser. Ad
 * ranges reported by the parser are stored in cachedRanges, and DRM callback failures reach
 * errorListener through HbExceptionHandler.
 */
package app.player.drm;

import android.net.Uri;

import app.cq5.ConfigProvider;
import app.di.scope.KoinScope;
import app.drm.LicenseRecord;
import app.exoplayer.drm.L3FrameworkMediaDrm;
import app.exoplayer.source.DataSourceFactory;
import mediasource.MediaSourceParams;
import app.playback3.DrmInfoHolder;
import app.playback3.PlaybackItem;
import app.playback8.VideoModel;
import app.player.datasource.RetryingTrackSelection;
import app.types.TypeKey;
import app.util.AdsManifestParser;
import app.util.AdsRangeManifestParser;
import app.util.ExoAdsManifestParser;
import app.util.PlaybackStateAccess;
import app.util2.AppUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.ralrevex.orionandroid.model.common.Range;
import koin.scope.KoinAware;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import license.HbMediaDrmCallback;

import java.util.List;

public final class DashMediaSourceProvider implements KoinAware {

    /**
     * Set by the caller and optional. While it is null, DRM callback errors forwarded by
     * HbExceptionHandler are dropped.
     */
    public Function1<? super Throwable, Unit> errorListener;

    /**
     * Yields the MediaDrmCallback built by DrmCallbackFactory; each newly built DRM session
     * manager uses it as its license callback.
     */
    public final Lazy dataSourceProvider;
    public final Lazy sessionProvider;
    public final Lazy profileProvider;
    public final Lazy drmInfoProvider;
    public final Lazy countryConfigProvider;

    /**
     * Read only when a new source is built, where it serves both chunk loading and manifest
     * loading. It is assigned from outside this class.
     */
    public DataSourceFactory dataSourceFactory;

    /**
     * The last source built. It is kept so that later calls for the same channel or non-channel
     * kind only swap its manifest URI.
     */
    public DashMediaSource dashMediaSource;
    /**
     * Handed to the retrying chunk source factory of each newly built source.
     */
    public final Runnable restartRunnable;

    /**
     * The latest ad ranges reported by the manifest parser; each report replaces the previous
     * list.
     */
    public List<? extends Range<Long>> cachedRanges;

    public final Function1<List<? extends Range<Long>>, Unit> onRangesChanged;

    /**
     * Stores the runnable and wraps each Koin lookup in a Lazy. The lookups themselves run inside
     * those lambdas, not in this constructor.
     */
    public DashMediaSourceProvider(Runnable restartRunnable) {
        Intrinsics.checkNotNullParameter(restartRunnable, "restartRunnable");
        this.restartRunnable = restartRunnable;
        KoinScope scope = AppUtils.getKoinContext().rootScope;
        this.countryConfigProvider = AppUtils.lazyValue(new KoinConfigProvider(scope, (TypeKey)null, (Function0)null));
        scope = AppUtils.getKoinContext().rootScope;
        this.sessionProvider = AppUtils.lazyValue(new KoinSessionProvider(scope, (TypeKey)null, (Function0)null));
        scope = AppUtils.getKoinContext().rootScope;
        this.profileProvider = AppUtils.lazyValue(new KoinProfileProvider(scope, (TypeKey)null, (Function0)null));
        scope = AppUtils.getKoinContext().rootScope;
        this.drmInfoProvider = AppUtils.lazyValue(new KoinDrmInfoProvider(scope, (TypeKey)null, (Function0)null));
        this.onRangesChanged = new RangesChangedListener();
        this.dataSourceProvider = AppUtils.lazyValue(new DrmCallbackFactory());
    }

    /**
     * Adds the token to the path as a ;vxttoken= parameter. If any segment is exactly sdash, every
     * occurrence of the text sdash in the encoded path gets the parameter. For example,
     * /a/sdash/m.mpd with token t becomes /a/sdash;vxttoken=t/m.mpd.
     */
    public final Uri buildVideoUri(String url, String token) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(url, "videoStream");
        Intrinsics.checkNotNullParameter(token, "token");
        Uri videoUri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(videoUri, "parse(videoStream)");
        List<String> pathSegments = videoUri.getPathSegments();
        if (pathSegments != null) {
            boolean containsSdash = pathSegments.contains("sdash");
            String newPath = null;
            if (containsSdash) {
                Uri.Builder builder = videoUri.buildUpon();
                String path = videoUri.getEncodedPath();
                videoUri = builder.encodedPath(path != null ? StringsKt.replace(path, "sdash",
                        Intrinsics.stringPlus("sdash;vxttoken=", token), false) : newPath).build();
                Intrinsics.checkNotNullExpressionValue(videoUri,
                        "videoUri.buildUpon().encodedPath(videoUri.path?.replace(SDASH, SDASH + VXT_TOKEN + token)).build()");
            } else {
                // Otherwise the parameter goes after the segment that follows a dash segment. With
                // no dash segment, or with dash as the last segment, the URI is returned
                // unchanged.
                int indexOfDash = pathSegments.indexOf("dash");
                if (indexOfDash != -1 && indexOfDash < pathSegments.size() - 1) {
                    String segmentToReplace = pathSegments.get(indexOfDash + 1);
                    Uri.Builder builder = videoUri.buildUpon();
                    String path = videoUri.getEncodedPath();
                    if (path != null) {
                        Intrinsics.checkNotNullExpressionValue(segmentToReplace, "segmentToReplace");
                        // The segment is read again from the encoded path because the replacement
                        // works on encoded text. For /x/dash/abc/m.mpd this finds abc, at index 2
                        // among the non-empty pieces, and the first occurrence of abc becomes
                        // abc;vxttoken=t.
                        segmentToReplace = encodedSegment(path, indexOfDash + 1);
                        newPath = StringsKt.replaceFirst(path, segmentToReplace, segmentToReplace + ";vxttoken=" + token, false);
                    }
                    videoUri = builder.encodedPath(newPath).build();
                    Intrinsics.checkNotNullExpressionValue(videoUri,
                            "videoUri.buildUpon().encodedPath(videoUri.path?.replaceFirst(segmentToReplace, segmentToReplace + VXT_TOKEN + token)).build()");
                }
            }
        }

        return videoUri;
    }

    /**
     * Returns the source stored in dashMediaSource, building a new one only when none exists or
     * when playback switches between channel and non-channel.
     */
    public final MediaSource createMediaSource(
            MediaSourceParams mediaSourceParams,
            LicenseRecord licenseRecord,
            String token,
            boolean withAdRanges
    ) {
        Intrinsics.checkNotNullParameter(mediaSourceParams, "mediaSourceParams");
        Intrinsics.checkNotNullParameter(token, "token");
        PlaybackItem previousItem = this.getSession().getPreviousPlaybackItem();
        String previousChannelId;
        if (previousItem == null) {
            previousChannelId = null;
        } else {
            previousChannelId = previousItem.channelId;
        }
        boolean hadNoChannelId = previousChannelId == null || previousChannelId.length() == 0;
        String channelId = mediaSourceParams.channelId;
        // a new source is needed when switching between channel and non-channel playback
        boolean channelIdsMismatch = hadNoChannelId != (channelId == null || channelId.length() == 0);
        VideoModel videoModel = mediaSourceParams.videoModel;
        // A missing video model or stream gives an empty URL; buildVideoUri returns that
        // unchanged, with no token.
        String url = "";
        if (videoModel != null) {
            String candidate = videoModel.getStream();
            if (candidate != null) {
                url = candidate;
            }
        }
        Uri videoUri = this.buildVideoUri(url, token);
        DashMediaSource existingSource = this.dashMediaSource;

        if (existingSource != null && !channelIdsMismatch) {
            // Reuse keeps the DRM session manager, manifest parser and chunk factory chosen when
            // the source was built, and only the manifest URI changes. A new cpeId or withAdRanges
            // value therefore takes effect only when the source is rebuilt.
            existingSource.replaceManifestUri(videoUri);
        } else {
            // A device reporting Widevine security level L1 uses the framework MediaDrm provider.
            // Any other level, including null, uses the L3 provider.
            boolean l1Drm = Intrinsics.areEqual(((DrmInfoHolder)this.drmInfoProvider.getValue()).getCurrentWideVineDeviceSecurityLevel(), "L1");
            ExoMediaDrm.Provider drmProvider;
            if (l1Drm) {
                drmProvider = FrameworkMediaDrm.DEFAULT_PROVIDER;
            } else {
                drmProvider = L3FrameworkMediaDrm.DEFAULT_PROVIDER;
            }
            Intrinsics.checkNotNullExpressionValue(drmProvider,
                    "if (drmInfoHolder.currentWideVineDeviceSecurityLevel == L1) {\n            FrameworkMediaDrm.DEFAULT_PROVIDER\n        } else {\n            L3FrameworkMediaDrm.DEFAULT_PROVIDER\n        }");
            // Builds a single-session manager that uses the lazily built license callback and the
            // default load-error handling.
            DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, drmProvider)
                    .setMultiSession(false)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                    .build((MediaDrmCallback) this.dataSourceProvider.getValue());
            Intrinsics.checkNotNullExpressionValue(drmSessionManager,
                    "Builder().apply {\n            setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, provider)\n            setMultiSession(false)\n            setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())\n        }.build(drmCallback)");

            if (licenseRecord != null) {
                byte[] licenseBytes = licenseRecord.licenseBytes;
                if (licenseBytes != null) {
                    // Mode 0 is the library's playback mode; with stored license bytes, the
                    // session restores that stored license.
                    drmSessionManager.setMode(0, licenseBytes);
                }
            }

            DataSourceFactory dataSourceFactory = this.dataSourceFactory;
            // The retrying track selection factory acts as the DASH chunk source factory and also
            // receives the restart runnable. The same data source factory loads the manifest.
            DashMediaSource.Factory factory = new DashMediaSource.Factory(
                    new RetryingTrackSelection.TrackSelectionFactory(dataSourceFactory, this.restartRunnable),
                    dataSourceFactory
            );

            String channelIdValue = mediaSourceParams.channelId;
            boolean hasNoChannelId = channelIdValue == null || channelIdValue.length() == 0;
            String cpeId = mediaSourceParams.cpeId;
            boolean hasCpeId = !(cpeId == null || cpeId.length() == 0);
            ConfigProvider configProvider = (ConfigProvider)this.countryConfigProvider.getValue();
            boolean isAdsEnabled = configProvider.isAdsEnabled();
            ParsingLoadable.Parser manifestParser;
            // Parser choice: a cpeId with ad ranges requested uses AdsRangeManifestParser. No
            // channel, ads enabled and no cpeId uses ExoAdsManifestParser. Everything else, such
            // as channel playback without a cpeId, uses AdsManifestParser. Each parser reports its
            // ranges to onRangesChanged.
            if (hasCpeId && withAdRanges) {
                manifestParser = new AdsRangeManifestParser(this.onRangesChanged);
            } else if (hasNoChannelId && isAdsEnabled && !hasCpeId) {
                manifestParser = new ExoAdsManifestParser(this.onRangesChanged);
            } else {
                manifestParser = new AdsManifestParser(this.onRangesChanged);
            }
            factory.setManifestParser(manifestParser);

            // The wrapper hands the same session manager to every MediaItem of this source.
            DrmSessionWrapper drmSessionWrapper = this.new DrmSessionWrapper(drmSessionManager);
            factory.setDrmSessionManagerProvider(drmSessionWrapper);
            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
            mediaItemBuilder.setUri(videoUri);
            MediaItem mediaItem = mediaItemBuilder.build();

            this.dashMediaSource = factory.createMediaSource(mediaItem);
        }

        return this.dashMediaSource;
    }

    public final PlaybackStateAccess getSession() {
        return (PlaybackStateAccess)this.sessionProvider.getValue();
    }

    /**
     * Returns the non-empty piece of the encoded path at the given index. The empty piece before a
     * leading slash is skipped, so the index lines up with getPathSegments. An index past the end
     * gives an empty string.
     */
    private static String encodedSegment(String encodedPath, int index) {
        int count = 0;
        for (String segment : encodedPath.split("/")) {
            // count only advances on non-empty pieces, so a double slash does not shift the index.
            if (segment.length() > 0 && count++ == index) {
                return segment;
            }
        }
        return "";
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final class DrmSessionWrapper implements DrmSessionManagerProvider {
        public final DrmSessionManager drmSessionManager;

        public DrmSessionWrapper(DrmSessionManager drmSessionManager) {
            Intrinsics.checkNotNullParameter(drmSessionManager, "drmSessionManager");
            this.drmSessionManager = drmSessionManager;
        }

        @Override
        public DrmSessionManager get(MediaItem mediaItem) {
            Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
            return this.drmSessionManager;
        }
    }

    /**
     * Runs on the first read of dataSourceProvider. The callback receives the playback session and
     * an HbExceptionHandler bound to this provider.
     */
    private final class DrmCallbackFactory extends Lambda implements Function0<MediaDrmCallback> {
        DrmCallbackFactory() {
            super(0);
        }

        @Override
        public final MediaDrmCallback invoke() {
            return new HbMediaDrmCallback(DashMediaSourceProvider.this.getSession(), new HbExceptionHandler(DashMediaSourceProvider.this));
        }
    }

    private final class RangesChangedListener extends Lambda implements Function1<List<? extends Range<Long>>, Unit> {
        RangesChangedListener() {
            super(1);
        }

        @Override
        public final Unit invoke(List<? extends Range<Long>> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            DashMediaSourceProvider.this.cachedRanges = it;
            return Unit.INSTANCE;
        }
    }
}
