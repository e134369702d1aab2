/*
 * Generic popup list view that shows a progress bar until an adapter is supplied, then delegates
 * rows, selection and click/dismiss listeners to that PopupMenuAdapter. Subclasses decide which
 * adapter to build. Listeners are stored on the adapter, not on the view, so setAdapter must come
 * before the listener setters. An optional width is applied as a minimum width after each layout
 * pass.
 */
package popup4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import popup2.KeyedCallback;

import ui.popup.DismissListener;

import ui.popup.PopupMenuAdapter;

public abstract class BasePopupMenu<Key> extends InflateFrameLayout {
    public PopupMenuAdapter<Key> adapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * 0 means no minimum width is applied.
     */
    public int width;

    @Override
    public int getViewLayout() {
        return R.layout.view_list_popup_menu;
    }

    public BasePopupMenu(Context context) {
        super(context);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // Valid only after the layout has been inflated; recyclerView and progressBar are used
        // unguarded by later methods.
        this.recyclerView = (RecyclerView) findViewById(R.id.view_popup_recycler_view);
        this.progressBar = (ProgressBar) findViewById(R.id.popup_menu_progress);
        TextView headerTextView = (TextView) findViewById(R.id.item_popup_menu_title_text_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Also accepts null, which still hides the progress bar and leaves the list empty.
     */
    public void setAdapter(PopupMenuAdapter<Key> adapter) {
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Ignored when no adapter is set yet, and replaced whenever a new adapter is installed, so it
     * must be set again after each setAdapter.
     */
    public void setOnItemClickListener(KeyedCallback<Key> listener) {
        PopupMenuAdapter<Key> popupMenuAdapter = this.adapter;
        if (popupMenuAdapter != null) {
            popupMenuAdapter.listener = listener;
        }
    }

    public void setOnDismissListener(DismissListener listener) {
        PopupMenuAdapter<Key> popupMenuAdapter = this.adapter;
        if (popupMenuAdapter != null) {
            popupMenuAdapter.dismissListener = listener;
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Marks the selected row and rebinds every row so the old highlight is cleared. The scroll
     * happens even when no adapter is set.
     */
    public void setSelected(int position) {
        PopupMenuAdapter<Key> popupMenuAdapter = this.adapter;
        if (popupMenuAdapter != null) {
            popupMenuAdapter.selectedPosition = position;
            popupMenuAdapter.notifyDataSetChanged();
        }
        this.recyclerView.scrollToPosition(position);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Applied after layout, so the new minimum width affects the next measure pass rather than
        // the current one.
        if (this.width != 0) {
            setMinimumWidth(this.width);
        }
    }

    public PopupMenuAdapter<Key> getAdapter() {
        return this.adapter;
    }
}
