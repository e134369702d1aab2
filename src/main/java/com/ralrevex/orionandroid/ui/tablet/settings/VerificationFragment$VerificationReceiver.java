/*
 * Receives the outcome of a verification request and drives the owning VerificationFragment.
 * onStart shows the progress bar, and onDone hides the keyboard and progress bar. If the fragment
 * asks to be replaced, onDone passes the class stored under NEXT_FRAGMENT to the first
 * OnVerifiedListener it finds. onError sends HTTP 400 bodies to handleBadRequest, 500 and 503 to
 * the service-unavailable dialog, and everything else to a credentials re-check.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.ResponderUtils;

import com.ralrevex.orionandroid.xcore.gson.JsonHelper;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;

import java.util.List;

import unnamed.BadRequestListToken;

public class VerificationFragment$VerificationReceiver extends StatusResultReceiver {

        final VerificationFragment fragment;
        private final ProgressBar progressBar;

        public VerificationFragment$VerificationReceiver(VerificationFragment fragment) {
            // Passes a main-looper Handler to the receiver base class.
            super(new Handler(Looper.getMainLooper()));
            this.fragment = fragment;
            // The progress bar is read once, when the receiver is built; every callback tolerates
            // it being null.
            progressBar = fragment.getProgressBar();

        }

        @Override
        public void onStart(Bundle bundle) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDone(Bundle items) {
            View view = fragment.getView();

            // A fragment whose view is gone gets no update at all.
            if (view == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Sibling fragments in the same FragmentManager are searched first and only the first
            // listener found is called; ResponderUtils.findFirstResponderFor is the fallback, and
            // with no arguments or no listener the screen stays as it is.
            if (fragment.replaceFragmentWhenVerified()) {
                Bundle args = fragment.getArguments();
                if (args != null) {
                    Class nextFragmentClass = (Class) args.getSerializable(VerificationFragment.NEXT_FRAGMENT);
                    List<Fragment> fragments = fragment.getFragmentManager().getFragments();
                    for (Fragment tmpFragment : fragments) {
                        if (tmpFragment != null && tmpFragment instanceof VerificationFragment$OnVerifiedListener) {
                            ((VerificationFragment$OnVerifiedListener) tmpFragment).onVerified(nextFragmentClass);
                            return;
                        }
                    }
                    VerificationFragment$OnVerifiedListener verifiedListener = ResponderUtils.findFirstResponderFor(fragment, VerificationFragment$OnVerifiedListener.class);
                    if (verifiedListener != null) {
                        verifiedListener.onVerified(nextFragmentClass);
                    }

                }
            }
        }

        @Override
        public void onError(Exception ex) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (ex instanceof IOStatusException) {
                final IOStatusException exception = (IOStatusException) ex;
                // A 400 body is parsed as a JSON list of BadRequest and only the first entry is
                // handled; an empty list returns with no action, and a parse failure is logged and
                // falls through to checkCredentials.
                if (exception.getStatusCode() == 400) {
                    try {
                        List<BadRequest> badRequests = (List<BadRequest>) JsonHelper.stringToObject(new BadRequestListToken(this).getType(), ((IOStatusException) ex).getEntityValue());
                        if (badRequests != null && badRequests.size() > 0) {
                            VerificationFragment.handleBadRequest(fragment, badRequests.get(0));
                        }
                        return;
                    } catch (Exception e) {
                        Log.d("pin error", e.getMessage());
                    }
                } else if (exception.getStatusCode() == 500 || exception.getStatusCode() == 503) {
                    fragment.showErrorDialog(VerificationFragment.SERVICE_UNAVAILABLE);
                    return;
                }
            }
            // Non-HTTP errors, other status codes and unparsable 400 bodies all end in a
            // credentials re-check.
            fragment.checkCredentials();
        }
    }
