/*
 * Shows seasons as pickable items and tracks one selected index. A tap reads the position stored
 * in the row's tag and goes through selectSeason. That method ignores null, repeated or
 * listener-less picks; otherwise it stores the index and focus request, tells
 * SeasonSelectListener, and rebinds every row. Binding labels each row, marks only the matching
 * row selected and focusable, and posts a one-time focus request for it when one was asked for.
 */
package app.episodes3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ButtonRoleDelegate;
import app.episodes.SeasonItem;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.query.util.StringUtils;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

public class SeasonsPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<SeasonItem> seasons;

    public Context context;
    public SeasonSelectListener selectListener;
    public boolean shouldRequestFocus;
    /**
     * Resolved lazily; the catalog is read on every bind to build the season description.
     */
    public final ff0.c_2<StringCatalog> stringResolver = lh0.b_2.B(StringCatalog.class, null, null, 6);
    /**
     * Null until the first selection, so at first no row matches and none is selected.
     */
    public Integer selectedSeasonIndex;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtilsKt.inflateView(parent, R.layout.adapter_seasons_picker, false);
        // Each holder created here also writes this context back into the adapter's context field.
        return new SeasonViewHolder(context, view);
    }

    public interface SeasonSelectListener {
        void onSeasonSelected(SeasonItem seasonItem);
    }

    public SeasonsPickerAdapter(Context context, List<SeasonItem> list, SeasonSelectListener selectListener) {
        this.context = context;
        seasons = new ArrayList<>(list);
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeasonViewHolder viewHolder = (SeasonViewHolder) holder;
        // The tag carries the position for the click listener. It is reset on every bind because
        // recycled views move between positions.
        viewHolder.itemView.setTag(position);

        SeasonItem item = seasons.get(position);
        String title = item.specialTitle;
        StringCatalog.CatalogText text = stringResolver.getValue().getCatalogText();
        String seasonDescription;
        // A special title replaces the number; with an empty specialTitle and seasonsNumber 3 the
        // row shows "3" and describes season "3".
        if (StringUtils.hasLength(title)) {
            viewHolder.seasonNumberView.setText(title);
            seasonDescription = text.getSeasonDescription(title);
        } else {
            final String numberText = String.valueOf(item.seasonsNumber);
            viewHolder.seasonNumberView.setText(numberText);
            seasonDescription = text.getSeasonDescription(numberText);
        }
        viewHolder.itemRoot.setContentDescription(seasonDescription);
        AppUtilsKt.applyAccessibilityDelegate(viewHolder.itemRoot, new ButtonRoleDelegate());

        // Boxing the position and calling equals handles a null selectedSeasonIndex without
        // unboxing it.
        if (Integer.valueOf(position).equals(selectedSeasonIndex)) {
            viewHolder.itemRoot.setSelected(true);
            // Only the selected row can take focus; every other row is made unfocusable below.
            viewHolder.itemRoot.setFocusable(true);
            if (shouldRequestFocus) {
                // The flag is cleared before posting so later rebinds do not pull focus back to
                // this row.
                shouldRequestFocus = false;
                AppUtilsKt.post(viewHolder.itemRoot);
            }
        } else {
            viewHolder.itemRoot.setSelected(false);
            viewHolder.itemRoot.setFocusable(false);
        }
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    public void selectSeason(Integer seasonIndex, boolean shouldRequestFocus) {
        // Without a listener the selection is not even stored, and re-selecting the current index
        // fires nothing.
        if (seasonIndex == null
            || seasonIndex.equals(selectedSeasonIndex)
            || selectListener == null) {
            return;
        }
        this.shouldRequestFocus = shouldRequestFocus;
        selectedSeasonIndex = seasonIndex;
        selectListener.onSeasonSelected(seasons.get(seasonIndex));
        // A full rebind is needed because both the old and the new selected rows change state.
        notifyDataSetChanged();
    }

    public final class SeasonViewHolder extends RecyclerView.ViewHolder {

        public final View itemRoot;
        public final TextView seasonNumberView;

        public SeasonViewHolder(Context context, View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            itemRoot = itemView.findViewById(R.id.seas_pick_adapter_root);
            seasonNumberView = itemView.findViewById(R.id.seas_pick_adapter_seasons_number);
            SeasonsPickerAdapter.this.context = context;
        }

        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null until the row has been bound once.
                Integer position = (Integer) v.getTag();
                if (position != null) {
                    selectSeason(position, true);
                }
            }
        };
    }
}
