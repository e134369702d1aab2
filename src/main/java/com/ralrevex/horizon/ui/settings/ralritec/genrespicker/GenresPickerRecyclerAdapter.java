/*
 * Turns genre view models into selectable rows, each showing a name, an image loaded by URL and a
 * checkbox. Clicking a row toggles its position in the selection set inherited from SelectAdapter,
 * reports the new count to the selection listener and rebinds that row.
 */
package com.ralrevex.horizon.ui.settings.ralritec.genrespicker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.imageloader.ImageLoader;

public class GenresPickerRecyclerAdapter extends SelectAdapter<GenresPickerRecyclerAdapter.GenresViewHolder, ITeltaRelGenreViewModel> {

    @Override
    public void onBindViewHolder(GenresViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The name doubles as the image's content description, so accessibility services announce
        // each genre.
        ITeltaRelGenreViewModel genre = getItemByPosition(position);
        holder.textView.setText(genre.getName());
        holder.imageView.setContentDescription(genre.getName());
        ImageLoader
                .with(holder.itemView.getContext())
                .url(genre.getImage())
                .into(holder.imageView);
    }

    @Override
    @LayoutRes
    public int getItemLayoutId(int viewType) {
        return R.layout.view_virtual_profile_recycler_view_item;
    }

    @Override
    public GenresViewHolder createViewHolder(View view, int viewType) {
        return new GenresViewHolder(view);
    }

    final class GenresViewHolder extends BaseViewHolder {

        CheckBox checkBox;
        ImageView imageView;
        TextView textView;

        GenresViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.virtual_profile_genre_item_checkbox);
            imageView = itemView.findViewById(R.id.virtual_profile_genre_item_image_view);
            textView = itemView.findViewById(R.id.virtual_profile_genre_item_text_view);
        }

        @Override
        public void setSelectedView(boolean selected) {
            checkBox.setChecked(selected);
            itemView.setSelected(selected);
        }

        @Override
        public void onItemClick(View view, final int position) {
            super.onItemClick(view, position);
            // Toggle the clicked position and report the new selection count
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }
            // The count is the size after toggling: with two positions picked, clicking one of
            // them again reports 1.
            if (selectedListener != null) {
                selectedListener.onSelectedEvent(selectedPositions.size());
            }
            // Only the clicked row is rebound, not the whole list.
            notifyItemChanged(position);
        }
    }

}
