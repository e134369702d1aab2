/*
 * Chooses the icons and the enabled look for the cast playback controls, and works on either a
 * RemoteViews or an inflated View. getPlayPauseDrawable combines the state it is given with the
 * global CastPlayerState. updateNavigationButtons asks the helper's controller service whether
 * previous and next playlist items exist, then sends each button through setButtonState.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.view.View;
import android.widget.RemoteViews;

import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class ChromeCastControls {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Buttons {
        int PREV = R.id.castControllerRewindButton;
        int BACKWARD = R.id.castControllerStepBackwardButton;
        int PLAY_STOP = R.id.castControllerPlayStopButton;
        int FORWARD = R.id.castControllerStepForwardButton;
        int NEXT = R.id.castControllerFastforwardButton;
        int CLOSE = R.id.castControllerStopButton;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Drawables {
        int PAUSE = R.drawable.ic_player_pause;
        int PLAY = R.drawable.ic_player_start;
        int STOP = R.drawable.ic_player_stop;

        int FORWARD = R.drawable.ic_player_forward;
        int BACKWARD = R.drawable.ic_player_backward;

        int CLOSE = R.drawable.ic_player_closed;

        int FAST_NEXT = R.drawable.ic_player_fastnext;
        int FAST_PREV = R.drawable.ic_player_fastprev;
    }

    /**
     * State 1 gives the pause icon and any other value gives the stop icon. The play icon
     * overrides both whenever CastPlayerState reports neither playing nor a pending new load, so
     * state 1 while paused with no load yields PLAY.
     */
    public static int getPlayPauseDrawable(int mVideoCastState) {
        int drawable;
        switch (mVideoCastState) {
            case 1:
                drawable = Drawables.PAUSE;
                break;
            default:
                drawable = Drawables.STOP;
                break;
        }

        if (!CastPlayerState.isPlaying() && !CastPlayerState.isNewLoadRequest()) {
            drawable = Drawables.PLAY;
        }
        return drawable;
    }

    /**
     * With no controller service, both previous and next count as unavailable.
     */
    public static void updateNavigationButtons(Object o) {
        ChromeCastControllerService service = ChromeCastHelper.get().getChromeCastService();
        boolean isPrevEnabled = service != null && service.isPreviousItemExist();
        boolean isNextEnabled = service != null && service.isNextItemExist();
        Log.d("ChromeCastControls", "" + isPrevEnabled + " " + isNextEnabled);
        if (isPrevEnabled) {
            setButtonState(o, Buttons.PREV, View.VISIBLE);
        } else {
            setButtonState(o, Buttons.PREV, View.GONE);
        }

        if (isNextEnabled) {
            setButtonState(o, Buttons.NEXT, View.VISIBLE);
        } else {
            setButtonState(o, Buttons.NEXT, View.GONE);
        }

    }

    /**
     * A non-VISIBLE state keeps the button shown but disabled and dimmed to 30% opacity.
     * RemoteViews get an integer alpha of 255*0.3, which truncates to 76, while Views get the
     * float 0.3. Targets of any other type are left untouched.
     */
    private static void setButtonState(Object o, final int id, int state) {
        if (o instanceof RemoteViews) {
            RemoteViews remoteViews = (RemoteViews) o;
            remoteViews.setBoolean(id, "setEnabled", View.VISIBLE == state);
            remoteViews.setInt(id, "setAlpha", (int) (255 * (View.VISIBLE == state ? 1f : 0.3f)));
        } else if (o instanceof View) {
            View mView = ((View) o).findViewById(id);
            mView.setVisibility(View.VISIBLE);
            mView.setEnabled(View.VISIBLE == state);
            mView.setAlpha(View.VISIBLE == state ? 1f : 0.3f);
        }
    }
}
