/*
 * Holder for a question row that puts the question string into question_text.
 */
package com.ralrevex.orionandroid.ui.view;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.expandablerecyclerview.ExpandableRecyclerAdapter;

public class FAQExpandableAdapter$QuestionViewHolder
        extends ExpandableRecyclerAdapter<FAQExpandableAdapter$Question>.ViewHolderWithSetter<String> {
    final FAQExpandableAdapter adapter;

    View container;

    TextView questionText;

    public FAQExpandableAdapter$QuestionViewHolder(FAQExpandableAdapter adapter, View container) {
        // The qualified super call binds this holder to its adapter, as the inner base class
        // requires.
        adapter.super(container);
        this.adapter = adapter;
        this.container = container;
        questionText = (TextView) container.findViewById(R.id.question_text);
    }

    @Override
    public void setItem(String item) {
        // Unlike the answer holder, this holder tolerates a layout without question_text and
        // leaves the row's text unset.
        if (questionText != null) {
            questionText.setText(item);
        }
    }

    @Override
    public View getContainer() {
        return container;
    }
}
