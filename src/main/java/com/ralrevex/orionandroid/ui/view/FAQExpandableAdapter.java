/*
 * FAQ list adapter that supplies view holders for its four row kinds: header, question, answer and
 * footer, each built from its own layout. These methods are overrides that the base class calls,
 * and each one only inflates a layout and wraps it in a holder.
 */
package com.ralrevex.orionandroid.ui.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.expandablerecyclerview.ExpandableRecyclerAdapterWthHeaderAndFooter;

import java.util.List;

public class FAQExpandableAdapter extends ExpandableRecyclerAdapterWthHeaderAndFooter<FAQExpandableAdapter$Question> {
    /**
     * The item list and the RecyclerView are passed through unchanged to the base class.
     */
    public FAQExpandableAdapter(List<FAQExpandableAdapter$Question> mItemList, RecyclerView mRecyclerView) {
        super(mItemList, mRecyclerView);

    }

    @Override
    public ViewHolderWithSetter getSecondLevelViewHolder(ViewGroup parent) {
        // Inflating with a null root means the inflater does not apply layout_ attributes on the
        // layout's root element.
        View view = View.inflate(parent.getContext(), R.layout.faq_answer_cell, null);
        return new FAQExpandableAdapter$AnswerViewHolder(this, view);
    }

    @Override
    public ViewHolderWithSetter getTopLevelViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.faq_question_cell, null);
        return new FAQExpandableAdapter$QuestionViewHolder(this, view);
    }

    @Override
    public ViewHolderWithSetter getHeaderViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.faq_header, null);
        return new FAQExpandableAdapter$HeaderViewHolder(this, view);
    }

    @Override
    public ViewHolderWithSetter getFooterViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.faq_footer, null);
        return new FAQExpandableAdapter$FooterViewHolder(this, view);
    }

}
