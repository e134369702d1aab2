package com.ralrevex.m4w.ui.adapter.pagination;

import androidx.recyclerview.widget.RecyclerView;

import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemSpanLookup;

/**
 * Binds paging to a Best of Web list: the next page is asked for near the list's end, and the
 * loading row spans the whole width of a grid of the given span.
 */
public final class PaginateCreator {
    private PaginateCreator() {
    }

    public static Paginate with(RecyclerView recyclerView, Paginate.Callbacks callbacks, final int span) {
        return Paginate.with(recyclerView, callbacks)
                .addLoadingListItem(true)
                .setLoadingListItemSpanSizeLookup(new LoadingListItemSpanLookup() {
                    @Override
                    public int getSpanSize() {
                        return span;
                    }
                })
                .build();
    }
}
