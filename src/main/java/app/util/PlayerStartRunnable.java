/*
 * Builds and starts the player for one playback item when run on the controller's handler. Nothing
 * happens unless that item is still the controller's current one. If the controller has no player,
 * a data source factory, buffer settings, track selector and player are built from the activity,
 * and the resulting media source goes to preparePlayer. With a persistent license, it then
 * schedules PlaybackItemRunnable, which leads through ItemRefreshAction back to starting playback.
 * All state is read and written on PlayerController.
 */
package app.util;

import android.app.Activity;

import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Assertions;

import app.player.datasource.RedirectingHttpDataSourceFactory;

import app.playback6.i1_2;
import app.playback6.r1_2;

import app.drm.LicenseRecord;

import app.player.drm.DashMediaSourceProvider;

import app.playback3.PlaybackItem;

import subtitles2.SubtitleDecoderFactory;

import app.useragent.UserAgentProvider;

/**
 * Runnable for invoke inside handler
 */

public final class PlayerStartRunnable implements Runnable {
    public final PlayerController controller;
    public final PlaybackItem playbackItem;
    public final Activity activity;
    /**
     * Passed unchanged to createMediaSource together with the license info.
     */
    public final String receivedToken;
    public final boolean forceResume;

    @Override
    public final void run() {
        PlayerController this$0 = controller;
        PlaybackItem playbackItem = this.playbackItem;
        Activity this_apply = activity;
        String receivedToken = this.receivedToken;
        boolean forceResume = this.forceResume;
        rf0.Intrinsics.C(this$0, "this$0");
        rf0.Intrinsics.C(playbackItem, "$playbackItem");
        rf0.Intrinsics.C(this_apply, "$this_apply");
        rf0.Intrinsics.C(receivedToken, "$receivedToken");

        // A run posted for an item that has since been replaced does nothing, so a stale post
        // cannot start the wrong item.
        if (rf0.Intrinsics.areEqual(this$0.getPlaybackController().getPlaybackItem(), playbackItem)) {
            // A new player is built only when none exists, and never for an activity that is
            // finishing.
            if (this$0.exoPlayer == null) {
                if (!this_apply.isFinishing()) {
                    DashMediaSourceProvider dashMediaSourceProvider = this$0.mediaSourceFactory;
                    // DashRefreshRunnable skips its refresh while this stays null, so no earlier
                    // source is re-prepared on the new player.
                    dashMediaSourceProvider.dashMediaSource = null;
                    rf0.Intrinsics.C(this_apply, "applicationContext");
                    // The new dataSourceFactory is built from the activity and a
                    // RedirectingHttpDataSourceFactory using the provider's session and
                    // profileProvider's user agent.
                    dashMediaSourceProvider.dataSourceFactory = new v8.p_2(this_apply, null, new RedirectingHttpDataSourceFactory(dashMediaSourceProvider.getSession(), ((UserAgentProvider) dashMediaSourceProvider.profileProvider.getValue()).getUserAgent()));

                    Assertions.checkState(true);
                    // The label strings pair the numbers used below: bufferForPlaybackMs 2000,
                    // bufferForPlaybackAfterRebufferMs 2000, minBufferMs 15000, maxBufferMs 50000.
                    // Each call names a value and a second value, e.g. maxBufferMs 50000 with
                    // minBufferMs 15000.
                    k7.l0.a(2000, 0, "bufferForPlaybackMs", "0");
                    k7.l0.a(2000, 0, "bufferForPlaybackAfterRebufferMs", "0");
                    k7.l0.a(15000, 2000, "minBufferMs", "bufferForPlaybackMs");
                    k7.l0.a(15000, 2000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
                    k7.l0.a(50000, 15000, "maxBufferMs", "minBufferMs");
                    Assertions.checkState(true);
                    v8.m allocator = new v8.m(true, 65536);
                    // The four buffer numbers go in as min 15000, max 50000, playback 2000, after
                    // rebuffer 2000, matching the order in the check message.
                    k7.l0 loadControl = new k7.l0(allocator, 15000, 50000, 2000, 2000, -1, false, 0, false);
                    rf0.Intrinsics.checkNotNullExpressionValue(loadControl, "Builder()\n                .setBufferDurationsMs(\n                        Constants.Player.ExoPlayer.DEFAULT_MIN_BUFFER_MS,\n                        Constants.Player.ExoPlayer.DEFAULT_MAX_BUFFER_MS,\n                        Constants.Player.ExoPlayer.DEFAULT_BUFFER_FOR_PLAYBACK_MS,\n                        Constants.Player.ExoPlayer.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS\n                )\n                .build()");

                    s8.d_2.b_2 trackSelectionFactory = new s8.d_2.b_2();
                    s8.f trackSelector = new s8.f(this_apply, trackSelectionFactory);
                    s8.f.d_2 parameters;
                    // With videoWidth 0 there is no output size to base a choice on, so a fixed
                    // builder field of 25 is used. Otherwise createVideoQualitySelector derives
                    // the parameters from the selector.
                    if (this$0.videoWidth == 0) {
                        s8.f.e parametersBuilder = trackSelector.Z();
                        parametersBuilder.L = 25;
                        parameters = parametersBuilder.B();
                    } else {
                        parameters = this$0.createVideoQualitySelector(trackSelector);
                    }
                    rf0.Intrinsics.checkNotNullExpressionValue(parameters, "if (videoOutputLayoutWidth == 0) {\n                buildUponParameters()\n                        .setMaxVideoFrameRate(DEFAULT_FRAME_RATE)\n                        .build()\n            } else {\n                buildParamsBasedOnVideoOutputSize(this)\n            }");
                    trackSelector.a(parameters);
                    // Stored on the controller so other code reaches the same selector the player
                    // is built with.
                    this$0.trackSelector = trackSelector;
                    try {
                        // lets the catch clause below declare the checked exception
                        if (false) {
                            throw (UnsupportedDrmException) null;
                        }
                        r1_2.b_2 builder = new r1_2.b_2(this_apply,
                                new SubtitleRendererFactory(this_apply, (SubtitleDecoderFactory) this$0.subtitleDecoderFactoryLazy.getValue()),
                                new q7.c_2());
                        // Each checkState(!builder.h) comes before a field is set. h becomes true
                        // only after the last field is set, just before the player is constructed
                        // from the builder.
                        Assertions.checkState(!builder.h);
                        builder.B = trackSelector;
                        Assertions.checkState(!builder.h);
                        builder.S = loadControl;
                        Assertions.checkState(!builder.h);
                        builder.h = true;
                        this$0.exoPlayer = new r1_2(builder);
                    } catch (final UnsupportedDrmException e) {
                        // On failure the error goes to reportError and exoPlayer stays null, so
                        // the wiring below is skipped, but preparePlayer is still called.
                        this$0.reportError(e);
                    }

                    r1_2 player = this$0.exoPlayer;
                    // Connects the new player to the controller's listener, to the player view
                    // when one exists, and to analytics.
                    if (player != null) {

                        player.x = false;
                        player.r((i1_2.a) this$0.playerListenerLazy.getValue());
                        PlayerView playerView = this$0.playerView;
                        if (playerView != null) {
                            playerView.setPlayer(player);
                        }
                        this$0.getAnalytics().addPlayer(player);

                    }
                    // dashSourceBuilder turns the item into the input createMediaSource takes,
                    // along with the license info, token and forceResume flag.
                    this$0.preparePlayer(this$0.mediaSourceFactory.createMediaSource(this$0.dashSourceBuilder.invoke(playbackItem), this$0.drmLicenseInfo, receivedToken, forceResume));

                }
            } else {
                this$0.mediaSourceFactory.createMediaSource(this$0.dashSourceBuilder.invoke(playbackItem), this$0.drmLicenseInfo, receivedToken, forceResume);
            }

            LicenseRecord drmParams = this$0.drmLicenseInfo;
            // Every pending callback and message on mainHandler is removed (null matches all)
            // before the refresh is posted, so only one refresh stays queued. The delay is
            // timestampMillis times 1000, e.g. 300 gives 300000 ms.
            if (drmParams != null && drmParams.persistent) {
                this$0.mainHandler.removeCallbacksAndMessages(null);
                this$0.mainHandler.postDelayed(new PlaybackItemRunnable(playbackItem, this$0), drmParams.timestampMillis * 1000L);
            }
        }
    }

    public PlayerStartRunnable(PlayerController controller, PlaybackItem playbackItem, Activity activity, String receivedToken, boolean forceResume) {
        this.controller = controller;
        this.playbackItem = playbackItem;
        this.activity = activity;
        this.receivedToken = receivedToken;
        this.forceResume = forceResume;
    }
}
