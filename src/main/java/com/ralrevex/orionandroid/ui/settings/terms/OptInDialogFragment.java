/*
 * Shows a legal-text dialog (privacy policy, impressum or opt-in terms) described by an OptInModel
 * from the fragment arguments, and, unless the model is read-only, lets the user agree to or
 * decline the terms opt-in. onViewCreated sets up a TermOfServiceDialog and a ConfirmationDialog.
 * It then gets the text either from the session config or, for terms and conditions, from a
 * network request, and showTermsDialog loads that text into the HTML adapter and opens the dialog.
 * Agree, and decline inside the confirmation dialog, each post a TermsOptInParam; the receiver
 * then sets an activity result and closes, or restarts the app through LoginHelper. currentDialog
 * holds the open dialog so that onDestroy can dismiss it.
 */
package com.ralrevex.orionandroid.ui.settings.terms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.horizon.ui.ConfirmationDialog;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.horizon.ui.TermOfServiceDialog;
import com.ralrevex.horizon.ui.TermOfServiceHtmlAdapter;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.auth.LoginHelper;
import com.ralrevex.orionandroid.componentprovider.bulk.ICacheHelper;
import com.ralrevex.orionandroid.componentprovider.db.IDBFactoryReset;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.TermsOptInParam;
import com.ralrevex.orionandroid.xcore.gson.websession.TermsSettings;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.dialogs.BaseListenerJustHandleErrorOnRetry;
import com.ralrevex.orionandroid.ui.dialogs.IErrorDialogHelper;
import com.ralrevex.orionandroid.xcore.gson.cq5.OptInTerms;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class OptInDialogFragment extends OmniturePageFragment {
    /**
     * Key under which newInstance stores the model; onViewCreated reads the same key as a string
     * literal, so the two must stay equal.
     */
    private static final String EXTRA_OPT_IN_MODEL = "opt_in_model";
    /**
     * Koin lazies resolve on the first getValue; dbFactoryReset is passed to restartAppClearStack
     * as the Lazy itself, while the other two are resolved first.
     */
    final Lazy<IActiveTeltaRelHolder> activeProfileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
    final Lazy<ICacheHelper> cacheHelper = KoinJavaComponent.inject(ICacheHelper.class);
    final Lazy<IDBFactoryReset> dbFactoryReset = KoinJavaComponent.inject(IDBFactoryReset.class);
    final Lazy<IErrorDialogHelper> errorDialogHelper = KoinJavaComponent.inject(IErrorDialogHelper.class);
    /**
     * Set in onViewCreated, and every receiver and the listener below toggle it, so none of them
     * may run before the view exists.
     */
    View progressView;
    /**
     * Holds the most recent dialog made by showTermsDialog or by the terms error path; each new
     * one replaces the reference.
     */
    Dialog currentDialog;
    private TermOfServiceHtmlAdapter termsAdapter;
    private boolean readOnly;
    private TermOfServiceDialog termsDialog;
    /**
     * Copied from the model; when true, outcomes go back to the caller through setResult with the
     * credentials instead of only closing or restarting.
     */
    boolean returnsResult;
    /**
     * Passed to errorDialogHelper as the retry listener; its progress methods extend the base
     * behaviour by toggling progressView.
     */
    final DataSourceExecuteHelper.IDataSourceListener dataSourceListener = new BaseListenerJustHandleErrorOnRetry() {
        @Override
        public void onError(final Exception e, final DataSourceRequest request) {
            hideProgress();
            FragmentActivity activity = OptInDialogFragment.this.getActivity();
            // getActivity returns null once the fragment is detached, and the error dialog is then
            // skipped.
            if (activity != null) {
                errorDialogHelper.getValue().handleError(request, e, activity, false, OptInDialogFragment.this.dataSourceListener);
            }
        }

        @Override
        public void showProgress() {
            super.showProgress();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideProgress() {
            super.hideProgress();
            progressView.setVisibility(View.GONE);
        }
    };

    /**
     * putSerializable means the model is carried as a Serializable and read back by onViewCreated.
     */
    public static OptInDialogFragment newInstance(OptInModel model) {
        OptInDialogFragment optInFragment = new OptInDialogFragment();
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_OPT_IN_MODEL, model);
        optInFragment.setArguments(b);
        return optInFragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_opt_in_dialog;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        progressView = view.findViewById(android.R.id.progress);
        // getArguments is null if the fragment was built without newInstance, and this line would
        // then throw.
        OptInModel model = (OptInModel) getArguments().getSerializable("opt_in_model");
        // Java assertions are off unless enabled, so a null model usually fails with a
        // NullPointerException at the next line instead.
        assert model != null;
        final Credentials credentials = model.getCredentials();
        FragmentActivity activity = getActivity();
        termsDialog = new TermOfServiceDialog(activity);
        returnsResult = model.isReturnResult();
        readOnly = model.isReadOnly();
        // A missing content type falls back to PRIVACY_POLICY, so the switch at the end never sees
        // null, which would throw on an enum switch.
        EnumContentType contentType = (EnumContentType) model.getContentType();
        if (contentType == null) {
            contentType = EnumContentType.PRIVACY_POLICY;
        }
        termsDialog.setContentType(contentType);
        termsDialog.setHasTopContainer();
        // Read-only mode shows only a close button; otherwise the bottom container carries agree
        // and disagree buttons, and an intro message is added.
        if (readOnly) {
            termsDialog.hideBottomContainer();
            termsDialog.setCloseBtnText(getString(R.string.BUTTON_CLOSE_CAPS));
            termsDialog.setOnlyForRead();
        } else {
            termsDialog.showBottomContainer();
            termsDialog.setHasBottomContainer();
            termsDialog.setAgreeBtnText(getString(R.string.AGREE_BUTTON_CAPS));
            termsDialog.setDeclineBtnText(getString(R.string.DISAGREE_BUTTON));
        }
        if (!readOnly) {
            termsDialog.setMessage(getString(R.string.OPT_IN_INTRO));
        }

        termsAdapter = new TermOfServiceHtmlAdapter();

        termsDialog.setAdapter(termsAdapter);

        // This dialog is attached to termsDialog below; its decline button is the only place that
        // sends the opt-out request.
        ConfirmationDialog dialog = new ConfirmationDialog(activity);
        dialog.setCancelText(getString(R.string.BUTTON_CANCEL_CAPITALS));
        dialog.setTitle(getString(R.string.OPT_IN_CANCEL_QUESTION));
        dialog.setMessage(getString(R.string.OPT_IN_CANCEL_MESSAGE));
        dialog.setDeclineText(getString(R.string.OPT_IN_DIALOG_DECLINE_BUTTON));
        dialog.setDeclineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version is read at click time, sent in the request, and would be stored in
                // TermsSettings on success.
                final String termsOptInHeaderVersion = HorizonConfig.getInstance().getSession().getTermsOptInHeaderVersion();
                // With opt false, onDone takes the else branch: RESULT_CANCELED plus credentials
                // when returnsResult is set, otherwise restartAppClearStack.
                boolean opt = false;
                final TermsOptInParam termsOptInParams = new TermsOptInParam(termsOptInHeaderVersion, opt);
                String postData = IGsonFactory.Impl.get().getInstance().toJson(termsOptInParams);
                PostDataSourceRequest request = new PostDataSourceRequest(Api.User.getTermsOptInUrl(), postData);
                // Callbacks are posted to a main-looper Handler, so they can touch progressView
                // and the activity directly.
                DataSourceService.execute(getActivity(), request, "xcore:post:empty:result:processor", "xcore:okhttpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onStart(Bundle resultData) {
                        progressView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDone(Bundle resultData) {
                        progressView.setVisibility(View.GONE);
                        if (opt) {
                            ProfileSettings profileSettings = HorizonConfig.getInstance().getSession().getProfileSettings();
                            TermsSettings termsSettings = profileSettings.getTermsSettings();
                            if (termsSettings == null) {
                                termsSettings = new TermsSettings();
                                profileSettings.setTermsSettings(termsSettings);
                            }
                            termsSettings.setIsOptedIn(true);
                            termsSettings.setVersion(termsOptInHeaderVersion);
                            if (returnsResult) {
                                Intent intent = new Intent();
                                intent.putExtra("credentials", credentials);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                closeFragment();
                            } else {
                                closeFragment();
                            }
                        } else {
                            if (returnsResult) {
                                Intent intent = new Intent();
                                intent.putExtra("credentials", credentials);
                                getActivity().setResult(Activity.RESULT_CANCELED, intent);
                                closeFragment();
                            } else {
                                LoginHelper.restartAppClearStack(getActivity(), true, dbFactoryReset, cacheHelper.getValue(), activeProfileHolder.getValue());
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        progressView.setVisibility(View.GONE);
                        // Failures go to errorDialogHelper with dataSourceListener as its retry
                        // listener.
                        errorDialogHelper.getValue().handleError(request, e, getContext(), false, dataSourceListener, null, true);
                    }

                });
            }
        });
        // In read-only mode the close button only closes; the dialog also receives the fragment
        // manager.
        if (readOnly) {
            termsDialog.setFragmentManager(getFragmentManager());
            termsDialog.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFragment();
                }
            });
        } else {
            // Agree sends the same request as decline, but with opt true.
            termsDialog.setAgreeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String termsOptInHeaderVersion = HorizonConfig.getInstance().getSession().getTermsOptInHeaderVersion();
                    boolean opt = true;
                    final TermsOptInParam termsOptInParams = new TermsOptInParam(termsOptInHeaderVersion, opt);
                    String postData = IGsonFactory.Impl.get().getInstance().toJson(termsOptInParams);
                    PostDataSourceRequest request = new PostDataSourceRequest(Api.User.getTermsOptInUrl(), postData);
                    DataSourceService.execute(getActivity(), request, "xcore:post:empty:result:processor", "xcore:okhttpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        public void onStart(Bundle resultData) {
                            progressView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDone(Bundle resultData) {
                            progressView.setVisibility(View.GONE);
                            // On success the session's profile gets a TermsSettings object if it
                            // has none, marked as opted in with the version that was sent, so
                            // later reads of the session reflect the opt-in.
                            if (opt) {
                                ProfileSettings profileSettings = HorizonConfig.getInstance().getSession().getProfileSettings();
                                TermsSettings termsSettings = profileSettings.getTermsSettings();
                                if (termsSettings == null) {
                                    termsSettings = new TermsSettings();
                                    profileSettings.setTermsSettings(termsSettings);
                                }
                                termsSettings.setIsOptedIn(true);
                                termsSettings.setVersion(termsOptInHeaderVersion);
                                // This path runs only when readOnly is false, so closeFragment
                                // always calls finishActivity here; with returnsResult, RESULT_OK
                                // and the credentials are set first so the caller receives them.
                                if (returnsResult) {
                                    Intent intent = new Intent();
                                    intent.putExtra("credentials", credentials);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    closeFragment();
                                } else {
                                    closeFragment();
                                }
                            } else {
                                if (returnsResult) {
                                    Intent intent = new Intent();
                                    intent.putExtra("credentials", credentials);
                                    getActivity().setResult(Activity.RESULT_CANCELED, intent);
                                    closeFragment();
                                } else {
                                    // Not reachable with opt true; kept in step with the decline
                                    // receiver.
                                    LoginHelper.restartAppClearStack(getActivity(), true, dbFactoryReset, cacheHelper.getValue(), activeProfileHolder.getValue());
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            progressView.setVisibility(View.GONE);
                            errorDialogHelper.getValue().handleError(request, e, getContext(), false, dataSourceListener, null, true);
                        }

                    });
                }
            });

        }
        // Must be attached before createDialog runs in showTermsDialog, so that declining can show
        // the confirmation.
        termsDialog.setConfirmationDialog(dialog);
        // Privacy policy and impressum text comes straight from the Cq5 config; terms and
        // conditions are fetched, and the dialog opens only when the request finishes.
        switch (contentType) {
            case PRIVACY_POLICY:
                termsDialog.setTitle(getContext().getString(R.string.PRIVACY_POLICY_HEADER_NOCAPS));
                showTermsDialog(HorizonConfig.getInstance().getCq5().getPolicy2Text());
                break;
            case IMPRESSUM:
                termsDialog.setTitle(getContext().getString(R.string.IMPRESSUM_HEADER_NOCAPS));
                showTermsDialog(HorizonConfig.getInstance().getCq5().getPolicy3Text());
                break;
            case TERMS_AND_CONDITIONS:
                termsDialog.setTitle(getContext().getString(R.string.OPT_IN_SETTINGS_LEGAL_TITLE_NOCAPS));
                // A local copy that shadows the field; the receiver below captures this copy.
                final TermOfServiceDialog termsDialog = this.termsDialog;
                final DataSourceRequest request = new DataSourceRequest(Api.Settings.getOptInTermsUrl());
                request.setForceUpdateData(true);
                request.setCacheable(true);
                DataSourceService.execute(getActivity(), request, "xcore:optinterms:processor", "xcore:okhttpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onStart(Bundle resultData) {
                        progressView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDone(Bundle resultData) {
                        progressView.setVisibility(View.GONE);
                        // The parsed result is read from "xcore:result_key"; a null result gives
                        // "", which showTermsDialog does not add, so the dialog opens with no
                        // text.
                        OptInTerms terms = (OptInTerms) resultData.get("xcore:result_key");
                        String text = terms != null ? terms.getTerms() : "";
                        showTermsDialog(text);
                    }

                    @Override
                    public void onError(Exception e) {
                        progressView.setVisibility(View.GONE);
                        // A failed fetch still opens the dialog, without text, if the activity is
                        // alive.
                        if (ContextKt.isContextAlive(getActivity())) {
                            currentDialog = termsDialog.createDialog();
                            currentDialog.show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Adds the text followed by an empty item and refreshes the list; it does nothing if the
     * adapter has not been created yet.
     */
    private void addTermsText(String termsText) {
        if (termsAdapter != null) {
            termsAdapter.addItem(termsText);
            termsAdapter.addItem("");
            termsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Text that StringUtil.isEmpty rejects is not added, but the dialog still opens; each call
     * creates a new dialog and replaces currentDialog, and nothing opens once the activity is no
     * longer alive.
     */
    void showTermsDialog(String text) {
        if (!StringUtil.isEmpty(text)) {
            addTermsText(text);
        }
        if (ContextKt.isContextAlive(getActivity())) {
            currentDialog = termsDialog.createDialog();
            currentDialog.show();
        }
    }


    void closeFragment() {
        // On non-large screens in read-only mode, the dialog is dismissed and the back stack is
        // popped at once, so the activity stays; in every other case finishActivity is called.
        // Example: a phone showing the policy read-only pops, while a large screen, or
        // agree/decline mode, finishes.
        if (!HorizonConfig.getInstance().isLarge() && readOnly) {
            termsDialog.dismiss();
            getFragmentManager().popBackStackImmediate();
        } else {
            finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before destruction so it does not outlive its
        // window; the reference is then cleared.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = null;
        super.onDestroy();
    }
}
