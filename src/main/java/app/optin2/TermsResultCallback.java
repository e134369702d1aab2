/*
 * Receives the terms fetch started by OptInDialogFragment. It shows the fragment's progress on
 * start, passes the fetched terms to showTerms when done, and on error appends the configured
 * policy texts instead.
 */
package app.optin2;

import android.os.Bundle;
import android.os.Handler;

import com.ralrevex.orionandroid.xcore.gson.cq5.OptInTerms;

import by.eltafen.android.xcore.service.StatusResultReceiver;

public class TermsResultCallback extends StatusResultReceiver {

    public final OptInDialogFragment optInFragment;

    public TermsResultCallback(OptInDialogFragment fragment, Handler handler) {
        super(handler);
        optInFragment = fragment;
    }

    @Override
    public void onStart(Bundle resultData) {
        OptInDialogFragment.showProgress(optInFragment);
    }

    @Override
    public void onDone(Bundle resultData) {
        // A missing result becomes an empty string, which showTerms does not append to the list.
        OptInTerms optInTerms = (OptInTerms) resultData.get("xcore:result_key");
        optInFragment.showTerms(optInTerms != null ? optInTerms.getTerms() : "");
    }

    @Override
    public void onError(Exception exception) {
        // fall back to the configured privacy policy and imprint texts
        optInFragment.showTerms(optInFragment.policyProvider.getValue().getPolicy2Text());
        // showTerms runs once per text, so the two texts become separate list items, with policy2
        // first.
        optInFragment.showTerms(optInFragment.policyProvider.getValue().getPolicy3Text());
    }
}
