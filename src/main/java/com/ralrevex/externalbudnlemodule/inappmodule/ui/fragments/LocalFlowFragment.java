/*
 * Hosts a local web view page for the auth flow. It wires the view to the hosting AuthFlowActivity
 * for flow results and to itself for support actions: title changes, spinners and key-value
 * storage. The page URL, and for the browse flow a verification URL, come from the arguments
 * bundle written by newInstance and LocalBundleStrategy. When a page finishes loading, it loads
 * the URLs returned by Bridge.handleVerification and Bridge.isNativeBridgeInitialized, each at
 * most once per fragment instance. Stored values live in the WEB_PREF preferences file, which
 * clearStore empties completely.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralrevex.externalbudnlemodule.inappmodule.R;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.AuthFlowActivity;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local.SupportActionCallback;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local.WebViewLifecycle;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local.WebViewServices.bridge.Bridge;

import java.io.UnsupportedEncodingException;

public class LocalFlowFragment extends Fragment implements View.OnClickListener, FlowFragment, SupportActionCallback {

    public static final String EMPTY = "";
    /**
     * Set from the IS_BROWSE argument and passed to every goBack call.
     */
    private boolean browseFlow;
    /**
     * Set for the browse flow and cleared on the first onUrlLoaded, so verification is loaded
     * once.
     */
    private boolean verificationPending;
    /**
     * Ensures the bridge check URL is loaded only after the first page load.
     */
    private boolean bridgeInitRequested;
    private TextView titleView;
    private View progressView;
    private WebViewLifecycle webView;

    /**
     * Writes the URL into the caller's own bundle, so that bundle is changed and becomes the
     * fragment's arguments.
     */
    public static Fragment newInstance(@NonNull final Bundle bundleData,
                                       @NonNull final String url) {
        final Fragment fragment = new LocalFlowFragment();
        bundleData.putString("FLOW_URL", url);
        fragment.setArguments(bundleData);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.local_fragment_registration,
                container, false);
        view.findViewById(R.id.back_button).setOnClickListener(this);
        progressView = view.findViewById(android.R.id.progress);
        titleView = view.findViewById(R.id.web_title);
        final View webViewPanel = view.findViewById(R.id.registrationWebView);
        // The cast means this fragment can only run inside an AuthFlowActivity, which then
        // receives the web view's flow responses.
        final AuthFlowActivity activity = (AuthFlowActivity) getActivity();
        webView = (WebViewLifecycle) webViewPanel;
        webView.setAuthFlowResponseListener(activity);
        webView.setSupportActionListener(this);
        // Listeners are set and init runs before any URL is loaded.
        webView.init();

        if (getArguments() != null) {
            browseFlow = false;
            if (getArguments().getBoolean("IS_BROWSE", false)) {
                showSpinner();
                verificationPending = true;
                browseFlow = true;
            }
            showSpinner();
            final String url = getArguments().getString("FLOW_URL");
            webView.loadUrl(url);
        } else {
            // Without arguments there is no URL to load, so the hosting activity is closed.
            getActivity().finish();
        }

        return view;
    }

    private void showSpinner() {
        progressView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.iaf_spinner));
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUrlLoaded(final String url) {
        // On the first load the verification URL is loaded before the bridge check. The two flags
        // keep both loads from repeating when later pages finish.
        if (verificationPending) {
            final String verificationUrl = getArguments().getString("VERIFICATION_URL");
            final String targetUrl = Bridge.handleVerification(verificationUrl);
            webView.loadUrl(targetUrl);
            verificationPending = false;
        }

        if (!bridgeInitRequested) {
            final String targetUrl = Bridge.isNativeBridgeInitialized();
            webView.loadUrl(targetUrl);
            bridgeInitRequested = true;
        }
    }

    @Override
    public void clearStore() {
        final SharedPreferences.Editor prefs = getActivity()
                .getSharedPreferences("WEB_PREF", Context.MODE_PRIVATE)
                .edit();
        prefs.clear();
        prefs.apply();
    }

    @Override
    public void resetTitle(final String title) {
        titleView.setText(title);
    }

    @Override
    public void save(final String key,
                     final String value) throws UnsupportedEncodingException {
        final SharedPreferences.Editor prefs = getActivity()
                .getSharedPreferences("WEB_PREF", Context.MODE_PRIVATE)
                .edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    @Override
    public String restore(final String key) throws UnsupportedEncodingException {
        final SharedPreferences pref = getActivity()
                .getSharedPreferences("WEB_PREF", Context.MODE_PRIVATE);
        // A missing key gives the empty string rather than null.
        return pref.getString(key, EMPTY);
    }

    @Override
    public void showActivity(final String arg) {
        // Shows the same spinner as showSpinner, but over the transparent backdrop colour.
        progressView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.iaf_spinner_transparent));
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActivity() {
        // Hides either spinner variant, since both use the same view.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The system back action and the back button both go through the web view with the browse
        // flag.
        webView.goBack(browseFlow);
    }

    @Override
    public void onClick(final View view) {
        webView.goBack(browseFlow);
    }
}
