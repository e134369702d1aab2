package com.ralrevex.orionandroid.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.brirero.CytaDexState;
import app.companion4.CompanionBaseActivity;
import app.playback3.ParentalRating;
import app.player.PlayerFragment;
import app.titlecard.CytaDexFragment;
import player.ConfigurationAwareBase;
import player.PlaybackPresenter2;
import player.PlayerViewWithOverlay;
import playback.PlayerParams;
import kotlin.Lazy;
import kotlin.LazyKt;
import ui.PlayerScreen;

import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.utils.PlayerNavigator;

/**
 * The full-screen player: started with the PlayerParams to play, it holds them and the playback
 * presenter that plays them in its root view.
 */
public class PlayerActivity extends CompanionBaseActivity {

    public static final String TAG = "PlayerActivity";

    private static final String EXTRA_PLAYER_PARAMS = "PLAYER_PARAMS";

    /** The presenter playing playerParams; callers use it as a PlaybackPresenter2. */
    public PlayerViewWithOverlay<PlayerScreen> playbackPresenter;

    public PlayerParams playerParams;

    /** The item now playing, as the episode picker compares it. */
    public CytaDexState currentPlayback;

    public View playerRootView;

    /** Set when the presenter was released because the device could not play. */
    public boolean playerReleased;

    /** Views hidden from accessibility while a picker covers the player; emptied when it closes. */
    public final List<View> accessibilityTracker = new ArrayList<>();

    /** Turns the player's controls on and off (the stop action turns them off before it releases the presenter). */
    public final Lazy<ControlsSwitch> playerController = LazyKt.lazy(() -> new ControlsSwitch(this));

    /** Hides the system bars over the player again, as after a dialog closed. */
    public final SystemUiController systemUiController = new SystemUiController(this);

    public PlayerActivity() {
        super(R.layout.activity_player);
    }

    public static void start(Context context, PlayerParams params) {
        start(context, params, null);
    }

    /** The extras (may be null) go on the intent beside the params. */
    public static void start(Context context, PlayerParams params, Bundle extras) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_PLAYER_PARAMS, params);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The cast controller service's start, from outside any activity: the G1 params as PlayerNavigator plays them. */
    public static void startOutside(Context context, com.ralrevex.orionandroid.viewmodel.player.PlayerParams params) {
        PlayerNavigator.startPlayback(context, params);
    }

    /**
     * As above, with the cast error's type and code under the extras the cast error notification
     * uses ("Chromecast_error_type", "Chromecast_error_code"); this player reads neither yet.
     */
    public static void startOutside(Context context, com.ralrevex.orionandroid.viewmodel.player.PlayerParams params,
                                    int errorType, int errorCode) {
        Bundle extras = new Bundle();
        extras.putInt("Chromecast_error_type", errorType);
        extras.putInt("Chromecast_error_code", errorCode);
        PlayerNavigator.startPlayback(context, params, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerParams = (PlayerParams) getIntent().getSerializableExtra(EXTRA_PLAYER_PARAMS);
        playerRootView = findViewById(R.id.player_root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.player_root, new PlayerFragment(), PlayerFragment.TAG).commit();
        }
    }

    public void close() {
        finish();
    }

    /** Closes with the failure as the "EXCEPTION" extra of a cancelled result (BaseActivity.onActivityResult reads code 50001). */
    public void close(PlaybackException exception) {
        setResult(RESULT_CANCELED, new Intent().putExtra("EXCEPTION", exception));
        finish();
    }

    /** Shows the controls of the presenter now playing. */
    public void showControls() {
        ((PlaybackPresenter2) playbackPresenter).view.showControls();
    }

    /** Lays the controls of the presenter now playing out again. */
    public void updateLayout() {
        ((ConfigurationAwareBase) ((PlaybackPresenter2) playbackPresenter).controlsPresenter).updateLayout();
    }

    /** Shows the episode picker of the item now playing under the given rating. */
    public void showParentalRating(ParentalRating rating) {
        PlayerFragment fragment = (PlayerFragment) getSupportFragmentManager().findFragmentByTag(PlayerFragment.TAG);
        if (fragment != null) {
            fragment.showCytaDex(currentPlayback, rating);
        }
    }

    /** The screen's orientation now (Configuration.ORIENTATION_*), the layout the controls follow. */
    public int currentLayout() {
        return getResources().getConfiguration().orientation;
    }

    /** Lays the controls out again for the given orientation (the presenter reads it from the configuration). */
    public void applyLayout(int orientation) {
        if (playbackPresenter != null) {
            updateLayout();
        }
    }

    /** Shows or hides the controls of the presenter now playing. */
    public static final class ControlsSwitch {
        public final PlayerActivity activity;

        public ControlsSwitch(PlayerActivity activity) {
            this.activity = activity;
        }

        public void setControlsEnabled(boolean enabled) {
            PlaybackPresenter2 presenter = (PlaybackPresenter2) activity.playbackPresenter;
            if (presenter == null || presenter.view == null) {
                return;
            }
            if (enabled) {
                presenter.view.showControls();
            } else {
                presenter.view.hideControls();
            }
        }
    }

    /** The full-screen player keeps the system bars hidden. */
    public static final class SystemUiController {
        public final PlayerActivity activity;

        public SystemUiController(PlayerActivity activity) {
            this.activity = activity;
        }

        public void restore() {
            SystemUIUtils.hideDefaultControls(activity);
        }
    }

    /** The episode picker's callbacks into this activity. */
    public static final class CytaDexCallbacks implements CytaDexFragment.PlayerCallbacks {
        public final PlayerActivity activity;

        public CytaDexCallbacks(PlayerActivity activity) {
            this.activity = activity;
        }
    }

    /** Hands orientation changes of the player back to this activity. */
    public static final class OrientationCallback {
        public final PlayerActivity this$0;

        public OrientationCallback(PlayerActivity activity) {
            this.this$0 = activity;
        }
    }

    /** Restores this activity's screen when one of its dialogs closes. */
    public static final class DialogCallback {
        public final PlayerActivity this$0;

        public DialogCallback(PlayerActivity activity) {
            this.this$0 = activity;
        }
    }
}
