/*
 * Shows key/value pairs as rows, each key in a headline and each value in a message text, with the
 * first row's headline in bold. The constructor copies the given list, and addItem appends to that
 * copy without calling any notify method.
 */
package com.ralrevex.horizon.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TermOfServiceAdapter extends RecyclerView.Adapter<TermOfServiceAdapter.ViewHolder> {
    private final List<Map.Entry<String, String>> items;

    /**
     * Because the list is copied, later changes to the caller's list do not reach the adapter.
     */
    public TermOfServiceAdapter(List<Map.Entry<String, String>> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean addItem(@Nullable Map.Entry<String, String> item) {
        // A null entry is refused with false; for any other entry ArrayList.add returns true.
        return item != null && this.items.add(item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position == 0) {
            holder.headline.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.headline.setTypeface(Typeface.DEFAULT);
        }
        holder.headline.setText(this.items.get(position).getKey());
        holder.message.setText(this.items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView headline;
        TextView message;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            headline = itemView.findViewById(R.id.headline);
            message = itemView.findViewById(android.R.id.message);
        }
    }
}
