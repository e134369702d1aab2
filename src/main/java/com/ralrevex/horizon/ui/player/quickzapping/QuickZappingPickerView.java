package com.ralrevex.horizon.ui.player.quickzapping;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ui.quickzapping.QuickZappingListener;

/**
 * The quick-zapping channel picker over the player; listener hears its shows, hides, picks and
 * the end of its animations.
 */
public class QuickZappingPickerView extends FrameLayout {
    public QuickZappingListener listener;

    public QuickZappingPickerView(Context context) {
        this(context, null);
    }

    public QuickZappingPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
