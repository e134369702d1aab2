/*
 * Bridges app playback events to Conviva analytics. startSession initializes the shared
 * ConvivaInitializer client, wraps it in a PlayerAwareAnalytics and reports the playback request
 * with metadata built from the listing, device and login session. setPlayer, updateContentInfo,
 * reportWaitEnded and the analytics reports in reportError act only while that analytics object
 * exists. endSession reports the end and releases both the analytics object and the shared client.
 * Every interface method catches any Throwable and hands it to AppUtils.failureResult instead of
 * rethrowing.
 */
package app.conviva2;

import android.content.Context;
import android.util.Log;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.ralrevex.orionandroid.model.FeatureSwitcher;

import app.analytics.conviva.ConvivaInitializer;
import app.analytics.conviva.PlayerAwareAnalytics;
import login.LoginResult;
import capabilities.DeviceFeatures;
import device.info.DeviceInfo;
import app.license.error.CastError;
import app.license.error.ErrorPhase;
import app.license.error.LicenseError;
import app.license.error.PlaybackError;
import com.google.android.exoplayer2.ExoPlayer;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import app.conviva.ConvivaEventMapper;
import app.conviva.ListingHolder;
import app.conviva.StreamCategory;
import app.metrics.StringCatalog;
import navigation.Host;
import app.session.Customer;
import app.session.SessionProvider;
import app.util2.AppUtils;

import java.util.HashMap;
import java.util.Map;

public final class ConvivaReporter implements ConvivaReportSink {

    /**
     * Set at the end of a startSession that gets past its early return, even when no analytics
     * object could be created. sendErrorEvent reads it, and endSession does not clear it.
     */
    public ListingHolder currentContent;
    /**
     * Cache written by buildMetadata whenever content is non-null. getMetadata merges updates into
     * it in place, and endSession leaves it set.
     */
    public Map<String, Object> metadata;
    public final Context context;
    public final DeviceFeatures configuration;
    public final Host deviceIdStorage;
    public final DeviceInfo buildConfig;
    public final Customer webSessionConfig;
    public final SessionProvider webSessionProvider;
    public final String playerDescription;
    /**
     * Non-null only between a successful startSession and endSession. While it is null the report
     * calls do nothing; while it is set, startSession returns early.
     */
    public ConvivaVideoAnalytics videoAnalytics;

    public ConvivaReporter(Context context, DeviceFeatures configuration, Host deviceIdStorage, DeviceInfo orionBuildConfig, Customer webSessionConfig, SessionProvider webSessionProvider, StringCatalog resourceDependencies) {
        super();
        this.context = context;
        this.configuration = configuration;
        this.deviceIdStorage = deviceIdStorage;
        this.buildConfig = orionBuildConfig;
        this.webSessionConfig = webSessionConfig;
        this.webSessionProvider = webSessionProvider;
        // Sent as appName by sendErrorEvent. The frameworkVersion player info set in startSession
        // uses the app's version name instead.
        this.playerDescription = "ExoPlayer Android " + com.google.android.exoplayer2.ExoPlayerLibraryInfo.VERSION;
    }

    @Override public void setPlayer(ExoPlayer exoPlayer) {
       try {
          if (videoAnalytics != null) {
              videoAnalytics.setPlayer(exoPlayer, new Map[]{null});
          }
       } catch (Throwable e) {
           AppUtils.failureResult(e);
       }
    }

    @Override public void startSession(ListingHolder content) {
       try {
           // A running session wins: a second startSession before endSession keeps the old
           // analytics object and does not replace currentContent.
           if ((this.videoAnalytics != null)) {
               return;
           }
           ConvivaInitializer.initialize(
                   this.context,
                   this.configuration.getFeatureUrl(),
                   new HashMap<String, Object>() {
                       {
                           // gatewayUrl is included only when the feature code is non-null;
                           // otherwise the settings map stays empty.
                           String feature = configuration.getFeatureCode();
                           if (feature != null)
                               this.put("gatewayUrl", feature);
                       }
                   }
           );
           ConvivaVideoAnalytics videoAnalytics1;
           Context ctx = this.context;
           Client client = ConvivaInitializer.client;

           // If the client is missing or not initialized, the field becomes null and no playback
           // request is reported, but currentContent is still recorded below.
           if (client != null && client.isInitialized()) {
               videoAnalytics1 = new PlayerAwareAnalytics(ctx, ConvivaInitializer.client, ConvivaInitializer.client.getSystemFactory());
           } else {
               videoAnalytics1 = null;
           }
           ConvivaVideoAnalytics videoAnalytics2 = videoAnalytics = videoAnalytics1;
           if (videoAnalytics2 != null) {
               ConvivaVideoAnalytics videoAnalytics = videoAnalytics2;
               // buildMetadata also stores this map in the metadata cache, which updateContentInfo
               // later merges into.
               Map<String, Object> metadata = buildMetadata(content);
               // With the logging switch on, each metadata entry goes to the debug log on its own
               // line under a dashed header.
               if (FeatureSwitcher.isReportConvivaToLogs()) {
                   StringBuilder builder = new StringBuilder().append("------------");
                   for (Map.Entry<String, Object> it : metadata.entrySet()) {
                       builder.append("\n");
                       builder.append(it);
                   }
                   Log.d("ConvivaReporter", builder.toString());
               }

               videoAnalytics.setPlayerInfo(MapsKt.hashMapOf(new Pair[]{new Pair<>("Conviva.framework", "ExoPlayer Android"),
                               new Pair<>("Conviva.frameworkVersion", buildConfig.getVersionName())
                       }));
               videoAnalytics.reportPlaybackRequested(metadata);
           }
           currentContent = content;
       } catch (Throwable e) {
           AppUtils.failureResult(e);
       }
    }

    /**
     * Goes through getMetadata, so fields from the session's first build survive content updates.
     */
    @Override public void updateContentInfo(ListingHolder currentContent) {
        try {
            ConvivaVideoAnalytics analytics = videoAnalytics;
            if (analytics != null) {
                analytics.setContentInfo(
                        getMetadata(currentContent)
                );
            }
        } catch (Throwable e) {
            AppUtils.failureResult(e);
        }

    }

    @Override public void reportError(ErrorPhase scenario, CastError throwable) {
        try {
            if (throwable != null) {
                // Errors the user can resolve are sent as a custom event and start a user wait; any other error is reported as fatal.
                boolean userActionRequired =
                    (PlaybackError.DEVICE_UNREGISTRED == throwable || PlaybackError.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED == throwable || PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED == throwable
                            || (throwable instanceof LicenseError.NorvaRenError) || PlaybackError.ADULT_CREDENTIAL_VERIFICATION == throwable);
                if (userActionRequired){
                    sendErrorEvent(scenario, throwable);
                    try {
                        // A wait start is reported only for user-resolvable errors;
                        // reportWaitEnded sends the matching end event.
                        if (videoAnalytics!=null) {
                            videoAnalytics.reportPlaybackEvent(ConvivaSdkConstants.Events.USER_WAIT_STARTED.toString());
                        }
                    } catch (Throwable e) {
                        AppUtils.failureResult(e);

                    }
                } else {
                    if (videoAnalytics!=null) {
                        // Any other error, including PlaybackError values not listed above, is
                        // reported as FATAL, with its message localized for the given phase.
                        videoAnalytics.reportPlaybackError(throwable.getLocalizedMessage(scenario), ConvivaSdkConstants.ErrorSeverity.FATAL);
                    }
                }
            }
        }
        catch (Throwable e) {
            AppUtils.failureResult(e);
        }
    }

    /**
     * When a cache exists, the mapper output for the content is written over the cached map and
     * that same map is returned. Example: after startSession with listing A, updateContentInfo(B)
     * returns A's map with B's mapper entries overwriting matching keys. With null content the
     * cache is returned unchanged. With no cache, buildMetadata runs instead.
     */
    public final Map<String, Object> getMetadata(ListingHolder currentContent) {
        Map<String, Object> cached = this.metadata;
        if (cached != null) {
            if (currentContent != null) {
                for (Map.Entry<String, ?> entry : new ConvivaEventMapper().toConvivaMap(currentContent, buildConfig, "DASH Widevine", webSessionConfig.getBoxTypeLabel()).entrySet()) {
                    cached.put(entry.getKey(), entry.getValue());
                }
            }
            this.metadata = cached;
        }

        return cached == null ? buildMetadata(currentContent) : cached;
    }

    public final Map<String, Object> buildMetadata(ListingHolder content) {
        Map<String, Object> result = null;
        if (content != null) {
            Object optInState = null;
            LoginResult session = this.webSessionProvider.getSession();
            if (session != null) {
                optInState = session.getOptInStatus();
            }
            // androidId is added only when the session's opt-in status equals "optedIn"; a missing
            // session or any other status leaves it out.
            boolean optedIn = Intrinsics.areEqual("optedIn", optInState);
            HashMap<String, Object> values = MapsKt.hashMapOf(new Pair[]{
                    new Pair<>("Conviva.assetName", content.getListing().assetName),
                    new Pair<>("Conviva.playerName", "ExoPlayer Android"),
                    new Pair<>("Conviva.streamUrl", content.getListing().streamingUrl),
                    new Pair<>("Conviva.isLive", content.getListing().streamCategory == StreamCategory.LIVE),
                    new Pair<>("Conviva.viewerId", content.getListing().viewerId),
                    new Pair<>("playerVersion", buildConfig.getVersionName())
            });

            if (optedIn) {
                values.put("c3.fp.androidId", deviceIdStorage.getUrl());
            }
            // Mapper entries are added last, so on a key collision they override the base values
            // above.
            values.putAll(new ConvivaEventMapper().toConvivaMap(content, buildConfig, "DASH Widevine", webSessionConfig.getBoxTypeLabel()));
            metadata = values;
            result = values;
        }
        // Null content yields Kotlin's read-only empty map and leaves the cache untouched.
        if (result == null) {
            result = MapsKt.emptyMap();
        }

        return result;
    }

    @Override
    public void reportWaitEnded() {
        try {
            if (videoAnalytics != null) {
                videoAnalytics.reportPlaybackEvent(ConvivaSdkConstants.Events.USER_WAIT_ENDED.toString());
            }
        } catch (Throwable e) {
            AppUtils.failureResult(e);
        }
    }

    @Override
    public void sendErrorEvent(ErrorPhase scenario, CastError errors) {
        try {
            if (errors != null) {
                // errorCode is always present. appName, category and contentId are added only once
                // startSession has recorded content.
                HashMap<String, Object> extra = MapsKt.hashMapOf(new Pair[]{
                        new Pair<>("errorCode", errors.getLocalizedMessage(scenario))
                        });
                ListingHolder current = currentContent;
                if (current != null) {
                    extra.put("appName", playerDescription);
                    extra.put("category", current.getListing().streamCategory.getValue());
                    extra.put("contentId", current.getListing().contentId);
                }
                // Sent through the shared client rather than videoAnalytics. If the client is
                // absent or not initialized, nothing is sent, and a ConvivaException from the send
                // is dropped.
                if (ConvivaInitializer.client != null && ConvivaInitializer.client.isInitialized()) {
                    try {
                        ConvivaInitializer.client.sendCustomEvent(-2, "playbackError", extra);
                    } catch (ConvivaException exception) {
                    }
                }
            }
        } catch (Throwable e) {
            AppUtils.failureResult(e);
        }

    }

    @Override
    public void endSession() {
        try {
            if (videoAnalytics != null) {
                // The end event is reported first, then the analytics object is released and
                // dropped below.
                videoAnalytics.reportPlaybackEnded();
                videoAnalytics.release();
            }
            if (ConvivaInitializer.client != null && ConvivaInitializer.client.isInitialized()) {
                try {
                    // Once the shared client is released and nulled, sendErrorEvent sends nothing
                    // until the client is initialized again.
                    ConvivaInitializer.client.release();
                } catch (ConvivaException exception) {
                    exception.printStackTrace();
                }
                ConvivaInitializer.systemFactory.release();
                String className = ConvivaInitializer.analyticsClassName;
                ConvivaInitializer.client = null;
            }
            // Clearing the field lets the next startSession get past its early return and build a
            // new analytics object.
            videoAnalytics = null;
        } catch (Throwable e) {
            AppUtils.failureResult(e);
        }

    }

}
