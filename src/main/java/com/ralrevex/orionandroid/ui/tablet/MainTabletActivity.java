/*
 * Hosts the tablet main screen and decides what it shows first. On a first run without a
 * media-content extra, it handles a deep link, opens a home fragment or opens the watch-TV grid,
 * and a saved flag stops that from repeating after recreation. When the intent carries media
 * content, onResume instead posts the title-card runnable after 500 ms, and onPause cancels it.
 * Key and touch events go first to the player fragment nested inside the current content fragment,
 * and key-downs also reach a nested remote-control fragment. Genre changes are forwarded to the
 * grid or the guide.
 */
package com.ralrevex.orionandroid.ui.tablet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import by.eltafen.android.xcore.utils.Log;

import com.irdeto.activecloak.IrdetoPlayer;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.helper.DeepLinkingManager;
import com.ralrevex.orionandroid.helper.OptedInHelper;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.OrionPlayerFactory$Type;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.fragment.TvGuideFragment;
import com.ralrevex.orionandroid.ui.helper.ScreenHelper;
import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;
import com.ralrevex.orionandroid.ui.interfaces.StartLogin;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlFragment;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;
import com.ralrevex.orionandroid.ui.tablet.watchtv.WatchTvFilterFragment;
import com.ralrevex.orionandroid.ui.tablet.watchtv.WatchTvGridFragment;
import com.ralrevex.orionandroid.utils.VersionUtils;

import unnamed.SearchClickListener;

public class MainTabletActivity extends TabletBaseMenuActivity implements StartLogin, WatchTvFilterFragment.IActionBarClickListener {

    /**
     * Set once the first screen has been chosen. It is saved and restored under
     * extra_is_watch_tv_shown, so a recreated activity does not open its first screen again.
     */
    private Boolean watchTvShown = false;
    /**
     * Bound to the looper of the thread that constructs the activity; onPause clears everything
     * posted to it.
     */
    private final Handler handler3 = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.endAction("startApp");
        super.onCreate(savedInstanceState);

        // On recreation the flag comes back from state before the first-screen check below reads
        // it; on a fresh start it stays false.
        if(savedInstanceState != null) {
            watchTvShown = savedInstanceState.getBoolean("extra_is_watch_tv_shown", false);
        }

        PlaybackContent playbackContent = getIntent().getParcelableExtra("extra_media_content");
        // With media content, the first screen is skipped here and the delayed title card posted
        // in onResume takes over.
        if(playbackContent == null) {
            isHomeLikeFragmentShowing();
        }

        prepareFragmentManager();
        OptedInHelper.checkActivatedOnHome(this);
    }

    /**
     * Runs its body only while watchTvShown is false, so later calls from onResume and onNewIntent
     * do nothing once it has run. Priority is: a deep link in the intent, then the home fragment
     * (tablet or phone variant, by HorizonConfig's large flag) when home is enabled, otherwise the
     * watch-TV grid.
     */
    private void isHomeLikeFragmentShowing() {
        final Intent intent = getIntent();
        Log.startAction("ANDROID-1202 reschedule_action");

        if(!watchTvShown) {
            Log.endAction("ANDROID-1202 reschedule_action");
            Log.startAction("ANDROID-1202 run");

            // Set before the branch is taken, so the body runs once whichever branch follows.
            watchTvShown = true;
            if(DeepLinkingManager.hasDeepLinking(intent)) {
                DeepLinkingManager.handleDeepLinking(this, intent);
            } else if(VersionUtils.isHomeEnabled()) {
                openScreen(HorizonConfig.getInstance().isLarge() ? TabletHomeFragment.class : PhoneHomeFragment.class, true);
            } else {
                onWatchTabletClick();
            }

            // The player agent is created only when the factory's default player type is this enum
            // constant.
            if(OrionPlayerFactory.getDefaultPlayer() == OrionPlayerFactory$Type.IRDETO) {
                IrdetoPlayer.createActiveCloackAgent(this);
            }
            Log.endAction("ANDROID-1202 run");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 500 ms delay goes through handler3; if the activity pauses first, onPause removes it
        // before it runs.
        if (getIntent().getParcelableExtra("extra_media_content") != null) {
            handler3.postDelayed(getStartTitleCardRunnable(), 500);
        } else {
            isHomeLikeFragmentShowing();
        }
        prepareFragmentManager();
    }

    @Override
    public void onPause() {
        // Drops the pending title-card runnable along with anything else posted to handler3, so
        // none of it fires after the pause.
        handler3.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("extra_is_watch_tv_shown", watchTvShown);
    }

    /**
     * Pushes the replacement onto the unnamed back stack, so Back restores the previous content
     * fragment.
     */
    public void replaceContentFragmentWithBackStack(Fragment newFragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frContent, newFragment).addToBackStack(null).commit();
    }

    /**
     * Forwards a genre pick to whichever content fragment is showing: the grid gets only the id,
     * the guide gets both id and name, and any other fragment ignores it.
     */
    @Override
    public void onGenreChanged(long genreId, String genreName) {
        Fragment fr = getSupportFragmentManager().findFragmentById(R.id.frContent);
        if(fr != null) {
            if(fr instanceof WatchTvGridFragment) {
                ((WatchTvGridFragment)fr).setNewGenres(genreId);
            } else if(fr instanceof TvGuideFragment) {
                ((TvGuideFragment)fr).onGenreChanged(genreId, genreName);
            }
        }
    }

    /**
     * Opens settings with the TV-channels flag true; per onSettingsTabletClick, if settings is
     * already showing, nothing happens rather than a toggle.
     */
    public void onMyTvChannelsSettingsClick(View v) {
        onSettingsTabletClick(true);
    }

    @Override
    public void addSearch(View uiSearch, final int channelId) {
        // Reads the activity-private preferences. The showSearch key is removed only when it is
        // true and the intent's backAction extra is true: true/true removes it, true/false keeps
        // it. The click listener is attached in every case.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean showSearch = preferences.getBoolean("showSearch", false);
        if( showSearch && getIntent().getBooleanExtra("backAction", false)) {
                SharedPreferences.Editor edit = preferences.edit();
                edit.remove("showSearch");
                edit.apply();
        }
        uiSearch.setOnClickListener(new SearchClickListener(this, channelId));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The first-screen check reads getIntent(), not the intent parameter, and does nothing
        // once watchTvShown is true.
        isHomeLikeFragmentShowing();
        prepareFragmentManager();
        OptedInHelper.checkActivatedOnHome(this);
    }

    /**
     * Only sets the adjust-resize soft-input mode, so the window layout shrinks when the keyboard
     * opens; it is repeated on create, resume and new intent.
     */
    private void prepareFragmentManager() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keycode = event.getKeyCode();
        // Only key-down events are routed. When a player fragment exists, volume keys go to it and
        // its return value becomes the result, skipping the remote-control forwarding and super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keycode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    CommonPlayerContainerFragment fragment = findPlayerFragment();
                    if (fragment != null)
                    {
                        return fragment.onVolumeUp(event);
                    }
                    // With no player fragment, the volume key falls through to the remote-control
                    // forwarding and then to super.
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    fragment = findPlayerFragment();
                    if (fragment != null)
                    {
                        return fragment.onVolumeDown(event);
                    }
                    break;

                case KeyEvent.KEYCODE_MENU:
                    // menu key is consumed
                    return true;

                default:
                    break;
            }
            // The remote-control fragment sees the key-down but does not consume it; the event
            // still goes to super below.
            Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.frContent);
            if (fragment1 != null && fragment1 instanceof RemoteControlWrapperFragment) {
                Fragment remoteFragment = fragment1.getChildFragmentManager().findFragmentById(R.id.container);
                if (remoteFragment != null && remoteFragment instanceof RemoteControlFragment) {
                    ((RemoteControlFragment)remoteFragment).onKeyDown(event);
                }
            }
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        CommonPlayerContainerFragment fragment = findPlayerFragment();
        // A player fragment that returns true from onTouch consumes the event, and the
        // short-circuit skips super, so the view hierarchy never receives it.
        return  (fragment != null ? fragment.onTouch(ev) : false) || super.dispatchTouchEvent(ev);
    }

    /**
     * Looks in the current content fragment's child manager at containerPlayer and returns null
     * when there is no content fragment or nothing there. Whatever sits in containerPlayer must be
     * a CommonPlayerContainerFragment because of the cast.
     */
    public CommonPlayerContainerFragment findPlayerFragment() {
        Fragment fContent = getSupportFragmentManager().findFragmentById(R.id.frContent);
        CommonPlayerContainerFragment fragment = null;
        if(fContent != null) {
            FragmentManager childFragmentManager = fContent.getChildFragmentManager();
            if(childFragmentManager != null) {
                fragment =  (CommonPlayerContainerFragment)childFragmentManager.findFragmentById(R.id.containerPlayer);
            }
        }
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On large screens, any change to landscape or portrait forces sensor-landscape, so a turn
        // to portrait is reverted; other orientation values are left alone.
        if (isLarge()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE  || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ScreenHelper.setOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }
}
