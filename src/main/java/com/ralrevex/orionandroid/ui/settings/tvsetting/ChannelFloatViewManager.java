/*
 * Builds the floating view that DragSortListView draws while a channel row is being dragged. It
 * copies the touched row into a bitmap and stacks a divider strip above an image of that bitmap in
 * a vertical LinearLayout. The divider, the image view and the layout are created on the first
 * drag and reused afterwards. onDestroyFloatView releases the bitmap made for that drag.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dslv.DragSortListView.FloatViewManager;

public class ChannelFloatViewManager implements FloatViewManager {

    private LinearLayout floatLayout;
    private Bitmap dragBitmap;
    private View dividerView;
    private ImageView dragImageView;

    private final ListView listView;
    private final int backgroundResId;

    public ChannelFloatViewManager(ListView listView, int backgroundResId) {
        this.listView = listView;
        this.backgroundResId = backgroundResId;
    }

    @Override
    public View onCreateFloatView(int position) {
        // Converts an adapter position into a child index. Headers come before the items, and
        // getChildAt counts from the first visible row. Example: with 1 header, position 5 and
        // first visible position 3, the child index is 1 + 5 - 3 = 3.
        int fp = listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition();
        View v = listView.getChildAt(fp);

        if (v == null) {
            // A row that is off screen has no child view, so no float view is made for it.
            return null;
        }

        // The fixed background is set only while the bitmap is captured. Afterwards the row gets
        // the background passed to the constructor.
        v.setBackgroundResource(2130837590);
        v.setPressed(false);

        v.setDrawingCacheEnabled(true);
        dragBitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        v.setBackgroundResource(backgroundResId);
        // The height is 10 dp converted to pixels; at a density of 2.0 that is 20 px.
        int dividerHeight = (int) (10.0F * listView.getContext().getResources().getDisplayMetrics().density);
        if (dividerView == null) {
            dividerView = new View(listView.getContext());
        }
        dividerView.setPadding(0, 0, 0, 0);
        dividerView.setBackgroundResource(R.drawable.divider_list_text_9_dp);
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(v.getWidth(), dividerHeight));
        if (dragImageView == null) {
            dragImageView = new ImageView(listView.getContext());
        }
        dragImageView.setPadding(0, 0, 0, 0);
        dragImageView.setLayoutParams(new LinearLayout.LayoutParams(v.getWidth(), v.getHeight()));
        dragImageView.setImageBitmap(dragBitmap);
        if (floatLayout == null) {
            floatLayout = new LinearLayout(listView.getContext());
            floatLayout.setOrientation(LinearLayout.VERTICAL);
            // The layout's own size is set only when it is first created, while the divider and
            // image sizes are refreshed on each drag.
            floatLayout.setLayoutParams(new LinearLayout.LayoutParams(v.getWidth(), v.getHeight() + dividerHeight));
            floatLayout.setPadding(0, 0, 0, 0);
            floatLayout.addView(dividerView);
            floatLayout.addView(dragImageView);
        }
        return floatLayout;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {//NOP
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        // The image is cleared before the bitmap is recycled, so the view no longer draws recycled
        // pixels. This depends on dragBitmap having been set by onCreateFloatView.
        dragImageView.setImageDrawable(null);
        dragBitmap.recycle();
        dragBitmap = null;
    }
}
