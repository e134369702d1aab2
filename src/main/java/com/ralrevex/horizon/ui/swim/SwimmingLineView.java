/*
 * Shows a titled list of tiles, either as one horizontal row or as a grid. init inflates
 * view_swimming_line, finds the list and the titles block, and reads padding, header and margin
 * sizes from dimension resources. initLinearList or initGridList picks the layout manager, then
 * hands the adapter to setLineAdapter, which attaches the current item decoration. showHeader and
 * hideHeader toggle the titles block. A decoration passed to setItemDecoration reaches the list
 * only on the next setLineAdapter call.
 */
package com.ralrevex.horizon.ui.swim;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;

import ui.decoration.GridItemDecoration;

public class SwimmingLineView extends InflateRelativeLayout {
    public int paddingLeft;
    public int paddingRight;
    public ViewGroup titlesLayout;
    public RecyclerView recyclerView;

    public int headerHeight;
    public int titleBottomPadding;
    public int itemSpacing;
    public int lineSpacing;
    /**
     * Decoration that setLineAdapter attaches. If setItemDecoration was never called, it is built
     * lazily from the genre margins.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    public int genreStartMargin;
    public int genreInnerMargin;
    /** Sum of the list's horizontal scroll; SwimmingLineScrollListener moves the titles with it. */
    public int scrollOffset;
    /** Smallest left padding of the titles while the list scrolls (1 = titles stay put). */
    public int minPadding;

    public SwimmingLineView(Context context) {
        super(context);
    }

    public SwimmingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the field, creating a GridItemDecoration from genreStartMargin and genreInnerMargin
     * on first use. Those margins must already have been read by init, or they are still 0.
     */
    private RecyclerView.ItemDecoration getDefaultItemDecorator() {
        if (itemDecoration == null) {
            itemDecoration = new GridItemDecoration(genreStartMargin, genreInnerMargin, 0);
        }
        return itemDecoration;
    }

    public void setLineAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.ItemDecoration defaultItemDecorator = getDefaultItemDecorator();
        // Removing before adding keeps a repeated setLineAdapter call from attaching the same
        // decoration twice, which would apply its offsets twice.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(defaultItemDecorator);
        // With nested scrolling off, the list does not pass its scroll on to a nested-scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        recyclerView = findViewById(android.R.id.list);
        titlesLayout = findViewById(R.id.home_titles_layout_root);
    }



    @Override
    public int getViewLayout() {
        return R.layout.view_swimming_line;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        // The layout must be inflated before onCreateView, because both views are looked up in it.
        inflate(context, getViewLayout(), this);
        onCreateView(context, attrs);
        final Resources resources = context.getResources();
        // getDimension cast to int truncates, while getDimensionPixelSize rounds. For 12.6px the
        // header height gets 12 and the title padding gets 13.
        headerHeight = (int) resources.getDimension(R.dimen.HOME_LIST_HEADER_HEIGHT);
        titleBottomPadding = resources.getDimensionPixelSize(R.dimen.list_header_title_bottom_padding);
        paddingLeft = (int) resources.getDimension(R.dimen.padding_left_content);
        paddingRight = (int) resources.getDimension(R.dimen.padding_right_content);
        minPadding = paddingLeft;
        // getDimensionPixelOffset also truncates, so 12.6px becomes 12 here.
        genreStartMargin = resources.getDimensionPixelOffset(R.dimen.sort_filter_genre_start_margin);
        genreInnerMargin = resources.getDimensionPixelOffset(R.dimen.sort_filter_genre_inner_margin);
    }

    public RecyclerView getLineView() {
        return recyclerView;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Detaches the old decoration now but does not attach the new one. It is added on the next
        // setLineAdapter call, so call this before initLinearList or initGridList.
        recyclerView.removeItemDecoration(this.itemDecoration);
        this.itemDecoration = itemDecoration;
    }

    /** The line's tiles in one horizontal row. */
    public void initLinearList(RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        setLineAdapter(adapter);
    }

    /** The line's tiles in a grid of spanCount columns. */
    public void initGridList(RecyclerView.Adapter adapter, int spanCount) {
        // GridLayoutManager lays out vertically by default and throws IllegalArgumentException for
        // a spanCount below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        setLineAdapter(adapter);
    }

    public void hideHeader() {
        titlesLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the line title, and over the custom items at the start of the line their own title at
     * their width. The show-all control is shown only with a listener.
     */
    public void showHeader(String title, String customTitle, int customItemsWidth, View.OnClickListener showAllListener) {
        titlesLayout.setVisibility(View.VISIBLE);
        ((TextView) titlesLayout.findViewById(R.id.line_title)).setText(title);
        final TextView customTitleView = titlesLayout.findViewById(R.id.line_custom_title);
        customTitleView.setText(customTitle);
        // TextView.setWidth takes pixels, so customItemsWidth must be in pixels for the title to
        // span the custom items below it.
        customTitleView.setWidth(customItemsWidth);
        // A null or empty custom title is set to GONE, so it takes no layout space.
        customTitleView.setVisibility(customTitle == null || customTitle.isEmpty() ? View.GONE : View.VISIBLE);
        final View showAll = titlesLayout.findViewById(R.id.line_show_all);
        showAll.setOnClickListener(showAllListener);
        // A null listener clears the click handler and also hides the control, so showHeader(t, c,
        // w, null) leaves no show-all button.
        showAll.setVisibility(showAllListener == null ? View.GONE : View.VISIBLE);
    }
}
