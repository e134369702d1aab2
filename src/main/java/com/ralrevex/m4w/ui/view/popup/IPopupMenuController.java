package com.ralrevex.m4w.ui.view.popup;

import android.view.View;
import android.widget.PopupMenu;

import com.ralrevex.m4w.core.models.Video;

/**
 * Shows a video's popup menu at the anchor; the listener hears when it closes.
 */
public interface IPopupMenuController {
    void showVideoMenu(View anchor, Video video, PopupMenu.OnDismissListener onDismissListener);
}
