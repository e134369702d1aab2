/*
 * Top-level FAQ entry: the question text is the group data, and the answer strings are its child
 * rows.
 */
package com.ralrevex.orionandroid.ui.view;

import com.ralrevex.orionandroid.ui.expandablerecyclerview.ExpandableRecyclerAdapter.DataSet;

import java.util.List;

public class FAQExpandableAdapter$Question implements DataSet<String, String> {
    private final String question;
    private final List<String> answers;

    public FAQExpandableAdapter$Question(String question, List<String> answers) {
        this.question = question;
        // The list reference is kept as passed, so later edits to that list show up here.
        this.answers = answers;
    }

    @Override
    public String getData() {
        return question;
    }

    @Override
    public List<String> getChildren() {
        return answers;
    }
}
