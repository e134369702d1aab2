/*
 * A RelativeLayout that slides the logo of the previous or next program in from one edge as the
 * user scrolls, and switches program when the ear is pulled far enough. setCursor stores the
 * program rows and finds the active row's index. onScroll feeds each rounded scroll distance to
 * layoutLogoPanel, which picks a side on the first nonzero offset, loads that neighbour's logo and
 * clamps the ear's margin. onTouchUp calls hideLogoPanel, which may move position and notify the
 * listener, then animates the ear and resets logoState. Positions wrap modulo the row count, so
 * the list behaves as a ring.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.ears;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.EarsSlideAnimation;

public class EarsControl extends RelativeLayout {

    /**
     * Stays NONE until a nonzero scroll picks a side, then keeps that side until hideLogoPanel
     * resets it.
     */
    private EarsControl$LogoState logoState;
    /**
     * Set to null when setCursor receives an empty cursor; most methods check it with
     * CursorUtils.isEmpty and do nothing when it is empty.
     */
    private Cursor cursor;
    /**
     * Time of the last isMonkey call; it starts at 0, so the first call compares against the epoch
     * and returns false.
     */
    private long lastEventTime;
    private EarsControl$OnEarTearedListener listener;

    /**
     * Unwrapped index of the current program; hideLogoPanel can push it below 0 or past the count,
     * and wrapPosition maps it back into range wherever it is used.
     */
    private int position;

    public EarsControl(Context context) {
        super(context);
        init(context);
    }

    public EarsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EarsControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_ears_logo, this);
        logoState = EarsControl$LogoState.NONE;
    }

    /**
     * moveToPosition(-1) makes the first moveToNext land on row 0. If no "_id" matches
     * activeProgramId, position becomes 0. For example, ids 10, 20, 30 with active id 30 give
     * position 2.
     */
    public void setCursor(Cursor cursor, long activeProgramId) {
        if (!CursorUtils.isEmpty(cursor)) {
            this.cursor = cursor;
            cursor.moveToPosition(-1);
            int findedPosition = 0;
            while (cursor.moveToNext()) {
                long itemId = CursorUtils.getLong("_id", cursor);
                if (itemId == activeProgramId) {
                    findedPosition = cursor.getPosition();
                    break;
                }
            }
            position = findedPosition;
        } else {
            this.cursor = null;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Moves the shared cursor to the wrapped row, so the cursor's current row changes as a side
     * effect.
     */
    private void loadLogoImage(int curItem, int imageViewID) {
        if (!CursorUtils.isEmpty(cursor)) {
            curItem = wrapPosition(curItem);
            cursor.moveToPosition(curItem);
            ImageView imageView = (ImageView) findViewById(imageViewID);
            ImageLoader.getInstance().displayImage(CursorUtils.getString("url",
                    cursor), imageView,
                    BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);
        }
    }

    /**
     * Only the sign of the first nonzero offset matters for choosing a side: negative shows the
     * previous program's logo (START), positive shows the next (END). Later offsets of either sign
     * keep that side.
     */
    public void layoutLogoPanel(int offsetX) {
        if (!CursorUtils.isEmpty(cursor)) {
            if (logoState == EarsControl$LogoState.NONE) {
                if (offsetX < 0) {
                    logoState = EarsControl$LogoState.START;
                    loadLogoImage(position - 1, R.id.logoStartImage);
                } else if (offsetX > 0) {
                    logoState = EarsControl$LogoState.END;
                    loadLogoImage(position + 1, R.id.logoEndImage);
                } else {
                    return;
                }
            }

            // The margin is kept between -width and -width / 2, so at most half of the ear is shown
            if (logoState == EarsControl$LogoState.START) {
                View logoStart = findViewById(R.id.logoStart);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoStart.getLayoutParams();
                // For example, with width 200 and leftMargin -200, an offsetX of -30 gives -170,
                // which is kept. An offsetX of -150 gives -50, which is clamped to -100.
                int newMarginStart = params.leftMargin - offsetX;

                if (newMarginStart > -logoStart.getWidth() / 2) {
                    newMarginStart = -logoStart.getWidth() / 2;
                } else if (newMarginStart < -logoStart.getWidth()) {
                    newMarginStart = -logoStart.getWidth();
                }
                params.setMargins(newMarginStart, params.topMargin, params.rightMargin, params.bottomMargin);
                logoStart.setLayoutParams(params);
            } else {
                View logoEnd = findViewById(R.id.logoEnd);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoEnd.getLayoutParams();
                // The end ear sits on the right, so offsetX is added to the right margin instead
                // of subtracted.
                int newMarginEnd = params.rightMargin + offsetX;

                if (newMarginEnd > -logoEnd.getWidth() / 2) {
                    newMarginEnd = -logoEnd.getWidth() / 2;
                } else if (newMarginEnd < -logoEnd.getWidth()) {
                    newMarginEnd = -logoEnd.getWidth();
                }
                params.setMargins(params.leftMargin, params.topMargin, newMarginEnd, params.bottomMargin);
                logoEnd.setLayoutParams(params);
            }
        }
    }

    public void hideLogoPanel() {
        if (!CursorUtils.isEmpty(cursor)) {
            if (logoState != EarsControl$LogoState.NONE) {
                if (logoState == EarsControl$LogoState.START) {
                    View logoStart = findViewById(R.id.logoStart);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoStart.getLayoutParams();
                    // isMonkey runs on every release, even when the pull is short. A release less
                    // than 1300 ms after the previous one animates the ear back without switching.
                    if (!isMonkey()) {
                        // Since the margin never exceeds -width/2, the switch fires only within 25
                        // of full reveal. For example, with width 200 it fires when leftMargin is
                        // above -125.
                        if (params.leftMargin > -logoStart.getWidth() / 2 - 25) {
                            // Position is changed before wrapping, and the wrapped value goes to
                            // the listener. The cursor's row is not moved here.
                            position--;
                            if (listener != null) {
                                listener.onEarTeared(wrapPosition(position), cursor);
                            }
                        }
                    }
                    animateLogo(logoStart, EarsControl$LogoState.START);
                } else {
                    View logoEnd = findViewById(R.id.logoEnd);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoEnd.getLayoutParams();
                    if (!isMonkey()) {
                        if (params.rightMargin > -logoEnd.getWidth() / 2 - 25) {
                            position++;
                            if (listener != null) {
                                listener.onEarTeared(wrapPosition(position), cursor);
                            }
                        }
                    }
                    animateLogo(logoEnd, EarsControl$LogoState.END);
                }
                // Resetting to NONE lets the next scroll choose a side afresh.
                logoState = EarsControl$LogoState.NONE;
            }
        }


    }

    // Returns true when called again less than 1300 ms after the previous call
    public boolean isMonkey() {
        long time = System.currentTimeMillis();
        long monkey = time - lastEventTime;
        lastEventTime = time;
        return monkey < 1300;
    }

    /**
     * The current margin (left for START, right for END) is handed to EarsSlideAnimation as its
     * starting value. The slide is linear and lasts 300 ms.
     */
    private void animateLogo(View logoView, EarsControl$LogoState state) {
        if (!CursorUtils.isEmpty(cursor)) {
            int leftStartMargin;
            if (state == EarsControl$LogoState.START) {
                leftStartMargin = ((RelativeLayout.LayoutParams) logoView.getLayoutParams()).leftMargin;
            } else {
                leftStartMargin = ((RelativeLayout.LayoutParams) logoView.getLayoutParams()).rightMargin;
            }
            Animation slideAnimation = new EarsSlideAnimation(this, logoView, state, leftStartMargin);
            slideAnimation.setInterpolator(new LinearInterpolator());
            slideAnimation.setDuration(300);
            logoView.startAnimation(slideAnimation);
        }
    }

    /**
     * Returns true only when an ear was active and has just been released, so the caller can
     * handle other releases itself.
     */
    public boolean onTouchUp(MotionEvent event) {
        if (!CursorUtils.isEmpty(cursor)) {
            if (logoState != EarsControl$LogoState.NONE) {
                hideLogoPanel();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns true even when the cursor is empty, in which case nothing is laid out.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
        if (!CursorUtils.isEmpty(cursor)) {
            layoutLogoPanel(Math.round(x));
        }
        return true;
    }

    /**
     * Worked with a count of 5: -1 becomes (-1 + 5) % 5 = 4, -7 becomes (-2 + 5) % 5 = 3, and 7
     * becomes 2. With an empty cursor the result is 0.
     */
    private int wrapPosition(int position) {
        if (CursorUtils.isEmpty(cursor)) {
            position = 0;
        } else {
            int countOfPrograms = cursor.getCount();
            if (position < 0) {
                position = (position % countOfPrograms + countOfPrograms) % countOfPrograms;
            } else if (position >= countOfPrograms) {
                position %= countOfPrograms;
            }
        }
        return position;
    }

    /**
     * May be null; hideLogoPanel skips notification then.
     */
    public void setOnEarTearedListener(EarsControl$OnEarTearedListener listener) {
        this.listener = listener;
    }
}
