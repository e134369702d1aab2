package com.ralrevex.horizon.ui.primarymetadata;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;

import java.util.List;

/**
 * Base of the metadata row adapters: the entries, the space between an icon and its text (read
 * once, from the first parent, as the later list adapter reads it) and the plain text row.
 */
public abstract class MetadataAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<IPrimaryMetadata> metadataList;
    protected int iconPadding = -1;

    public MetadataAdapterBase(List<IPrimaryMetadata> metadataList) {
        this.metadataList = metadataList;
    }

    @Override
    public int getItemCount() {
        return metadataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (iconPadding < 0) {
            iconPadding = context.getResources().getDimensionPixelOffset(R.dimen.metadata_item_space_horizontal);
        }
        return createHolder(context, parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createHolder(Context context, ViewGroup parent, int viewType);

    static final class DefaultMetadataHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        DefaultMetadataHolder(View view) {
            super(view);
            this.textView = (TextView) view;
        }
    }
}
