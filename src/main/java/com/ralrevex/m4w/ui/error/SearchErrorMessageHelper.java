/*
 * Adapts the shared error message helper for search. The no-content state shows a search-specific
 * message and hides the tap-to-retry view, and hideMessage shows that view again.
 */
package com.ralrevex.m4w.ui.error;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.m4w.ui.R;

public class SearchErrorMessageHelper extends ErrorMessageHelper {

    private final String tag = SearchErrorMessageHelper.class.getName();

    public SearchErrorMessageHelper(@NonNull ViewGroup bindView) {
        super(bindView);
    }

    @Override
    public void noContent(View.OnClickListener retryListener) {
        super.noContent(retryListener);
        // This runs after the base call, so this visibility overrides anything the base class sets
        // for the retry view.
        mErrorTapToRetry.setVisibility(View.GONE);
    }

    @Override
    public void hideMessage() {
        super.hideMessage();
        mErrorTapToRetry.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getNoContentMessage() {
        return context.getString(R.string.DIC_MFW_SEARCH_NO_RESULT_MAIN);
    }
}
