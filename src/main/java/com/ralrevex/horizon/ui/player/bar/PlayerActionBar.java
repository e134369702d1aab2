/*
 * A player toolbar with a back button and a row of icon buttons built from ActionBarItemDescriptor
 * entries. onCreateView looks up the back button and the button container in the inflated layout,
 * so setBackIcon and setIcons need it to have run first. Clicks on the back button and on icons
 * that are not dividers go through onClick to the single IPlayerActionBarListener. Each icon's
 * descriptor id is used as its view id, and that id is reported on click.
 */
package com.ralrevex.horizon.ui.player.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.ui.base.InflateFrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class PlayerActionBar extends InflateFrameLayout implements View.OnClickListener {
    private ViewGroup buttonContainer;
    /**
     * A copy of the entries from the last setIcons call. It is cleared and refilled on each call.
     */
    private final Collection<ActionBarItemDescriptor> icons = new ArrayList();
    private IPlayerActionBarListener listener;
    private ImageView backButton;

    public PlayerActionBar(Context context) {
        super(context);
    }

    public PlayerActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayerActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
        // Icons carry their descriptor id as their view id, so any id other than the back button's
        // is passed straight to the listener. With no listener set, the click is dropped.
        int id = v.getId();
        if (this.listener != null) {
            if (id == R.id.player_action_bar_back) {
                this.listener.onBackClick();
            } else {
                this.listener.onPlayerBarItemClick(id);
            }

        }
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        this.backButton = this.findViewById(R.id.player_action_bar_back);
        this.backButton.setOnClickListener(this);
        this.buttonContainer = this.findViewById(R.id.right_button_container);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_player_action_bar;
    }

    public void setPlayerBarListener(IPlayerActionBarListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the id up anywhere under this bar, so it reaches both the back button and icons added
     * by setIcons. An id with no matching view is ignored.
     */
    public void setIconEnabled(int resId, boolean isEnabled) {
        View descendant = this.findViewById(resId);
        if (descendant != null) {
            descendant.setEnabled(isEnabled);
        }

    }

    public void setIconVisibility(int resId, int visibility) {
        View descendant = this.findViewById(resId);
        if (descendant != null) {
            descendant.setVisibility(visibility);
        }

    }

    public void setBackIcon(@DrawableRes int resId) {
        this.backButton.setImageResource(resId);
    }

    /**
     * Replaces every icon, and null or empty input just clears the container. Example: [A,
     * divider, B] inflates three views; A and B get click listeners, and the divider gets the
     * divider layout and no listener.
     */
    public void setIcons(Collection<ActionBarItemDescriptor> icons) {
        this.icons.clear();
        if (icons != null && !icons.isEmpty()) {
            this.icons.addAll(icons);
        }

        this.buttonContainer.removeAllViews();
        if (!this.icons.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            Iterator iterator = this.icons.iterator();

            while (iterator.hasNext()) {
                ActionBarItemDescriptor item = (ActionBarItemDescriptor) iterator.next();
                int id = item.getID();
                // an id of -1 marks a divider, which is not clickable
                ImageView btn = (ImageView) inflater.inflate(id == -1 ? R.layout.view_action_bar_divider : R.layout.view_action_bar_icon, this.buttonContainer, false);
                // The view id doubles as the click id that onClick hands to the listener.
                btn.setId(id);
                btn.setImageResource(item.getIconResId());
                if (id != -1) {
                    btn.setOnClickListener(this);
                }

                this.buttonContainer.addView(btn);
            }
        }

    }

    /**
     * Id -1 is the value setIcons checks to choose the divider layout and skip the click listener.
     */
    public static ActionBarItemDescriptor obtainDivider() {
        return new ActionBarItemDescriptor(R.drawable.bg_player_bar_divider, -1);
    }
}
