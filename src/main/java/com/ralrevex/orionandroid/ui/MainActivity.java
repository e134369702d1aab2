/*
 * Main menu screen that chooses the initial content fragment once per activity instance and routes
 * hardware input to the embedded player. The watchTvShown flag is saved across state restoration
 * and guards prepareFragmentManager, so the deep-link, home or listings fragment is set at most
 * once. A reset intent clears the flag. When the intent carries media content, fragment setup is
 * skipped and a delayed title-card runnable is posted instead, and that post is cancelled on
 * pause. Key, touch and loader requests are resolved against the fragment in content_frame.
 */
package com.ralrevex.orionandroid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import by.eltafen.android.xcore.utils.Log;

import com.irdeto.activecloak.IrdetoPlayer;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.helper.DeepLinkingManager;
import com.ralrevex.orionandroid.helper.OptedInHelper;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.OrionPlayerFactory$Type;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlFragment;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;
import com.ralrevex.orionandroid.ui.watchtv.WatchTvListingsFragment;
import com.ralrevex.orionandroid.utils.VersionUtils;

public class MainActivity extends BaseMenuActivity {

    public static final String IS_WATCH_TV_SHOWN = "isWatchTvShown";
    /**
     * True once an initial content fragment has been chosen. It is saved under IS_WATCH_TV_SHOWN,
     * so after a restore the current screen is not replaced.
     */
    private boolean watchTvShown = false;
    private final Handler handler2 = new Handler();
    private boolean pendingClearBackStack;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            watchTvShown = savedInstanceState.getBoolean(IS_WATCH_TV_SHOWN, false);
        }
        Intent intent = getIntent();
        // When media content is pending, onResume opens the title card, so the default content
        // fragment is not prepared here.
        PlaybackContent pendingContent = intent.getParcelableExtra("extra_media_content");
        if (pendingContent == null) {
            prepareFragmentManager();
        }
        isHomeLikeFragmentShowing();
        OptedInHelper.checkActivatedOnHome(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reset intent only clears the guard. The onResume that follows then calls
        // prepareFragmentManager, unless the stored intent carries media content, and the initial
        // fragment is chosen again.
        if (intent.getBooleanExtra("extra_is_reset", false)) {
            watchTvShown = false;
        }
        isHomeLikeFragmentShowing();
        OptedInHelper.checkActivatedOnHome(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is reset right after the clear, so each request clears the back stack once.
        if (pendingClearBackStack) {
            clearBackStack();
            pendingClearBackStack = false;
        }
    }

    /**
     * Makes the window resize when the soft keyboard shows; it is applied again on create, on new
     * intent and on resume.
     */
    private void isHomeLikeFragmentShowing() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void prepareFragmentManager() {
        Log.startAction("ANDROID-1202 reschedule_action");
        // This is the guard. For example, after a restore with the saved flag true, nothing is
        // replaced and the existing fragment stays.
        if (!watchTvShown) {
            Log.endAction("ANDROID-1202 reschedule_action");
            Log.startAction("ANDROID-1202 run");
            watchTvShown = true;
            // Deep-link handling takes priority over the defaults, and the home fragment is used
            // only when VersionUtils enables it.
            if (DeepLinkingManager.hasDeepLinking(getIntent())) {
                DeepLinkingManager.handleDeepLinking(this, getIntent());
            } else if (VersionUtils.isHomeEnabled()) {
                setCurrentFragment(PhoneHomeFragment.CONTENT_FRAGMENT_CREATOR);
            } else {
                setCurrentFragment(WatchTvListingsFragment.CONTENT_FRAGMENT_CREATOR);
            }
            // The ActiveCloak agent is created only when the default player type is IRDETO, and
            // only during this first fragment setup.
            if (OrionPlayerFactory.getDefaultPlayer() == OrionPlayerFactory$Type.IRDETO) {
                IrdetoPlayer.createActiveCloackAgent(this);
            }
            Log.endAction("ANDROID-1202 run");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        PlaybackContent pendingContent = intent.getParcelableExtra("extra_media_content");
        if (pendingContent != null) {
            // The title-card runnable runs 500 ms later. onPause removes it if the activity pauses
            // first, and each later resume posts it again while the intent still carries the
            // content.
            handler2.postDelayed(getStartTitleCardRunnable(), 500);
        } else {
            prepareFragmentManager();
        }
        isHomeLikeFragmentShowing();
    }

    @Override
    public void onPause() {
        // A null token removes every pending callback and message on handler2, including the
        // title-card post.
        handler2.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_WATCH_TV_SHOWN, watchTvShown);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int itemCode = event.getKeyCode();
        // Only key-down events are intercepted; key-up and other actions go straight to default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            CommonPlayerContainerFragment playerFragment = null;
            switch (itemCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    playerFragment = findPlayerFragment();
                    if (playerFragment != null) {
                        // Volume keys go to the player fragment when one exists. Otherwise they
                        // fall through to remote-control forwarding and default handling.
                        return playerFragment.onVolumeUp(event);
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    playerFragment = findPlayerFragment();
                    if (playerFragment != null) {
                        return playerFragment.onVolumeDown(event);
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                    // The menu key is consumed here and never reaches default handling.
                    return true;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // When the remote-control wrapper fills content_frame, the key is also forwarded to
            // its RemoteControlFragment, and dispatch still continues to super.
            if (fragment != null && fragment instanceof RemoteControlWrapperFragment) {
                RemoteControlWrapperFragment wrapperFragment = (RemoteControlWrapperFragment) fragment;
                Fragment remoteControlFragment = wrapperFragment.getChildFragmentManager().findFragmentById(R.id.main_remote_fragment);
                if (remoteControlFragment != null && remoteControlFragment instanceof RemoteControlFragment) {
                    ((RemoteControlFragment) remoteControlFragment).onKeyDown(event);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The player gets the first chance at every touch, and only events it does not handle
        // reach normal view dispatch.
        CommonPlayerContainerFragment playerFragment = findPlayerFragment();
        boolean handled = false;
        if(playerFragment != null) {
            handled = playerFragment.onTouch(ev);
        }
        if (!handled) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * Searches the child fragment manager of the content_frame fragment for playerContainer.
     * Returns null when there is no content fragment or no player.
     */
    public CommonPlayerContainerFragment findPlayerFragment() {
        Fragment mainContentF = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        CommonPlayerContainerFragment playerFragment = null;
        if (mainContentF != null) {
            FragmentManager childFragmentManager = mainContentF.getChildFragmentManager();
            if (childFragmentManager != null)
                playerFragment = (CommonPlayerContainerFragment) childFragmentManager.findFragmentById(R.id.playerContainer);
        }
        return playerFragment;
    }

    @Override
    public LoaderManager getSupportLoaderManager() {
        androidx.fragment.app.FragmentManager supportFragmentManager = super.getSupportFragmentManager();
        // Loaders come from the current content fragment's LoaderManager when one exists, and from
        // the activity's own otherwise.
        Fragment fragment = supportFragmentManager.findFragmentById(R.id.content_frame);
        if (fragment == null) {
            return super.getSupportLoaderManager();
        }
        LoaderManager loaderManager = fragment.getLoaderManager();
        return loaderManager == null ? super.getSupportLoaderManager() : loaderManager;
    }
}
