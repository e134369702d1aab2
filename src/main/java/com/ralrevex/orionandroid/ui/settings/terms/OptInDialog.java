package com.ralrevex.orionandroid.ui.settings.terms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.horizon.ui.TermOfServiceHtmlAdapter;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.dialog.TermOfServiceDialog;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.xcore.gson.cq5.OptInTerms;

/**
 * The legal texts (terms, privacy policy, impressum) as a dialog of the dialog manager, the large
 * screens' form of OptInDialogFragment. Its callers open it read-only ("FOR_READ") with the
 * "CONTENT_TYPE" to show; the close button closes it. The texts come from the same places as in
 * OptInDialogFragment: the terms from the back office, the others from the CQ5 config.
 */
public class OptInDialog extends BaseDialogFragment {
    private TermOfServiceHtmlAdapter termsAdapter;
    private View progressView;

    public static OptInDialog newInstance(Bundle bundle) {
        OptInDialog dialog = new OptInDialog();
        dialog.setArguments(bundle == null ? new Bundle() : bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_opt_in_dialog;
    }

    @Override
    public int getStyleId() {
        return R.style.TermOfServiceDialog;
    }

    @Override
    protected void onDialogCreated(View decorationView) {
        super.onDialogCreated(decorationView);
        progressView = decorationView.findViewById(android.R.id.progress);
        TermOfServiceDialog termsView = decorationView.findViewById(R.id.terms_of_service);
        EnumContentType contentType = (EnumContentType) getArguments().getSerializable("CONTENT_TYPE");
        // Falls back to the privacy policy, as OptInDialogFragment does.
        if (contentType == null) {
            contentType = EnumContentType.PRIVACY_POLICY;
        }
        termsView.setContentType(contentType);
        if (termsView.bottomContainer != null) {
            termsView.bottomContainer.setVisibility(View.GONE);
        }
        termsView.setCloseBtnText(getString(R.string.BUTTON_CLOSE_CAPS));
        termsView.setCloseClickListener(v -> mDialogManager.closeDialog());
        termsAdapter = new TermOfServiceHtmlAdapter();
        termsView.setAdapter(termsAdapter);
        switch (contentType) {
            case PRIVACY_POLICY:
                termsView.setTitle(getString(R.string.PRIVACY_POLICY_HEADER_NOCAPS));
                addTermsText(HorizonConfig.getInstance().getCq5().getPolicy2Text());
                break;
            case IMPRESSUM:
                termsView.setTitle(getString(R.string.IMPRESSUM_HEADER_NOCAPS));
                addTermsText(HorizonConfig.getInstance().getCq5().getPolicy3Text());
                break;
            case TERMS_AND_CONDITIONS:
                termsView.setTitle(getString(R.string.OPT_IN_SETTINGS_LEGAL_TITLE_NOCAPS));
                DataSourceRequest request = new DataSourceRequest(Api.Settings.getOptInTermsUrl());
                request.setForceUpdateData(true);
                request.setCacheable(true);
                DataSourceService.execute(getActivity(), request, "xcore:optinterms:processor", "xcore:okhttpdatasource",
                        new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
                            @Override
                            public void onStart(Bundle resultData) {
                                setProgressVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onDone(Bundle resultData) {
                                setProgressVisibility(View.GONE);
                                OptInTerms terms = (OptInTerms) resultData.get("xcore:result_key");
                                addTermsText(terms != null ? terms.getTerms() : null);
                            }

                            @Override
                            public void onError(Exception e) {
                                // The dialog stays open without the text; its close button still works.
                                setProgressVisibility(View.GONE);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void setProgressVisibility(int visibility) {
        if (progressView != null) {
            progressView.setVisibility(visibility);
        }
    }

    /** Each text is followed by an empty entry, as in OptInDialogFragment; no text adds nothing. */
    private void addTermsText(String text) {
        if (text != null && !text.isEmpty()) {
            termsAdapter.addItem(text);
            termsAdapter.addItem("");
            termsAdapter.notifyDataSetChanged();
        }
    }
}
