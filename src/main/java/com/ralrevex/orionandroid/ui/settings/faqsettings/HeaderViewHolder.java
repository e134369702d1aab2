package com.ralrevex.orionandroid.ui.settings.faqsettings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

/**
 * FAQAdapter's header row: the title only.
 */
final class HeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;

    HeaderViewHolder(FAQAdapter adapter, View view) {
        super(view);
        titleView = view.findViewById(R.id.faq_header_title_text_view);
    }
}
