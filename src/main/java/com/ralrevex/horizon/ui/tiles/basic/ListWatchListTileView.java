/*
 * Watch-list version of the list tile with its own expired label. Expired text and its icon go to
 * expiredLabelText, which onCreateView finds after the base lookups, rather than to the watched
 * label or the third line. Poster label text is sent to the additional label, which ignores null
 * or empty text.
 */
package com.ralrevex.horizon.ui.tiles.basic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.utils.UiUtil;

public class ListWatchListTileView extends ListBasicTileView {
    private TextView expiredLabelText;

    public ListWatchListTileView(Context context) {
        super(context);
    }

    public ListWatchListTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListWatchListTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_watch_list_tile;
    }

    @Override
    public void showPosterLabel(@Nullable String text) {
        // Passing "" hides the poster label while still showing its container.
        super.showPosterLabel("");
        setAdditionalLabelText(text);
    }

    @Override
    public void hideExpiredLabel() {
        UiUtil.setVisibilityWithNPECheck(GONE, expiredLabelText);
    }

    @Override
    public void showExpiredLabel(@NonNull String text) {
        UiUtil.setTextOrHide(expiredLabelText, text);
    }

    @Override
    public void showExpiredLabelIcon(Drawable drawable, @NonNull String contentDescription) {
        // The icon is added only once expired text is present.
        if (expiredLabelText == null || expiredLabelText.length() <= 0) {
            return;
        }

        expiredLabelText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        expiredLabelText.setContentDescription(expiredLabelText.getText() + ICON_COMMA + contentDescription);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // Runs the base lookups and setup first, then finds the expired label; if it is missing,
        // showExpiredLabelIcon returns early.
        super.onCreateView(context, attrs);
        expiredLabelText = findViewById(R.id.expired_label_text);
    }
}
