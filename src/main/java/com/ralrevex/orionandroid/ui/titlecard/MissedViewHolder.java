package com.ralrevex.orionandroid.ui.titlecard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;

/**
 * One row of the missed title card: title and an extra line (watched/continue for episodes, the
 * broadcast date otherwise). The row layout's ids are a guess: no layout of the row is in the tree.
 */
public class MissedViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView extText;

    public MissedViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.list_item_title);
        extText = (TextView) itemView.findViewById(R.id.title_card_watched_label);
    }

    public static void bind(MissedViewHolder holder, MissedViewHolder$MissedValues values) {
        holder.title.setText(values.getTitle());
        holder.extText.setText(values.getDate());
        holder.extText.setVisibility(StringUtil.isEmpty(values.getDate()) ? View.GONE : View.VISIBLE);
    }
}
