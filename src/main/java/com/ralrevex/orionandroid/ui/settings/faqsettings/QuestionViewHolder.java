package com.ralrevex.orionandroid.ui.settings.faqsettings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

/**
 * FAQAdapter's question row. A tap expands the question (and scrolls to it), or collapses it when
 * it is the expanded one.
 */
final class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final FAQAdapter adapter;
    final TextView titleView;
    final TextView messageView;
    final View dividerView;

    QuestionViewHolder(FAQAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = view.findViewById(R.id.faq_item_title_text_view);
        messageView = view.findViewById(R.id.faq_item_message_text_view);
        dividerView = view.findViewById(R.id.faq_item_divider_view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter.selectedPosition == position) {
            adapter.selectedPosition = -1;
        } else {
            adapter.selectedPosition = position;
            adapter.recyclerView.smoothScrollToPosition(position);
        }
        adapter.notifyDataSetChanged();
    }
}
