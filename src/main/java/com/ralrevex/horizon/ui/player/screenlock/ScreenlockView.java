package com.ralrevex.horizon.ui.player.screenlock;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen-lock overlay of the player: an unlock control (R.id.unlockView) and the swipe mark
 * that hints at it (R.id.swipemarkView). Tapping the unlock control asks the presenter to unlock;
 * the app.player.screenlock updaters move both views through unlockViewX.
 */
public class ScreenlockView extends FrameLayout {

    /** Told when one of the view's animations starts (posted after the start). */
    public interface Listener {
        void onAnimationStarted();
    }

    /** The presenter side: the lock was shown or hidden, and the user asked to unlock. */
    public abstract static class UnlockCallback {
        public abstract void onLockChanged(boolean reveal);

        public abstract void onUnlockRequested();
    }

    public final List<Listener> listeners = new ArrayList<>();
    public ValueAnimator currentAnimator;
    public Animator swipeTipAnimator;
    /** The unlock view's x, which the swipe mark is placed from. */
    public float unlockViewX;
    public UnlockCallback presenter;

    public ScreenlockView(Context context) {
        this(context, null);
    }

    public ScreenlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView unlockView = new ImageView(context);
        unlockView.setId(R.id.unlockView);
        ImageView swipemarkView = new ImageView(context);
        swipemarkView.setId(R.id.swipemarkView);
        swipemarkView.setVisibility(View.GONE);
        addView(swipemarkView);
        addView(unlockView);
        unlockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onUnlockRequested();
                }
            }
        });
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setPresenter(UnlockCallback presenter) {
        this.presenter = presenter;
    }
}
