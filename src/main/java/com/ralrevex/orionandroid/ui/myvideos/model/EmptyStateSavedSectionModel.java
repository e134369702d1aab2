/*
 * Holds the header, body, button action, button text and visibility flags for an empty-state
 * section in the saved videos area. newBuilder creates one model and an inner Builder bound to it,
 * each setter writes straight into that model, and build returns the same instance, so setters
 * called on the builder after build still change the returned model.
 */
package com.ralrevex.orionandroid.ui.myvideos.model;

import android.view.View;

@SuppressWarnings("unused")
public class EmptyStateSavedSectionModel {
    private String header;
    private String body;
    private View.OnClickListener buttonAction;
    private String buttonText;
    /**
     * Left unset, this stays 0, which equals View.VISIBLE, so a model built without setButton
     * still reports a visible button.
     */
    private int buttonVisibility;
    /**
     * The top layout stays hidden unless showImage is called on the builder.
     */
    private int topLayoutVisibility = View.GONE;


    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public View.OnClickListener getButtonAction() {
        return buttonAction;
    }

    public int getTopLayoutVisibility() {
        return topLayoutVisibility;
    }

    public int getButtonVisibility() {
        return buttonVisibility;
    }

    public String getButtonText() {
        return buttonText;
    }

    public static Builder newBuilder() {
        // The inner Builder needs an enclosing instance, so a fresh model is created here and
        // every setter writes into it.
        return (new EmptyStateSavedSectionModel()).new Builder();
    }

    public final class Builder {
        public final Builder setHeader(String pHeader) {
            header = pHeader;
            return this;
        }

        public final Builder setBody(String pBody) {
            body = pBody;
            return this;
        }

        public final Builder setButton(View.OnClickListener pOnClickListener, String pButtonText) {
            // The two-argument form always makes the button visible.
            return setButton(pOnClickListener, pButtonText, View.VISIBLE);
        }

        public final Builder setButton(View.OnClickListener pOnClickListener, String pButtonText,
                int pButtonVisibility) {
            buttonAction = pOnClickListener;
            buttonText = pButtonText;
            buttonVisibility = pButtonVisibility;
            return this;
        }

        public final Builder showImage() {
            topLayoutVisibility = View.VISIBLE;
            return this;
        }

        public final EmptyStateSavedSectionModel build() {
            // No copy is made: the builder and the returned model share the same fields.
            return EmptyStateSavedSectionModel.this;
        }
    }
}
