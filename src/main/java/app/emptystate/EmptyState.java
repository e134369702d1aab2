package app.emptystate;

import android.view.View;

/**
 * What an empty saved-content list shows: header, body, an optional button and the top image.
 * BaseRecordingsFragment.bindEmptyState puts it on the empty view; the button shows only with a
 * listener and button visibility View.VISIBLE. The image stays hidden until showImage (a guess
 * from the one caller that asks for it).
 */
public final class EmptyState {
    public String header;
    public String body;
    public String buttonText;
    public View.OnClickListener onButtonClickListener;
    public int buttonVisibility = View.VISIBLE;
    public int imageVisibility = View.GONE;

    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View.OnClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    public int getButtonVisibility() {
        return buttonVisibility;
    }

    public int getImageVisibility() {
        return imageVisibility;
    }

    public static final class Builder {
        public final EmptyState emptyState = new EmptyState();

        public EmptyState getEmptyState() {
            return emptyState;
        }

        public Builder setHeader(String header) {
            emptyState.header = header;
            return this;
        }

        public Builder setBody(String body) {
            emptyState.body = body;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            emptyState.buttonText = buttonText;
            return this;
        }

        public Builder setOnButtonClickListener(View.OnClickListener listener) {
            emptyState.onButtonClickListener = listener;
            return this;
        }

        public Builder setButton(View.OnClickListener listener, String buttonText) {
            emptyState.onButtonClickListener = listener;
            emptyState.buttonText = buttonText;
            return this;
        }

        public Builder setButtonVisibility(int visibility) {
            emptyState.buttonVisibility = visibility;
            return this;
        }

        public Builder showImage() {
            emptyState.imageVisibility = View.VISIBLE;
            return this;
        }

        public EmptyState build() {
            return emptyState;
        }
    }
}
