package com.ralrevex.orionandroid.ui.titlecard.adapter;

import android.content.ContentValues;
import android.view.View;

/**
 * Click on an item of the title card's collection, under the name the presenters use; the
 * adapter's own click hands on to it.
 */
public interface IRecyclerViewClickListener extends by.eltafen.android.xcore.callable.IRecyclerViewClickListener<ContentValues> {

    void onItemClickListener(View view, int position, ContentValues item);

    @Override
    default void onItemClick(View view, int position, ContentValues item) {
        onItemClickListener(view, position, item);
    }
}
