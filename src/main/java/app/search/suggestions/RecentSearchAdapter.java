package app.search.suggestions;

import android.view.View;

import app.itemselection.ItemSelectionCallback;

/**
 * Recent searches: the popular-search rows plus a remove icon per row, whose tap goes to
 * selectionListener (the fragment deletes that recent search).
 */
public class RecentSearchAdapter extends PopularSearchAdapter {
    public ItemSelectionCallback selectionListener;

    public RecentSearchAdapter(int itemConfig) {
        super(itemConfig);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.removeIcon != null) {
            holder.removeIcon.setVisibility(View.VISIBLE);
            holder.removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatch(selectionListener, v, holder.getAdapterPosition());
                }
            });
        }
    }
}
