/*
 * Shows a vertical list of player actions in an AlertDialog placed next to an anchor view. The
 * constructor reads the size of one item from a style resource, with dimension resources as
 * defaults. show() uses that size to work out where the dialog goes. show() also needs
 * recyclerView, which is assigned in onCreateView.
 */
package com.ralrevex.horizon.ui.player;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateFrameLayout;

public class PlayerControlsActionsView extends InflateFrameLayout {
    private final int itemHeight;

    private final int itemWidth;

    RecyclerView recyclerView;

    public PlayerControlsActionsView(Context context) {
        this(context, null);
    }

    public PlayerControlsActionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlsActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PlayerControlsActionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        Resources res = getResources();
        // Values are read from the style resource defStyleRes, not from attrs. The defaults below
        // apply whenever that style has no entry.
        TypedArray a = context.getTheme().obtainStyledAttributes(defStyleRes, R.styleable.PlayerControl);

        int defaultHeight = res.getDimensionPixelSize(R.dimen.PLAYER_DIALOG_ITEM_HEIGHT);
        int defaultWidth = res.getDimensionPixelSize(R.dimen.PLAYER_DIALOG_ITEM_WIDTH);
        itemHeight = a.getDimensionPixelSize(R.styleable.PlayerControl_item_height, defaultHeight);
        itemWidth = a.getDimensionPixelSize(R.styleable.PlayerControl_layout_width, defaultWidth);

        // Returns the TypedArray to its pool, so it must not be read after this line.
        a.recycle();
    }

    @Override
    protected void onCreateView(Context context, AttributeSet attrs) {
        recyclerView = (RecyclerView) findViewById(R.id.player_controls_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected int getViewLayout() {
        return R.layout.view_player_controls_actions;
    }

    public void show(@NonNull PlayerActionsAdapter adapter, View view,
                     @NonNull final PlayerActionsAdapter.OnItemClickListener listener) {
        recyclerView.setAdapter(adapter);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.PlayerControlStyle);
        builder.setView(this);
        final AlertDialog dialog = builder.create();
        // Item touches go through DevicesLoadCallback, which is given this view, the click
        // listener and the dialog.
        recyclerView.addOnItemTouchListener(new DevicesLoadCallback(this, listener, dialog));

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // This point is the anchor's right edge, one anchor height above its top. For example, an
        // anchor at (500, 800) that is 100 wide and 60 tall gives (600, 740).
        Point p = new Point(location[0] + view.getWidth(), location[1] - view.getHeight());

        Window window = dialog.getWindow();
        // getWindow can return null. In that case the dialog opens at its default position.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // START|TOP makes x and y offsets from the top-left corner of the screen.
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.x = (p.x - itemWidth);
            // Moves the dialog up by the full height of the list. With itemWidth 300, itemHeight
            // 50, four actions and the point above, x = 300 and y = 740 - 200 = 540.
            layoutParams.y = p.y - recyclerView.getAdapter().getItemCount() * itemHeight;
        }
        dialog.show();
    }


}
