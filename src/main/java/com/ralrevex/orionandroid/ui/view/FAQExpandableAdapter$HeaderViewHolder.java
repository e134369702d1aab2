/*
 * Holder for the header row; it keeps the inflated view and ignores the bound item, so the row
 * shows only what its layout contains.
 */
package com.ralrevex.orionandroid.ui.view;

import android.view.View;

import com.ralrevex.orionandroid.ui.expandablerecyclerview.ExpandableRecyclerAdapter;

public class FAQExpandableAdapter$HeaderViewHolder
        extends ExpandableRecyclerAdapter<FAQExpandableAdapter$Question>.ViewHolderWithSetter<String> {
    final FAQExpandableAdapter adapter;

    View container;

    public FAQExpandableAdapter$HeaderViewHolder(FAQExpandableAdapter adapter, View container) {
        adapter.super(container);
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void setItem(String item) {

    }

    @Override
    public View getContainer() {
        return container;
    }
}
