package genrelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrevex.orionandroid.R;

import profile.genre.GenreItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid adapter of GenresPickerView: one checkable tile (image and name) per genre. A click toggles
 * the tile's position in selectedPositions and reports the picked count to the listener.
 */
public class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.GenreViewHolder> {

    public List<GenreItem> items = new ArrayList<>();
    public final Set<Integer> selectedPositions = new HashSet<>();
    public GenresPicker.OnStateChangedListener onStateChangedListener;

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_virtual_profile_recycler_view_item, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        GenreItem genre = items.get(position);
        holder.textView.setText(genre.name);
        // The genre name doubles as the image's accessibility description.
        holder.imageView.setContentDescription(genre.name);
        Glide.with(holder.itemView.getContext()).load(genre.image).into(holder.imageView);
        boolean selected = selectedPositions.contains(position);
        holder.checkBox.setChecked(selected);
        holder.itemView.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Marks a position as picked (restored selections) and reports the new count. */
    public void selectPosition(int position) {
        selectedPositions.add(position);
        onSelectionChanged(position);
    }

    public void togglePosition(int position) {
        if (!selectedPositions.remove(position)) {
            selectedPositions.add(position);
        }
        onSelectionChanged(position);
    }

    private void onSelectionChanged(int position) {
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(selectedPositions.size());
        }
        notifyItemChanged(position);
    }

    public final class GenreViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView imageView;
        public final TextView textView;

        public GenreViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.virtual_profile_genre_item_checkbox);
            imageView = itemView.findViewById(R.id.virtual_profile_genre_item_image_view);
            textView = itemView.findViewById(R.id.virtual_profile_genre_item_text_view);
            // The checkbox shows the state only; the whole tile takes the click.
            checkBox.setClickable(false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        togglePosition(position);
                    }
                }
            });
        }
    }
}
