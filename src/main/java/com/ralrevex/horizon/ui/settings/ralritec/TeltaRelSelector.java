package com.ralrevex.horizon.ui.settings.ralritec;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.teltarel.SelectorAnimationEndListener;
import app.ui.teltarel.TeltaRelSelectorCallback;
import app.ui.teltarel.ViewScaleAnimationListener;

/**
 * The row of profile colour avatars on the profile edit page. TeltaRelEditFragment fills
 * avatarContainer (one avatar per colour, tagged with its index, this as click listener); a click
 * selects that avatar's colour and, once its grow animation ends, tells the callback.
 */
public class TeltaRelSelector extends HorizontalScrollView implements View.OnClickListener {
    /** An unselected avatar is drawn at this percentage of its full size. */
    private static final int UNSELECTED_SCALE = 80;
    private static final int AVATAR_SIZE_DP = 56;

    public final LinearLayout avatarContainer;
    public String selectedColor;
    public List<String> colors = new ArrayList<>();
    /** Set on the last avatar's fade-in animation by TeltaRelEditFragment.showAvatars. */
    public Animation.AnimationListener animationListener;
    /** Index in colors of the picked avatar. */
    public int selectedIndex;
    /** Told once the picked avatar's animation ends (SelectorAnimationEndListener). */
    public TeltaRelSelectorCallback callback;
    private final int avatarSize;

    public TeltaRelSelector(Context context) {
        this(context, null);
    }

    public TeltaRelSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AVATAR_SIZE_DP,
                context.getResources().getDisplayMetrics());
        avatarContainer = new LinearLayout(context);
        avatarContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(avatarContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Marks the avatar selected when its colour is the selected one and sizes it: full size when
     * selected, UNSELECTED_SCALE percent otherwise, animated when asked.
     */
    public void updateAvatarSelection(ImageView avatarView, String color, boolean animate) {
        boolean selected = color != null && color.equals(selectedColor);
        avatarView.setSelected(selected);
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        if (params == null || params.width <= 0) {
            params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            avatarView.setLayoutParams(params);
        }
        int from = params.width * 100 / avatarSize;
        int to = selected ? 100 : UNSELECTED_SCALE;
        if (!animate) {
            params.width = avatarSize * to / 100;
            params.height = avatarSize * to / 100;
            avatarView.setLayoutParams(params);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ViewScaleAnimationListener(avatarView, avatarSize, avatarSize));
        if (selected) {
            animator.addListener(new SelectorAnimationEndListener(this));
        }
        animator.setDuration(200L);
        animator.start();
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof Integer) || (Integer) tag >= colors.size()) {
            return;
        }
        selectedIndex = (Integer) tag;
        selectedColor = colors.get(selectedIndex);
        for (int i = 0; i < avatarContainer.getChildCount() && i < colors.size(); i++) {
            View child = avatarContainer.getChildAt(i);
            if (child instanceof ImageView) {
                updateAvatarSelection((ImageView) child, colors.get(i), true);
            }
        }
    }
}
