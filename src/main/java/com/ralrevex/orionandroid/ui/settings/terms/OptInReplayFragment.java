package com.ralrevex.orionandroid.ui.settings.terms;

import android.os.Bundle;

import app.optin2.ReplayOptInFragment;

/**
 * The replay opt-in as the G1 settings open it: app.optin2's ReplayOptInFragment, given the G1
 * OptInModel's fields in its own model.
 */
public class OptInReplayFragment extends ReplayOptInFragment {

    public static OptInReplayFragment newInstance(OptInModel model) {
        OptInReplayFragment fragment = new OptInReplayFragment();
        Bundle args = new Bundle();
        args.putSerializable("opt_in_model", new app.optin2.OptInModel(model.getCredentials(), false,
                model.isReadOnly(), model.isFromActionButton(), model.getContentType()));
        fragment.setArguments(args);
        return fragment;
    }
}
