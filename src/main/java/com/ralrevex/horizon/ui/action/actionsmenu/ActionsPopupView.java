/*
 * Inflates a popup that holds a progress bar and a vertical list, and pads the container
 * horizontally by a fixed margin. The list gets its LinearLayoutManager here. Its adapter and the
 * progress bar's visibility are left to callers through the public fields.
 */
package com.ralrevex.horizon.ui.action.actionsmenu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

public final class ActionsPopupView extends InflateFrameLayout {
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public ActionsPopupView(Context context) {
        super(context);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_action_popup;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        int paddings = context.getResources().getDimensionPixelOffset(R.dimen.ad_pop_up_menu_horizontal_margin);
        setPadding(paddings, 0, paddings, 0);

        progressBar = findViewById(android.R.id.progress);
        // SRC_IN keeps the spinner's shape and replaces its pixels with a single color resource.
        progressBar.getIndeterminateDrawable().setColorFilter(
                new PorterDuffColorFilter(CommonExtensionsKt.getColorCompat(context, R.color.Gloom), PorterDuff.Mode.SRC_IN));

        recyclerView = findViewById(R.id.actionsPopupView);
        // The list is vertical and not reversed, so items lay out top to bottom in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

}
