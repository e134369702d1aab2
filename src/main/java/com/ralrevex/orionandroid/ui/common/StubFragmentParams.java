package com.ralrevex.orionandroid.ui.common;

/** What a StubFragment shows: title, message, and whether it shows its header and hides search. */
public final class StubFragmentParams {
    private final String title;
    private final String stubMessage;
    private final boolean showHeader;
    private final boolean searchActionDisabled;

    StubFragmentParams(Builder builder) {
        title = builder.title;
        stubMessage = builder.stubMessage;
        showHeader = builder.showHeader;
        searchActionDisabled = builder.searchActionDisabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getStubMessage() {
        return stubMessage;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isSearchActionDisabled() {
        return searchActionDisabled;
    }

    public static final class Builder {
        String title;
        String stubMessage;
        boolean showHeader;
        boolean searchActionDisabled;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStubMessage(String stubMessage) {
            this.stubMessage = stubMessage;
            return this;
        }

        public Builder setShowHeader(boolean showHeader) {
            this.showHeader = showHeader;
            return this;
        }

        public Builder setSearchActionDisabled(boolean searchActionDisabled) {
            this.searchActionDisabled = searchActionDisabled;
            return this;
        }

        public StubFragmentParams build() {
            return new StubFragmentParams(this);
        }
    }
}
