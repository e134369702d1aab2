/*
 * Holds rich-text items built from strings by HtmlUtils.prepareHtmlItem and shows each in a single
 * TextView row through UiUtil.setTextOrHide. Null and empty strings are dropped before conversion,
 * and no mutator here notifies the RecyclerView.
 */
package com.ralrevex.horizon.ui;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.extensions.util.HtmlUtils;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class TermOfServiceHtmlAdapter extends RecyclerView.Adapter<TermOfServiceHtmlAdapter.HtmlViewHolder> {

    private final List<Spanned> items = new ArrayList<>();

    /**
     * index follows List.add: 0 up to size() is allowed, so with 2 items index 2 appends and index
     * 3 throws IndexOutOfBoundsException. Skipped text never throws, even with an out-of-range
     * index, because the check comes first.
     */
    public void addItem(@Nullable final String text, final int index) {
        if (text != null && !text.isEmpty()) {
            this.items.add(index, HtmlUtils.prepareHtmlItem(text));
        }
    }

    public void addItem(@Nullable final String text) {
        if (text != null && !text.isEmpty()) {
            this.items.add(HtmlUtils.prepareHtmlItem(text));
        }
    }

    public void clear() {
        this.items.clear();
    }

    @NonNull
    @Override
    public HtmlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_term_of_service_text, parent, false);
        return new HtmlViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HtmlViewHolder holder, int position) {
        TextView textView = holder.textView;

        UiUtil.setTextOrHide(textView, this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class HtmlViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        HtmlViewHolder(@NonNull View itemView) {
            super(itemView);

            this.textView = itemView.findViewById(R.id.text_view);
        }
    }
}
