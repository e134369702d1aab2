/*
 * Holder for an answer row that shows the answer string in its answer_text view.
 */
package com.ralrevex.orionandroid.ui.view;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.expandablerecyclerview.ExpandableRecyclerAdapter;

public class FAQExpandableAdapter$AnswerViewHolder
        extends ExpandableRecyclerAdapter<FAQExpandableAdapter$Question>.ViewHolderWithSetter<String> {
    final FAQExpandableAdapter adapter;

    View container;

    TextView answerText;

    public FAQExpandableAdapter$AnswerViewHolder(FAQExpandableAdapter adapter, View container) {
        // adapter.super is needed because ViewHolderWithSetter is an inner class of the generic
        // adapter and must be tied to an adapter instance.
        adapter.super(container);
        this.adapter = adapter;
        this.container = container;
        answerText = (TextView) container.findViewById(R.id.answer_text);
    }

    @Override
    public void setItem(String item) {
        // answerText is used without a null check, so the layout must contain answer_text.
        answerText.setText(item);
    }

    @Override
    public View getContainer() {
        return container;
    }
}
