package com.ralrevex.m4w.ui.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.ui.R;

/**
 * Spaces the player's up-next tiles by the video item padding, before every tile but the first.
 */
public class UpNextVideosItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public UpNextVideosItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.m4w_videoItemHorizontalPadding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing;
        }
    }
}
