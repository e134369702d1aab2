/*
 * Handles the back-office login outcome for LoginRequestHandler. On success it ignores the
 * LoginResult value and configures cache control with a SettingsLoadedCallback that wraps
 * SuccessCallback for the handler and CQ. It then starts a SessionTracker and drives the playback
 * callback through completed, prepared and playing, and for an active session config it also
 * restarts the top content task. On error it launches through the handler's PlayerLauncher.
 */
package app.home;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import app.coachmark.DeepLinkKt;
import app.session5.SessionState;
import app.launch.PlayerLauncher;
import app.login.AppDependencies;
import app.login.SettingsLoadedCallback;
import login.LoginResult;
import app.data.repository.MetadataRepository;
import app.config.url.BuildConfigUrls;
import app.task.Subscriber;
import app.thirdparty.ThirdPartyLinks;
import tracking.SessionTracker;

final class LoginSuccessCallback implements Subscriber {
    private final Activity activity;
    private final LoginRequestHandler handler;
    private final CQ cq;

    LoginSuccessCallback(Activity activity, LoginRequestHandler handler, CQ cq) {
        this.activity = activity;
        this.handler = handler;
        this.cq = cq;
    }

    @Override
    public void onResult(@Nullable Object object) {
        object = (LoginResult) object;

        AppDependencies appDeps = new AppDependencies(this.activity);
        SuccessCallback callback = new SuccessCallback(this.handler, this.cq);

        SessionState appHorizonConfig = SessionState.getInstance();

        ThirdPartyLinks.configureCacheControl(
                (BuildConfigUrls) appDeps.profileServiceProvider$delegate.getValue(),
                new SettingsLoadedCallback(appDeps, callback));

        new SessionTracker().start();
        // The three playback calls run in this fixed order, after the tracker has started.
        appDeps.getPlaybackCallback().onCompleted();
        appDeps.getPlaybackCallback().onPrepared();
        appDeps.getPlaybackCallback().onPlayingChanged(true);

        if (appHorizonConfig.isRalriTecActive()) {
            ((MetadataRepository) appDeps.deviceInfoProvider$delegate.getValue()).getTopContent().restart();
        }
    }

    @Override
    public void onError(@Nullable Throwable error) {
        // The error itself is not passed on; only the activity and fixed flags reach
        // launchIntentDefaults.
        DeepLinkKt.launchIntentDefaults((PlayerLauncher) this.handler.errorDialogLazy.getValue(), this.activity, true, false, null, 12, null);
    }
}
