package com.ralrevex.orionandroid.ui.settings.terms;

import com.ralrevex.orionandroid.xcore.gson.cq5.ReplayTerms;

/**
 * The replay terms text the terms list shows in its single row; terms without a text give the
 * list's empty text.
 */
final class ReplayTermsConverter {

    String convert(ReplayTerms terms) {
        String text = terms.getReplayTerms();
        return text != null ? text : "";
    }
}
