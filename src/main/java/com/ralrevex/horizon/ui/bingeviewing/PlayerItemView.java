/*
 * A framed view that inflates the player item layout and, in onCreateView, keeps a reference to
 * its item image view for callers to fill.
 */
package com.ralrevex.horizon.ui.bingeviewing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

public class PlayerItemView extends InflateFrameLayout {

    public ImageView itemImage;

    public PlayerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_player_item;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        final ImageButton play = findViewById(R.id.view_play_button);
        // itemImage stays null until onCreateView has run.
        itemImage = findViewById(R.id.view_item_image);
    }
}
