/*
 * A frame layout that inflates a recycler view and a progress bar to show a list of value and
 * label pairs. setItems picks an adapter by popup type, loads the pairs and hides the progress
 * bar. The click and dismiss listener setters only reach an adapter that already exists, so they
 * must be called after setItems or setAdapter. A width set beforehand is applied as the minimum
 * width during layout.
 */
package com.ralrevex.orionandroid.ui.base.popup;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ralrevex.horizon.ui.base.InflateFrameLayout;
import com.ralrevex.ui.base.popup.HznPopupOnDismissListener;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.base.popup.adapters.HznPopupAgeRatingAdapter;
import com.ralrevex.orionandroid.ui.base.popup.adapters.HznPopupBaseAdapter;
import com.ralrevex.orionandroid.ui.base.popup.adapters.HznPopupMediaBoxesAdapter;
import com.ralrevex.orionandroid.ui.base.popup.adapters.HznPopupProviderAdapter;
import com.ralrevex.orionandroid.ui.base.popup.adapters.HznPopupSortFilterAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HznPopupListView<T> extends InflateFrameLayout {

    /**
     * These constants double as the ids that setItems switches on. The annotation only checks call
     * sites at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PopupType.SORT_FILTER
            , PopupType.AGE_RATING
            , PopupType.PROVIDER_FILTER
            , PopupType.MEDIA_BOX_FILTER})
    public @interface PopupType {
        int SORT_FILTER = 0;
        int AGE_RATING = 1;
        int PROVIDER_FILTER = 2;
        int MEDIA_BOX_FILTER = 3;
    }

    /**
     * Zero means no minimum width is applied.
     */
    private int width;
    private HznPopupBaseAdapter<T> adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    public HznPopupListView(Context context) {
        super(context);
    }

    /**
     * Looks up the two child views and gives the list a linear layout manager, which is vertical
     * by default.
     */
    @Override
    protected void onCreateView(Context context, AttributeSet attrs) {
        recyclerView = ((RecyclerView) findViewById(R.id.popup_recycler_view));
        progressBar = ((ProgressBar) findViewById(R.id.popup_loading));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.layout_popup_holder;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (width != 0) {
            setMinimumWidth(width);
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @SuppressWarnings({"unchecked", "ResourceType"})
    public void setItems(List<Pair<T, String>> items, @PopupType int id) {
        Context context = getContext();
        switch (id) {
            case PopupType.AGE_RATING:
                adapter = new HznPopupAgeRatingAdapter<T>(context);
                break;
            case PopupType.SORT_FILTER:
                adapter = new HznPopupSortFilterAdapter<T>(context);
                break;
            case PopupType.PROVIDER_FILTER:
                adapter = new HznPopupProviderAdapter<T>(context);
                break;
            case PopupType.MEDIA_BOX_FILTER:
                adapter = new HznPopupMediaBoxesAdapter<T>(context);
                break;
            default:
                break;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(GONE);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(HznPopupSortFilterAdapter<T> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        progressBar.setVisibility(GONE);
    }

    /**
     * The index is both marked in the adapter and scrolled to, and the scroll happens even when no
     * adapter is set yet.
     */
    public void setSelected(int visibleIndex) {
        if (adapter != null) {
            adapter.setSelected(visibleIndex);
        }
        recyclerView.scrollToPosition(visibleIndex);
    }

    public void setOnItemClickListener(@NonNull HznPopupOnItemClickListener<T> listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setOnDismissListener(@NonNull HznPopupOnDismissListener listener) {
        if (adapter != null) {
            adapter.setOnDismissListener(listener);
        }
    }
}
