package com.ralrevex.orionandroid.viewmodel.settings.model;

/**
 * One FAQ entry: a question with its answer, or the FAQ body text alone with an empty answer.
 */
public class FaqItem {
    public final String question;
    public final String answer;

    public FaqItem(String question) {
        this(question, "");
    }

    public FaqItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
