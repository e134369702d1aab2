package com.ralrevex.horizon.ui.player.rewind;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import player.rewind.RewindEndListener;
import player.rewind.RewindStartListener;
import player.rewind.RewindStepListener;
import ui.animation.AnimatorListenerBase;

/**
 * One side of FastRewindView: an arrow icon over the seconds the taps add up to. The side comes
 * from the view's id (view_backward steps -1, any other id +1). startRewindAnimation slides the
 * view toward its edge; rewindRunnable, posted rewindDelay after the last tap, slides it back,
 * tells speedListeners the step (RewindEndListener) and then the speed change that commits the seek.
 * Animation states: 0 idle, 1 shown, 2 hiding (taps are ignored above 1).
 */
public class RewindView extends LinearLayout {
    public final List<RewindStepListener> speedListeners = new ArrayList<>();
    public final int speed;
    public int direction = -1;
    public long rewindDelay = 800L;
    public int animationState;
    public final ImageView iconView;
    public final TextView secondsView;

    public final Runnable rewindRunnable = new Runnable() {
        @Override
        public void run() {
            animationState = 2;
            AnimatorSet hide = new AnimatorSet();
            hide.playTogether(ObjectAnimator.ofFloat(RewindView.this, View.X, getX(), getLeft()),
                    ObjectAnimator.ofFloat(RewindView.this, View.ALPHA, getAlpha(), 0f));
            hide.addListener(new RewindEndListener(RewindView.this));
            hide.addListener(new AnimatorListenerBase() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animationState = 0;
                    setVisibility(View.INVISIBLE);
                    for (int i = 0; i < speedListeners.size(); i++) {
                        speedListeners.get(i).onSpeedChanged(speed);
                    }
                }
            });
            hide.start();
        }
    };

    public RewindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        speed = getId() == R.id.view_backward ? -1 : 1;
        iconView = new ImageView(context);
        iconView.setImageResource(speed < 0 ? R.drawable.ic_player_backward : R.drawable.ic_player_forward);
        addView(iconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondsView = new TextView(context);
        addView(secondsView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(View.INVISIBLE);
    }

    public int getAnimationState() {
        return animationState;
    }

    /** The icon's vertical centre inside this view. */
    public float getIconCenterY() {
        return iconView.getY() + iconView.getHeight() / 2f;
    }

    public void setRewindSeconds(int seconds) {
        secondsView.setText(Integer.toString(seconds));
    }

    /** The distance from the screen edge on this view's side. */
    public void setRewindViewMargin(int margin) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            if (speed < 0) {
                marginParams.leftMargin = margin;
            } else {
                marginParams.rightMargin = margin;
            }
            setLayoutParams(marginParams);
        }
    }

    public void startRewindAnimation() {
        animationState = 1;
        setVisibility(View.VISIBLE);
        float shift = speed * getResources().getDisplayMetrics().density * 16f;
        AnimatorSet show = new AnimatorSet();
        show.playTogether(ObjectAnimator.ofFloat(this, View.X, getLeft(), getLeft() + shift),
                ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f));
        show.addListener(new RewindStartListener(this));
        show.start();
    }
}
