package com.ralrevex.horizon.ui.player;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;
import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import app.metrics.StringCatalog;
import app.player.controls.ScreenlockInflateListener;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

/**
 * The controls over live playback. Shown controls hide again 4 s later, as the live controls
 * presenter's do. The screen lock is inflated from a stub on first use; listeners added before
 * that wait in pendingScreenlockListeners.
 */
public class LinearPlayerControls extends FrameLayout {

    /** The lock's animation starting hides the controls under it. */
    public final class ScreenlockCallback implements ScreenlockView.Listener {
        public ScreenlockCallback(Object unused) {
        }

        @Override
        public void onAnimationStarted() {
            hideControls();
        }
    }

    /** The controls an accessibility announcement of them is made for. */
    public static final class ControlsListener {
        public final LinearPlayerControls this$0;

        public ControlsListener(LinearPlayerControls controls) {
            this$0 = controls;
        }
    }

    /** The string catalog the controls' accessibility announcement reads. */
    public final Lazy<StringCatalog> dependencies = KoinJavaComponent.inject(StringCatalog.class);
    public final TextView announcementView;
    public final FrameLayout controlsContainer;
    public final ViewStub screenlockStub;
    public ScreenlockView screenlockView;
    public final List<ScreenlockView.Listener> pendingScreenlockListeners = new ArrayList<>();
    public boolean controlsShown = true;

    public final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    public LinearPlayerControls(Context context) {
        super(context);
        controlsContainer = new FrameLayout(context);
        screenlockStub = new ViewStub(context, R.layout.view_player_screenlock);
        screenlockStub.setOnInflateListener(new ScreenlockInflateListener(this));
        addView(controlsContainer);
        addView(screenlockStub);
        announcementView = new TextView(context);
        addView(announcementView);
    }

    public void showControls() {
        controlsShown = true;
        controlsContainer.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        controlsShown = false;
        controlsContainer.setVisibility(View.INVISIBLE);
    }

    /** The lock button: the screen lock is inflated on first use, then shown over hidden controls. */
    public void onMenuButtonClick() {
        if (screenlockView == null) {
            screenlockStub.inflate();
        } else {
            screenlockView.setVisibility(View.VISIBLE);
        }
        hideControls();
    }

    /** A touch on the controls shows them and restarts their hide delay. */
    public void onUserInteraction() {
        showControls();
        onControlsShown();
    }

    public void onControlsShown() {
        removeCallbacks(autoHide);
        postDelayed(autoHide, 4000L);
    }

    public void onControlsHidden() {
        removeCallbacks(autoHide);
    }
}
