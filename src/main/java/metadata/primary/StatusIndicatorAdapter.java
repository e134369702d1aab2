package metadata.primary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler3.ListAdapter;

import com.ralrevex.orionandroid.R;

import java.util.List;

/**
 * The status indicators row (replay, recording, reminder ...): each item is its icon with its
 * label, in the plain metadata text layout.
 */
public class StatusIndicatorAdapter extends ListAdapter<MetadataItem> {

    public StatusIndicatorAdapter(List<MetadataItem> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ListAdapter.TextHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_primary_metadata_default, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MetadataItem item = items.get(position);
        ListAdapter.TextHolder textHolder = (ListAdapter.TextHolder) holder;
        textHolder.textView.setText(item.getTitle());
        textHolder.textView.setContentDescription(item.getContentDescription());
        Drawable icon = item.getIcon();
        if (icon != null) {
            textHolder.textView.setCompoundDrawablePadding(horizontalSpacing);
        }
        textHolder.textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
}
