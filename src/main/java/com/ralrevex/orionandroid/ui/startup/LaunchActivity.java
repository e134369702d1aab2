/*
 * Splash entry screen that records any incoming deep link as pending and shows an animated logo
 * only for a launcher start. It hands off to a navigation runnable after a configured delay, at
 * once, from the outage controller's callback, or through the session helper. Collaborators come
 * lazily from the dependency container on first use. Receiver registration and the outage
 * notification happen in onResume and are undone in onPause. onPause also clears queued posts and
 * finishes the activity, so the splash is never resumed from the background.
 */
package com.ralrevex.orionandroid.ui.startup;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.activity.ActivityAccess;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import functional.Lazy;
import functional.Unit;

import app.deeplink2.DeepLinkRouter;

import app.functional2.Function0;

import app.util2.AppUtils;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;

import java.util.concurrent.atomic.AtomicInteger;

import language.BaseLanguageActivity;

import app.login.DrawableStarter;
import app.login.LaunchNavigationRunnable;
import app.login.SessionHelper;

import app.companion4.OutageDialogController;

import app.settings.SettingsStore;

import app.tracking.LaunchCounter;

public final class LaunchActivity extends BaseLanguageActivity {
    public static final int STABLE;
    /**
     * Router used only to decide whether the launch intent is a deep link.
     */
    public final Lazy gnService = AppUtils.lazyValue(new Function0() {
        @Override
        public final Object invoke() {
            return AppUtils.getKoinOf(LaunchActivity.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(DeepLinkRouter.class), null, null);
        }
    });
    public final Lazy emService = AppUtils.lazyValue(new Function0() {
        @Override
        public final Object invoke() {
            return AppUtils.getKoinOf(LaunchActivity.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
        }
    });
    /**
     * Store that receives the pending deep link and the live-mode flag.
     */
    public final Lazy smService = AppUtils.lazyValue(new Function0() {
        @Override
        public final Object invoke() {
            return AppUtils.getKoinOf(LaunchActivity.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
        }
    });
    /**
     * Counter bumped each time the outage controller's callback fires.
     */
    public final Lazy eService = AppUtils.lazyValue(new Function0() {
        @Override
        public final Object invoke() {
            return AppUtils.getKoinOf(LaunchActivity.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(LaunchCounter.class), null, null);
        }
    });
    /**
     * Session helper queried on every resume; read through getStartupHelper.
     */
    public final Lazy startupHelper = AppUtils.lazyValue(new Function0() {
        @Override
        public final Object invoke() {
            return AppUtils.getKoinOf(LaunchActivity.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(SessionHelper.class), null, null);
        }
    });
    /**
     * Built in the constructor with a callback that increments the launch counter and then runs
     * the navigation runnable.
     */
    public final OutageDialogController splashController;
    /**
     * Main-looper handler for the logo animation start and the delayed navigation; onPause clears
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 2; onResume adds one each time the session helper reports a region change.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(2);
    /**
     * Navigation step that can be reached on several paths: run directly, posted with a delay,
     * called from the outage callback, or handed to the session helper.
     */
    public final Runnable hideLogoRunnable;
    /**
     * True only for a start with the MAIN action; it selects the delayed-logo path in onResume.
     */
    public boolean isMainLaunch;

    static {
        STABLE = 0;
    }

    public LaunchActivity() {
        super(R.layout.activity_splash);
        // The callback reads hideLogoRunnable, which is assigned on the next statement. This works
        // because the callback only runs after construction has finished.
        splashController = new OutageDialogController(this, new Function0() {
            @Override
            public Object invoke() {
                ((LaunchCounter) LaunchActivity.this.eService.getValue()).incrementCount();
                LaunchActivity.this.hideLogoRunnable.run();
                return Unit.INSTANCE;
            }
        });
        hideLogoRunnable = new LaunchNavigationRunnable(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        getLanguageManager().initialize(this);
        ((ActivityAccess) this.emService.getValue()).bindActivity(this);
        super.onCreate(savedInstanceState);
        // A deep link waits as the pending one until the main screen has handled it.
        if (((DeepLinkRouter) this.gnService.getValue()).isDeepLink(getIntent())) {
            ((SettingsStore) this.smService.getValue()).setPendingDeepLink(getIntent().getDataString());
        }
        // A launcher start keeps the logo and turns live mode off. Returning early skips the logo
        // hiding below.
        if (Intrinsics.areEqual("android.intent.action.MAIN", getIntent().getAction())) {
            this.isMainLaunch = true;
            ((SettingsStore) this.smService.getValue()).setLiveMode(false);
            return;
        }
        // Any other action hides the logo at once, because onResume will navigate without waiting.
        this.isMainLaunch = false;
        ImageView imageView = (ImageView) findViewById(R.id.hznLogo);
        Intrinsics.checkNotNullExpressionValue(imageView, "hznLogo");
        if (imageView.getVisibility() != View.GONE) {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the next onResume write its startup flags onto the
        // newer intent.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
        // Unregisters the receiver that onResume registered; the lazy field returns the same
        // instance that was registered.
        this.splashController.context.unregisterReceiver((OutageDialogController.Receiver) this.splashController.receiver.getValue());
        // Drops the pending animation start and the delayed navigation so neither runs after the
        // pause.
        this.mainHandler.removeCallbacksAndMessages(null);
        // Finishing here means returning to the app never shows this splash again.
        finish();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
        this.splashController.registerReceiver();
        // Tells the outage controller right away, passing true and the splash controller as the
        // listener.
        this.splashController.getOutageController().notifyListener(true, this.splashController);
        if (this.isMainLaunch) {
            Drawable logo = ((ImageView) findViewById(R.id.hznLogo)).getDrawable();
            // Only animatable drawables are started. The start is posted, so it runs after
            // onResume returns.
            if (logo != null && (logo instanceof Animatable)) {
                this.mainHandler.post(new DrawableStarter(logo));
            }
            // Navigation waits logo_show_duration milliseconds. With a value of 2000, the runnable
            // runs two seconds after resume unless onPause removes it first.
            this.mainHandler.postDelayed(this.hideLogoRunnable, (long) getResources().getInteger(R.integer.logo_show_duration));
        } else {
            // Starts other than from the launcher skip the logo and navigate immediately.
            this.hideLogoRunnable.run();
        }
        // Both flags are recomputed on every resume and stored on the current intent. The
        // region-change result goes under the APP_UPDATED key.
        boolean isFreshStart = getStartupHelper().isSessionEmpty();
        boolean isRegion = getStartupHelper().isRegionChanged(this);
        Intent intent = getIntent();
        intent.putExtra("NEW_INSTALLATION", isFreshStart);
        intent.putExtra("APP_UPDATED", isRegion);
        // On a region change the session helper also receives the navigation runnable, so
        // navigation can start from there as well as from the delayed post.
        if (isRegion) {
            this.pendingCount.incrementAndGet();
            getStartupHelper().onSessionStarted(this, this.hideLogoRunnable);
        }
    }

    /**
     * Resolves the session helper on the first call and returns the same instance afterwards.
     */
    public final SessionHelper getStartupHelper() {
        return (SessionHelper) this.startupHelper.getValue();
    }

    @Override
    public void onDestroy() {
        // Each lifecycle override reports to Callback first and then delegates to the superclass.
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
