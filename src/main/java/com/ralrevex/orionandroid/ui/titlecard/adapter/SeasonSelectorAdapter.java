/*
 * Shows season numbers as single-line labels and highlights the row whose seriesNumber equals
 * selectedPosition. setRecyclerViewClickListener wraps the caller's listener, so a tap first marks
 * the tapped season as selected and redraws the list, then forwards the click. selectedPosition
 * holds a season number to compare against, not a list index.
 */
package com.ralrevex.orionandroid.ui.titlecard.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.Collection;

public class SeasonSelectorAdapter extends RecyclerViewAdapter {

    /**
     * -1 means no season is highlighted.
     */
    private int selectedPosition = -1;
    private IRecyclerViewClickListener<ContentValues> clickListener;
    private Context context;

    public SeasonSelectorAdapter(final Context context, final int layoutId, final Collection<ContentValues> seasonItems) {
        super(context, layoutId, seasonItems);
        this.context = context;

    }

    @Override
    public void setRecyclerViewClickListener(final IRecyclerViewClickListener<ContentValues> recyclerViewClickListener) {
        this.clickListener = recyclerViewClickListener;
        super.setRecyclerViewClickListener(new IRecyclerViewClickListener<ContentValues>() {
            @Override
            public void onItemClick(final View v, final int position, final ContentValues item) {
                ContentValues season = item;
                // Tapping season 3 stores 3, so the row labelled "3" is highlighted on the redraw.
                // A row without seriesNumber stores -1, which clears the highlight.
                Integer seriesNumber = season.getAsInteger("seriesNumber");
                setSelectedPosition(seriesNumber != null ? seriesNumber : -1);
                if (clickListener != null) {
                    clickListener.onItemClick(v, position, season);
                }
            }
        });
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ContentValues item, int position) {
        SeasonViewHolder holder = (SeasonViewHolder) viewHolder;
        String season = item.getAsString("seriesNumber");
        holder.label.setText(season);
        // Empty labels skip the comparison and fall through to the unselected style, as
        // non-matching seasons do.
        if (StringUtil.isEmpty(season)) {
            // do nothing
        } else if (selectedPosition == Integer.valueOf(season)) {
            holder.label.setTextColor(Color.BLACK);
            holder.label.setBackgroundResource(R.drawable.bg_season);
            holder.label.setSelected(true);
            return;

        }
        // Resets every style the selected branch sets, since holders are reused for other rows.
        holder.label.setBackgroundResource(0);
        holder.label.setTextColor(context.getResources().getColor(R.color.Gloom));
        holder.label.setSelected(false);

    }

    @Override
    public RecyclerView.ViewHolder getHolder(View view) {
        return new SeasonViewHolder(view);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    final class SeasonViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TextView with id android.R.id.text1.
            label = (TextView) itemView.findViewById(android.R.id.text1);
            label.setSingleLine();
        }
    }
}
