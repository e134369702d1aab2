/*
 * Shows questions in a RecyclerView where position 0 is a header that shows only its title and
 * every later position is a question that can expand to show its message. selectedPosition marks
 * the expanded question; onBindViewHolder selects the title and shows the message only at that
 * position. The list is copied on construction, so later changes to the caller's list do not reach
 * the adapter. View holders receive this adapter, and selectedPosition and recyclerView are
 * package-visible.
 */
package com.ralrevex.orionandroid.ui.settings.faqsettings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

final class FAQAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final RecyclerView recyclerView;
    /**
     * -1 matches no position, so every question starts collapsed.
     */
    int selectedPosition = -1;
    private final List<Question> questions;

    FAQAdapter(final RecyclerView pRecyclerView, final List<Question> pQuestions) {
        questions = new ArrayList<>(pQuestions);
        recyclerView = pRecyclerView;
    }

    @Override
    public final int getItemViewType(final int position) {
        // Only the first Question becomes the header, so its message lines are never shown.
        return position == 0 ? TYPE_HEADER : TYPE_QUESTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == TYPE_HEADER) {
            final View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_header_footter, parent, false);
            return new HeaderViewHolder(this, header);
        } else {
            final View question = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_question, parent, false);
            return new QuestionViewHolder(this, question);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder pViewHolder, final int position) {
        // Header rows get only their title. Question rows are fully rebound each time: title
        // selected and message visible only at selectedPosition, and the divider hidden on the
        // last item, e.g. with 5 items position 4 has none. The message view shows the List's
        // toString text, e.g. [First line, Second line] for two lines.
        if (pViewHolder.getItemViewType() == TYPE_HEADER) {
            ((HeaderViewHolder) pViewHolder).titleView.setText(questions.get(position).getTitle());

        } else if (pViewHolder.getItemViewType() == TYPE_QUESTION) {
            ((QuestionViewHolder) pViewHolder).titleView.setSelected(position == selectedPosition);
            ((QuestionViewHolder) pViewHolder).titleView.setText(questions.get(position).getTitle());
            ((QuestionViewHolder) pViewHolder).messageView.setText(questions.get(position).getMessage().toString());
            ((QuestionViewHolder) pViewHolder).messageView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            ((QuestionViewHolder) pViewHolder).dividerView.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return questions.size();
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_QUESTION = 1;

    /**
     * Title plus a copy of the message lines taken at construction; getMessage returns that copy
     * itself.
     */
    public static class Question {
        private final List<String> messages;
        private final String title;

        public Question(final String pTitle, final List<String> pMessages) {
            title = pTitle;
            messages = new ArrayList<>(pMessages);
        }

        public String getTitle() {
            return title;
        }

        public List<String> getMessage() {
            return messages;
        }
    }
}
